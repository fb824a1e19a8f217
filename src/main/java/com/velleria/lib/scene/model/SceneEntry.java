package com.velleria.lib.scene.model;

/**
 * One index entry; its fields are read from the stream in declaration order.
 */
class SceneEntry {
    short id;
    String name;
    short rootId;
    short firstId;
    short countA;
    short countB;
    final ModelLoader owner;

    SceneEntry(ModelLoader loader) {
        this.owner = loader;
    }
}
