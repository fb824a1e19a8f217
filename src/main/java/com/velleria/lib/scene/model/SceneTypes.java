/*
 * An empty package-private class with no members.
 */
package com.velleria.lib.scene.model;

class SceneTypes {
}
