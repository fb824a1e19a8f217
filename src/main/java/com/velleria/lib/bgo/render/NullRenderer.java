package com.velleria.lib.bgo.render;

/**
 * The null renderer subclass does not render anything.
 */
public class NullRenderer extends Renderer {
  @Override public void render() {}

  /**
   * Returning false lets RenderFilter exclude entities that use this renderer.
   */
  @Override public boolean isVisible() {
    return false;
  }
}
