/*
 * Applies a World2's fog, background colour and ambient light. Fog settings go to Actor2.assets on
 * every render call when Actor2.depthTest is set. The clear colour, and the GL10 light-model and
 * fog state when fixedPipeline is set, are written only on the first render after init, because
 * dirty is cleared then. Later changes to settings do not reach GL until init runs again.
 */
package com.velleria.lib.bgo.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.velleria.lib.scene.model.Actor2;
import com.velleria.lib.scene.model.World2;

public class EnvironmentRenderer extends Renderer {
    private static final float[] colorBuffer = new float[]{0, 0, 0, 0};
    private boolean dirty;
    private World2 settings;

    public EnvironmentRenderer(World2 settings) {
        this.settings = settings;
    }

    @Override public void init() {
        dirty = true;
    }

    @Override public void render() {
        if (Actor2.depthTest) {
            Actor2.assets.setFog(settings);
        }

        if (dirty) {
            dirty = false;

            // background
            Gdx.gl.glClearColor(settings.horizon.r, settings.horizon.g, settings.horizon.b, 1);

            // global light model
            if (fixedPipeline) {
                // The RGBA values are packed into the static four-float buffer because
                // glLightModelfv reads its colour from an array at the given offset.
                colorBuffer[0] = settings.ambient.r;
                colorBuffer[1] = settings.ambient.g;
                colorBuffer[2] = settings.ambient.b;
                colorBuffer[3] = settings.ambient.a;
                gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, colorBuffer, 0);

                // global fog settings
                if (settings.fogStart == 0 && settings.fogEnd == 0) {
                    gl.glDisable(GL10.GL_FOG);
                } else {
                    gl.glEnable(GL10.GL_FOG);
                    gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
                    colorBuffer[0] = settings.horizon.r;
                    colorBuffer[1] = settings.horizon.g;
                    colorBuffer[2] = settings.horizon.b;
                    colorBuffer[3] = settings.horizon.a;
                    gl.glFogfv(GL10.GL_FOG_COLOR, colorBuffer, 0);
                    gl.glFogf(GL10.GL_FOG_START, settings.fogStart);
                    gl.glFogf(GL10.GL_FOG_END, settings.fogEnd);
                }
            }
        }
    }
}
