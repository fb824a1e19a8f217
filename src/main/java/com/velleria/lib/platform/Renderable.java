package com.velleria.lib.platform;

/**Interface for objects that render their content.
 */
public interface Renderable {

    /**To instruct this instance to draw itself, as part of a rendering step.*/
    void render();

}
