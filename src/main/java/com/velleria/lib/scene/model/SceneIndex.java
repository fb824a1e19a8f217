/*
 * Holds the scene config triple and the entries. findEntry returns the first entry whose name
 * equals the argument and throws IllegalArgumentException when none does.
 */
package com.velleria.lib.scene.model;

class SceneIndex {
    ShortTriple sceneData;
    SceneEntry[] entries;
    final ModelLoader loader;

    SceneIndex(ModelLoader loader) {
        this.loader = loader;
    }

    public SceneEntry findEntry(String name) {
        for (SceneEntry scene : entries) {
            if (scene.name.equals(name)) {
                return scene;
            }
        }
        throw new IllegalArgumentException(name + " scene not found");
    }
}
