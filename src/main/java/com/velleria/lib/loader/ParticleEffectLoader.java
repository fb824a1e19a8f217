/*
 * Loads 2D or 3D particle effects through the asset manager in two phases. getDependencies parses
 * the effect file, points each emitter's image at a file beside the effect, returns those images
 * as Texture dependencies and stores the parsed effect in a field. loadSync gives every emitter a
 * sprite built from its loaded texture and returns that stored effect. getDependencies for a file
 * must therefore run before its loadSync.
 */
package com.velleria.lib.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.gfx.effect.Effect;
import com.velleria.lib.gfx.effect.EffectLoaderType;
import com.velleria.lib.gfx.effect.ParticleEffect2D;
import com.velleria.lib.gfx.effect.ParticleEmitter3D;
import com.velleria.lib.gfx.effect.Sprite3D;

import java.io.File;

class ParticleEffectLoader extends AsynchronousAssetLoader<EffectLoaderType, ParticleEffectParameters> {

    /**
     * PARAMETERS
     */

    private EffectLoaderType effect;


    /**
     * CONSTRUCTORS
     */

    public ParticleEffectLoader() {
        super(new InternalFileHandleResolver());
    }


    /**
     * OVERRIDE METHODS
     */

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameters parameters) {
        return collectDependencies(fileName, file, parameters);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameters parameters) {
        // prepare is empty, so the background step does no work; all setup happens in
        // getDependencies and loadSync.
        prepare(manager, fileName, file, parameters);
    }

    @Override
    public EffectLoaderType loadSync(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameters parameters) {
        return loadEffect(manager, fileName, file, parameters);
    }


    /**
     * HELPER METHODS
     */

    public void prepare(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameters parameters) {}

    public EffectLoaderType loadEffect(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameters parameters) {
        // parameters must be non-null and carry the same is3D value used when dependencies were
        // collected, since it picks the cast applied to the stored effect.
        if (parameters.is3D) {
            for (ParticleEmitter3D emitter : (Iterable<ParticleEmitter3D>) ((Effect) effect).getEmitters()) {
                // The image path was rewritten during collection, so it matches the name of a
                // Texture dependency the manager has already loaded.
                emitter.setSprite(new Sprite3D((Texture) manager.get(emitter.getImagePath())));
            }
        } else {
            for (ParticleEmitter emitter : ((ParticleEffect) effect).getEmitters()) {
                emitter.setSprite(new Sprite((Texture) manager.get(emitter.getImagePath())));
            }
        }
        return this.effect;
    }

    public Array<AssetDescriptor> collectDependencies(String fileName, FileHandle file, ParticleEffectParameters parameters) {
        Array<AssetDescriptor> dependencies = new Array();
        FileHandle effectFile;

        ObjectMap<String, String> images = new ObjectMap<String, String>(6);

        effectFile = resolve(fileName);
        // Images are looked for in the effect file's own folder, whatever folder the emitter
        // originally named.
        FileHandle imgDir = effectFile.parent();
        if (parameters.is3D) {
            // flipY is used only for 3D effects.
            Effect effect = new Effect(parameters.flipY);
            effect.loadEmitters(effectFile);

            for (ParticleEmitter3D emitter : (Iterable<ParticleEmitter3D>) effect.getEmitters()) {
                if (!images.containsKey(emitter.getImagePath())) {
                    // Keyed by the original path, so emitters sharing one image produce one entry.
                    // Backslashes become slashes before the last segment is taken, so
                    // art\fx\spark.png becomes spark.png, joined to the effect's folder.
                    images.put(emitter.getImagePath(), imgDir + "/" + new File(emitter.getImagePath().replace('\\', '/')).getName());
                }
            }

            for (ParticleEmitter3D emitter : (Iterable<ParticleEmitter3D>) effect.getEmitters()) {
                // The second pass runs after every path is mapped and replaces each emitter's path
                // with its resolved one, so loadEffect can look the texture up by it.
                emitter.setImagePath(images.get(emitter.getImagePath()));
            }

            this.effect = effect;
        } else {
            ParticleEffect2D effect = new ParticleEffect2D();
            effect.loadEmitters(effectFile);

            for (ParticleEmitter emitter : effect.getEmitters()) {
                if (!images.containsKey(emitter.getImagePath())) {
                    images.put(emitter.getImagePath(), imgDir + "/" + new File(emitter.getImagePath().replace('\\', '/')).getName());
                }
            }

            for (ParticleEmitter emitter : effect.getEmitters()) {
                emitter.setImagePath(images.get(emitter.getImagePath()));
            }

            this.effect = effect;
        }

        for (String image : images.values()) {
            // One Texture dependency per map entry, that is, per distinct original image path.
            dependencies.add(new AssetDescriptor(image, Texture.class));
        }

        images.clear();

        return dependencies;
    }
}
