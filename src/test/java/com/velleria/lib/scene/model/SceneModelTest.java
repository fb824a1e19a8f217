/*
 * Unit tests for the scene model: a body caching its bounds, entities switching on and off
 * together with their children, rotations adding up, a camera record and an object cache, a
 * depth-first actor lookup, and a material that must not alter the colours passed to it. Entities
 * come from a plain EntityFactory, through a helper that fixes every slot except the name, the
 * position and the shape.
 */
package com.velleria.lib.scene.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class SceneModelTest {

    /**
     * The anonymous body is empty, so the factory's own creation methods are used unchanged.
     */
    final EntityFactory factory = new EntityFactory() {};

    /**
     * Builds a bare empty entity with no collision at the given position, followed by a zero
     * vector and a unit vector; tests tell entities apart only by their names.
     */
    Entity entity(String name, Vector3 position, Shape shape) {
        return factory.createEntity((short) 1, name, Entity.Type.Empty, null, null, null, (byte) 0, null, position,
                new Vector3(), new Vector3(1, 1, 1), Body.Type.NoCollision, false, false, 0, shape);
    }

    @Test
    public void aCachedBodyMovesItsOwnBoundsAndLeavesItsShapesAlone() {
        // Only this test loads the libGDX natives; the other tests in this class run without them.
        GdxNativesLoader.load();
        BoundingBox unit = new BoundingBox(new Vector3(0, 0, 0), new Vector3(1, 1, 1));
        Shape shape = factory.createShape((short) 0, Shape.Type.Empty, new BoxedEntity().configure((short) 0, "box", unit, 1));
        Body body = entity("a", new Vector3(2, 0, 0), shape).body;
        body.setCached(true);
        // The second call must not shift the bounds again: with the body at x 2 and the box
        // running from 0 to 1, a double shift would give a minimum of 4 instead of 2.
        body.setCached(true);
        assertEquals(2, body.getBounds().min.x, 0f);
        // The box that was handed to the shape still starts at 0, so the body moved bounds of its
        // own.
        assertEquals(0, unit.min.x, 0f);
    }

    @Test
    public void anEntitySwitchesItselfAndItsChildrenOnAndOff() {
        Shape none = factory.createShape((short) 0, Shape.Type.Empty, null);
        Entity parent = entity("parent", new Vector3(), none), child = entity("child", new Vector3(), none);
        // An ordered array of capacity 1 typed to Entity; the child is added by hand because the
        // helper adds no children.
        parent.children = new Array(true, 1, Entity.class);
        parent.children.add(child);
        // Switching the parent off must reach the child as well: both are hidden and the child is
        // deactivated.
        parent.setActive(false);
        assertFalse(parent.visible || child.visible || child.active);
        // Switching back on restores the child's visibility too, not only the parent's own flags.
        parent.setActive(true);
        assertTrue(parent.active && child.visible);
    }

    @Test
    public void addedRotationsAddUpAndAnAttachmentKeepsThem() {
        OrientedBody body = new OrientedBody();
        body.configure(Body.Type.NoCollision, new Vector3(), new Vector3(), new Vector3(1, 1, 1), 0, false, false, null);
        body.setRotation(new Vector3(0, 0, 30));
        // The added angle goes on top of the one already set, 30 + 10 = 40 about z, instead of
        // replacing it with 10.
        body.addRotation(new Vector3(0, 0, 10));
        assertEquals(40, body.rotation.z, 0f);
        new Attachment().setupMesh((short) 1, "turned", null, null, null, null, body);
        assertEquals(40, body.rotation.z, 0f); // an attachment keeps its body's turn
    }

    @Test
    public void aCameraWithoutFocusHasNoViewAndACacheListsEachValueOnce() {
        // The -1 in the third slot is the case the test expects to have no camera object yet.
        CameraData camera = new CameraData((short) 1, "cam", (short) -1, 60, 1, 100);
        assertNull(camera.camera);
        ObjectCache cache = new ObjectCache(null, CameraData.class, 4);
        cache.put(camera);
        // values() is called once before the counted call, so a listing that appended its entries
        // on every call would report 2 instead of 1.
        cache.values();
        assertEquals(1, cache.values().size);
    }

    @Test
    public void anActorIsFoundInALaterBranchOfTheTree() {
        // The target sits under the second group, while the first group holds only another actor,
        // so the search must go on past a first branch that has no match.
        Group root = new Group(), first = new Group(), second = new Group();
        Actor other = new Actor(), target = new Actor();
        other.setName("other");
        target.setName("target");
        first.addActor(other);
        second.addActor(target);
        root.addActor(first);
        root.addActor(second);
        assertSame(target, ModelUtils.findActorIn("target", Actor.class, root));
    }

    @Test
    public void aMaterialScalesCopiesOfTheColoursItIsGiven() {
        Color diffuse = new Color(0.5f, 0.5f, 0.5f, 1), specular = new Color(Color.WHITE);
        // depthTest is static, so it is set only for the span of this test and reset in finally,
        // which keeps it from leaking into other tests.
        Actor2.depthTest = true;
        try {
            TintedEntity material = new TintedEntity().configure((short) 1, "paint", diffuse, specular, 0, 1, 0.5f, 0,
                    0.2f, null, null, null, null, null);
            // Both input colours keep their values, so whatever scaling the material does is done
            // on colours of its own.
            assertEquals(new Color(0.5f, 0.5f, 0.5f, 1), diffuse);
            assertEquals(Color.WHITE, specular);
            // Only the material's own emissive colour carries the scaled value of 0.1.
            assertEquals(0.1f, material.emissive.r, 1e-6f);
        } finally {
            Actor2.depthTest = false;
        }
    }
}
