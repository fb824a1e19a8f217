/*
 * Runs a PhysicsEngine with zero gravity on boxes two units wide, checking contact reports, a drag
 * joint and collision groups. Each test builds its set with PhysicSetBuilder, then reads bodies
 * and joints back through the engine's builder.
 */
package com.velleria.lib.physics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.velleria.lib.physics.CollisionListener;
import com.velleria.lib.physics.DistanceJoint;
import com.velleria.lib.physics.EntityPair;
import com.velleria.lib.physics.PhysicSetBuilder;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.BoxedEntity;
import com.velleria.lib.scene.model.Body;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.EntityFactory;
import com.velleria.lib.scene.model.Shape;
import com.velleria.lib.util.Check;

public class PhysicsEngineTest {

    final EntityFactory factory = new EntityFactory() {};
    final PhysicsEngine engine = new PhysicsEngine();

    @BeforeClass
    public static void natives() {
        // Box2D natives must be loaded before any world exists, and the anonymous GameApp provides
        // an app instance for the whole class.
        GdxNativesLoader.load();
        new GameApp() {
            @Override
            public BaseScreen2 createScreen() {
                return null;
            }
        };
    }

    Entity box(int id, float x, float y) {
        Shape shape = factory.createShape((short) id, Shape.Type.Box,
                new BoxedEntity().configure((short) id, "box", new BoundingBox(new Vector3(-1, -1, -1), new Vector3(1, 1, 1)), 0));
        return factory.createEntity((short) id, "pz." + id, Entity.Type.Empty, null, null, null, (byte) 0, null,
                new Vector3(x, y, 0), new Vector3(), new Vector3(1, 1, 1), Body.Type.RigidBody, true, true, 1, shape);
    }

    void step(float seconds) {
        // Uses fixed steps of 1/30 s, so one second takes about 30 steps.
        for (float t = 0; t < seconds; t += 1 / 30f) engine.step(1 / 30f);
    }

    @Test
    public void bodiesMoveTheirEntitiesAndReportEachContactOnce() {
        // Centres 4 apart leave a gap of 2 between the faces, so a must travel before it touches
        // b.
        Entity a = box(1, 0, 0), b = box(2, 4, 0);
        final List<String> contacts = new ArrayList<String>();
        engine.addContactListener(new CollisionListener() {
            @Override
            public void onCollision(EntityPair pair) {
                contacts.add(pair.first.name + "-" + pair.second.name);
            }
        });
        // Pairing puzzies with itself lets the two boxes collide.
        new PhysicSetBuilder(engine).setGravityY(0).addGroups("puzzies", "puzzies")
                .addEntities("puzzies", new Entity[] {a, b}).build();
        engine.getBuilder().getBody(a).applyLinearImpulse(new Vector3(20, 0, 0));
        step(1);
        assertTrue(a.body.position.x > 1);
        // Touching over several steps still gives a single report for the pair.
        assertEquals(1, contacts.size());
    }

    @Test
    public void aDragJointPullsItsBodyToTheAnchorUntilRemoved() {
        Entity a = box(1, 0, 0);
        new PhysicSetBuilder(engine).setGravityY(0).addGroups("puzzies", "walls").addObjects("puzzies", a).build();
        DistanceJoint drag = engine.getBuilder().getJointFactory().createDistanceJoint(null, a, new Vector3(0, 0, 0), 1000);
        assertNotNull(drag);
        drag.setAnchor(new Vector3(5, 5, 0));
        step(2);
        // Two seconds pull the box to within half a unit of the anchor.
        assertEquals(5, a.body.position.x, 0.5f);
        assertEquals(5, a.body.position.y, 0.5f);
        engine.getBuilder().getJointFactory().removeConstraint(drag);
        // Velocity is zeroed after the joint is removed, so only a live joint could move the box.
        engine.getBuilder().getBody(a).setLinearVelocity(0, 0, 0);
        drag.setAnchor(new Vector3(-5, -5, 0));
        step(1);
        // With the joint removed, moving the anchor leaves the box near x 5.
        assertEquals(5, a.body.position.x, 0.5f);
    }

    @Test
    public void groupsOnlyCollideAsTheirRulesSay() {
        Entity a = box(1, 0, 0), b = box(2, 4, 0);
        // picker and puzzies each pair only with walls, so a and b have no rule between them.
        new PhysicSetBuilder(engine).setGravityY(0).addGroups("picker", "walls").addGroups("puzzies", "walls")
                .addObjects("picker", a).addObjects("puzzies", b).build();
        engine.getBuilder().getBody(a).applyLinearImpulse(new Vector3(40, 0, 0));
        step(1);
        assertTrue(a.body.position.x > 5); // passed through b
        try {
            // picker and walls already form a pair, so adding the rule again in the other order
            // must throw a CheckException.
            engine.getBuilder().addRule("walls", "picker");
            fail();
        } catch (Check.CheckException expected) {
        }
    }
}
