/*
 * Base scene object holding a type id, a name and active/visible flags, with empty load, onStart
 * and render hooks that subclasses override. Rendering and asset state lives in static fields
 * shared by every instance, so those fields have to be assigned before any subclass that reads
 * them runs. setup sets both flags to true and returns the same object, so subclass setup methods
 * can chain it.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.loader.AssetCache;
import com.velleria.lib.bgo.render.Renderer;
import com.velleria.lib.gfx.scene.shader.UniformSetter;
import com.velleria.lib.input.InputSupport;
import com.velleria.lib.math.VectorMath;

public class Actor2 implements Disposable {

    // Globals
    public static InputSupport game;
    public static float frameTime;
    public static GameApp app;
    public static GL10 gl;
    public static boolean depthTest, lightingEnabled;
    public static UniformSetter assets;
    public static Input input;
    public static final Vector3 // default axes orientation
        ORIGIN = VectorMath.ZERO,
        UP = VectorMath.ONE,
        RIGHT = VectorMath.X_AXIS,
        FORWARD = VectorMath.Y_AXIS,
        LEFT = VectorMath.NEG_Y_AXIS,
        DOWN = VectorMath.Z_AXIS,
        BACK = VectorMath.NEG_Z_AXIS;
    /**
     * Shared by all actors; getScene returns this same static value for every instance.
     */
    protected static Level scene;
    protected static AssetCache textures;

    // Templates
    protected static final Vector3
            scratchA = new Vector3(),
            scratchB = new Vector3();
    public static final Vector2
            scratch2D = new Vector2();
    
    // Fields
    public short typeId;
    public String name;
    public boolean active, visible;
    public Renderer drawable;

    public Actor2 setup(short typeId, String name) {
        this.typeId = typeId;
        this.name = name;
        active = true;
        visible = true;
        return this;
    }

    /**
     * Calls equals on the argument, so a null argument throws, while a null own name, as after
     * dispose, just yields false.
     */
    public boolean isNamed(String name) {
        return name.equals(this.name);
    }

    public void load() {}

    public void onStart() {}

    public void render() {}

    public Level getScene() {
        return scene;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    /**
     * Unlike show and hide, these set both flags together.
     */
    public void enable() {
        active = visible = true;
    }

    public void disable() {
        active = visible = false;
    }

    @Override
    public void dispose() {
        name = null;
    }
    
    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + name;
    }

}
