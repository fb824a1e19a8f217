/*
 * Placeholder shape of type Empty, using that type's ordinal as its id and a freshly built
 * BoxedEntity.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.math.collision.BoundingBox;

public class EmptyShape extends Shape {

    public EmptyShape() {
        init((short)Shape.Type.Empty.ordinal(), Shape.Type.Empty,
            new BoxedEntity().configure((short)0, "", new BoundingBox(), 0));
    }

}
