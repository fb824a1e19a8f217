/*
 * Turns scene entities into Box2D bodies and joints inside the one World it creates, so
 * createWorld must run before anything else. Body creation flows from createEntityBody through
 * createBody, which fills shared static BodyDef and FixtureDef objects, builds a shape from the
 * entity's shape type, attaches one fixture and frees the shape. The definition objects and
 * scratch vectors are static, shared by all instances and overwritten on each call, so calls must
 * not overlap across threads.
 */
package com.velleria.lib.physics2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.velleria.lib.scene.model.Body.Type;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.CurveEntity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.math.VectorMath;

class BodyFactory {

    /**
     * Set by createWorld and null before it; every body, joint and the ground body are created in
     * this world.
     */
    private World world;
    /**
     * Created on first use by getGroundBody, then reused for every mouse joint that has no first
     * body.
     */
    private Body groundBody;
    /**
     * Scratch vectors reused across calls; halfExtents returns halfExtentsVector itself, so its
     * result holds only until the next call.
     */
    private static final Vector3 tmpVector3 = new Vector3();
    private static final Vector2 tmpVector2 = new Vector2();
    private static final Vector2 halfExtentsVector = new Vector2();
    /**
     * Refilled on each call; Box2D reads a definition when createBody, createFixture or
     * createJoint runs, so reuse works as long as calls are sequential.
     */
    private static final BodyDef sharedBodyDef = new BodyDef();
    private static final FixtureDef sharedFixtureDef = new FixtureDef();
    private static final MouseJointDef sharedMouseJointDef = new MouseJointDef();
    private static final DistanceJointDef sharedDistanceJointDef = new DistanceJointDef();
    private static final RevoluteJointDef sharedRevoluteJointDef = new RevoluteJointDef();

    World createWorld(Vector2 gravity) {
        world = new World(gravity, true);
        return world;
    }

    /**
     * A body is static whenever mass is zero or the type is Static. Otherwise RigidBody gives a
     * Box2D dynamic body, Dynamic gives a kinematic body, and any other type falls back to static.
     */
    Box2DBody createEntityBody(Entity entity, short categoryBits, short groupMask) {
        return new Box2DBody(entity, entity.body.mass != 0 && entity.body.type != Type.Static ?
            entity.body.type == Type.RigidBody ? createDynamicBody(entity, categoryBits, groupMask) :
                entity.body.type == Type.Dynamic ? createKinematicBody(entity, categoryBits, groupMask) :
                    createStaticBody(entity, categoryBits, groupMask) : createStaticBody(entity, categoryBits, groupMask));
    }

    Body createKinematicBody(Entity entity, short categoryBits, short groupMask) {
        return createBody(entity, BodyType.KinematicBody, categoryBits, groupMask);
    }

    Body createStaticBody(Entity entity, short categoryBits, short groupMask) {
        return createBody(entity, BodyType.StaticBody, categoryBits, groupMask);
    }

    Body createDynamicBody(Entity entity, short categoryBits, short groupMask) {
        return createBody(entity, BodyType.DynamicBody, categoryBits, groupMask);
    }

    /**
     * Pins handle2's body toward the world point (targetX, targetY); a null handle1 uses the
     * ground body as the first body. maxForce scales with gravity and mass: factor 50, gravity (0,
     * -10) and mass 2 give 50 * 10 * 2 = 1000, and with zero gravity the multiplier is 1, giving
     * 100.
     */
    MouseJoint createMouseJoint(Box2DBody handle1, Box2DBody handle2, float targetX, float targetY, float maxForceFactor) {
        sharedMouseJointDef.bodyA = handle1 == null ? getGroundBody() : handle1.body;
        sharedMouseJointDef.bodyB = handle2.body;
        MouseJointDef mouseJointDef = sharedMouseJointDef;
        sharedMouseJointDef.target.x = targetX;
        sharedMouseJointDef.target.y = targetY;
        mouseJointDef.collideConnected = false;
        float gravityLength = this.world.getGravity().len();
        sharedMouseJointDef.maxForce = maxForceFactor * (gravityLength == 0 ? 1f : gravityLength) * handle2.body.getMass();
        return (MouseJoint) this.world.createJoint(sharedMouseJointDef);
    }

    /**
     * Anchors are in each body's local coordinates; the three angles arrive in degrees and are
     * converted to radians, so 90 becomes about 1.5708.
     */
    RevoluteJoint createRevoluteJoint(Box2DBody handleA, float anchorXA, float anchorYA, Box2DBody handleB, float anchorXB, float anchorYB, float refAngle, boolean limitEnabled, float lowerAngle, float upperAngle, boolean motorEnabled, float motorRPS, float maxMotorTorque) {
        sharedRevoluteJointDef.bodyA = handleA.body;
        sharedRevoluteJointDef.bodyB = handleB.body;
        sharedRevoluteJointDef.localAnchorA.set(anchorXA, anchorYA);
        sharedRevoluteJointDef.localAnchorB.set(anchorXB, anchorYB);
        sharedRevoluteJointDef.collideConnected = false;
        sharedRevoluteJointDef.enableLimit = limitEnabled;
        sharedRevoluteJointDef.lowerAngle = MathUtils.degreesToRadians * lowerAngle;
        sharedRevoluteJointDef.upperAngle = MathUtils.degreesToRadians * upperAngle;
        sharedRevoluteJointDef.referenceAngle = MathUtils.degreesToRadians * refAngle;
        sharedRevoluteJointDef.enableMotor = motorEnabled;
        sharedRevoluteJointDef.motorSpeed = motorRPS;
        sharedRevoluteJointDef.maxMotorTorque = maxMotorTorque;
        return (RevoluteJoint) world.createJoint(sharedRevoluteJointDef);
    }

    /**
     * Order matters: the fixture must exist before resetMassData so mass comes from its density,
     * and the shape can be disposed only after createFixture has copied it into the fixture.
     */
    private Body createBody(Entity entity, BodyType type, short categoryBits, short groupMask) {
        BodyDef bodyDef = buildBodyDef(entity, type);
        Body body = world.createBody(bodyDef);
        FixtureDef fixtureDef = buildFixtureDef(entity, categoryBits, groupMask, createShape(entity));
        body.createFixture(fixtureDef);
        body.resetMassData();
        fixtureDef.shape.dispose();
        return body;
    }

    private static BodyDef buildBodyDef(Entity entity, BodyType type) {
        sharedBodyDef.position.x = entity.body.position.x;
        sharedBodyDef.position.y = entity.body.position.y;
        // Only x and y of the position are used, and the z rotation becomes the 2D angle; 45
        // degrees becomes about 0.7854 radians.
        sharedBodyDef.angle = MathUtils.degreesToRadians * entity.body.rotation.z;
        sharedBodyDef.type = type;
        sharedBodyDef.bullet = false;
        return sharedBodyDef;
    }

    /**
     * Every fixture gets zero restitution and 0.2 friction. A zero mass becomes density 0.0001
     * rather than 0, while mass 3 stays density 3. groupIndex 0 leaves filtering to the category
     * and mask bits alone.
     */
    private static FixtureDef buildFixtureDef(Entity entity, short categoryBits, short groupMask, Shape shape) {
        sharedFixtureDef.restitution = 0f;
        sharedFixtureDef.friction = 0.2f;
        sharedFixtureDef.density = entity.body.mass != 0 ? entity.body.mass : 0.0001f;
        sharedFixtureDef.isSensor = entity.body.isSensor();
        sharedFixtureDef.shape = shape;
        sharedFixtureDef.filter.groupIndex = 0;
        sharedFixtureDef.filter.categoryBits = categoryBits;
        sharedFixtureDef.filter.maskBits = groupMask;
        return sharedFixtureDef;
    }

    /**
     * Builds an axis-aligned box from the x and y of size: size (4, 2, z) gives half extents 2 and
     * 1. A null position centers the box on the body origin; otherwise its center is offset by
     * position's x and y with no rotation.
     */
    static PolygonShape createBoxShape(Vector3 size, Vector3 position) {
        Vector2 halfExtents = halfExtents(size);
        PolygonShape polygonShape = new PolygonShape();
        if (position == null)
            polygonShape.setAsBox(halfExtents.x, halfExtents.y);
        else
            polygonShape.setAsBox(halfExtents.x, halfExtents.y, tmpVector2.set(position.x, position.y), 0f);
        return polygonShape;
    }

    /**
     * The circle's center is set from position's x and y, with z ignored; position must not be
     * null.
     */
    static CircleShape createCircleShape(float radius, Vector3 position) {
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius);
        circleShape.setPosition(tmpVector2.set(position.x, position.y));
        return circleShape;
    }

    static Shape createEdgeShape(Entity entity) {
        EdgeShape edgeShape = new EdgeShape();
        return edgeShape;
    }

    /**
     * ConvexHull and TriangleMesh get the same box as Box, sized from the body bounds.
     */
    private static Shape createShape(Entity entity) {
        switch (entity.body.shape.type) {
            case Box:
                return createBoxShapeForEntity(entity);
            case ConvexHull:
            case TriangleMesh:
                return createMeshShape(entity);
            case Empty:
                return createEmptyShape();
            case Sphere:
                return createSphereShape(entity);
            case Plane:
                return createPlaneShape(entity);
            case Chain:
                return createChainShape(entity);
            default:
                return null;
        }
    }

    private static Shape createMeshShape(Entity entity) {
        return createBoxShapeForEntity(entity);
    }

    private static Shape createEmptyShape() {
        return new PolygonShape();
    }

    /**
     * Radius is half the largest size component plus the geometry radius: size (2, 4, 1) with
     * radius 0.1 gives 4 / 2 + 0.1 = 2.1, centered at the body center.
     */
    private static Shape createSphereShape(Entity entity) {
        Vector3 extentsVector = entity.body.getSize();
        float maxComponent = VectorMath.maxComponent(extentsVector);
        return createCircleShape(maxComponent / 2 + entity.body.shape.geometry.radius, entity.body.getCenter());
    }

    /**
     * Uses the shape data from the entity to define a Box2D box shape.
     *
     * @param entity the source model
     * @return the new shape.
     */
    private static Shape createBoxShapeForEntity(Entity entity) {
        tmpVector3.set(entity.body.getSize());
        // Grows every component by twice the geometry radius: size (2, 1, 0) with radius 0.05
        // becomes (2.1, 1.1, 0.1), giving half extents 1.05 and 0.55.
        tmpVector3.add(entity.body.shape.geometry.radius * 2);
        PolygonShape boxShape = createBoxShape(tmpVector3, entity.body.getCenter());
        return boxShape;
    }

    private static Shape createPlaneShape(Entity entity) {
        return createEdgeShape(entity);
    }

    /**
     * Only curve entities get vertices; any other type returns a chain with none created.
     */
    private static Shape createChainShape(Entity entity) {
        ChainShape chainShape = new ChainShape();
        if (entity.getType().isCurve()) {
            Vector2[] mesh = ModelUtils.toVector2Array(((CurveEntity) entity).curve.points, true);
            for (int i = 0; i < mesh.length; i++) {
                Vector3 translation = entity.body.getCenter();
                // Subtracts position minus center from each point: with position (5, 3) and center
                // (6, 3), the point (1, 1) becomes (2, 1).
                mesh[i].sub(entity.body.position.x - translation.x, entity.body.position.y - translation.y);
            }
            chainShape.createChain(mesh);
        }
        return chainShape;
    }

    private static Vector2 halfExtents(Vector3 size) {
        return halfExtentsVector.set(size.x, size.y).scl(0.5f);
    }

    /**
     * Built once per factory as a kinematic body with zero gravity scale and fixed rotation,
     * carrying a 0.02 by 2 box at density 0.
     */
    private Body getGroundBody() {
        if (groundBody == null) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.gravityScale = 0f;
            bodyDef.type = BodyType.KinematicBody;
            bodyDef.fixedRotation = true;
            groundBody = world.createBody(bodyDef);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(0.01f, 1f);
            groundBody.createFixture(shape, 0);
        }
        return groundBody;
    }

}
