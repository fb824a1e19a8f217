/*
 * One scene index entry: the name that loadScene matches on, the root model id, and the capacities
 * used to size the Level.
 */
package com.velleria.lib.scene.model;

class SceneEntry {
    short id;
    String name;
    short entityCapacity;
    short meshCapacity;
    short materialCapacity;
    short textureCapacity;
    final ModelLoader owner;

    SceneEntry(ModelLoader loader) {
        this.owner = loader;
    }
}
