/*
 * Empty package-private class with no fields or methods.
 */
package com.velleria.lib.gfx.render;

class RenderStub { }
