package com.velleria.lib.physics2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.Entity;

/**
 * Wraps a native {@code Body} together with the entity it moves. It is stored as the user data
 * of the native body.
 */
public class Box2DBody implements Disposable, com.velleria.lib.physics.PhysicsBody {
    /** Set on bodies that transform others; they come first in a contact pair */
    private final static byte PRIORITY_FLAG = 1;
    
    /** Set on bodies that accept contacts from others */
    private final static byte ACCEPT_FLAG = PRIORITY_FLAG << 1;
    /**
     * Bit field: 1 marks priority and 2 marks accepting contacts; both may be set.
     */
    byte flags;

    /**
     * Returned by getPosition and overwritten on each call.
     */
    Vector3 tmpPosition = new Vector3();
    Entity entity;
    Body body;

    @Override public Object getNativeBody() { return getBody(); }

    /**
     * Create a proxy object for an entity determining their physic behaviour
     * @param body purpose depending body for {@code entity} type
     */
    public Box2DBody(Entity entity, Body body) {
        this.entity = entity;
        this.body = body;
        this.entity.body.setCached(false);
        // Lets the world map a native body found in a contact back to this wrapper.
        body.setUserData(this);
    }

    public boolean isAcceptingContacts() { return (flags & ACCEPT_FLAG) == ACCEPT_FLAG; }

    public boolean isPriority() {
        return (flags & PRIORITY_FLAG) == PRIORITY_FLAG;
    }

    public void setAcceptingContacts(boolean be) {
        if (be) {
            flags |= ACCEPT_FLAG;
        } else {
            flags &= ~ACCEPT_FLAG;
        }
    }

    public void setPriority(boolean be) {
        if (be) {
            flags |= PRIORITY_FLAG;
        } else {
            flags &= ~PRIORITY_FLAG;
        }
    }

	public Body getBody() {
		return body;
	}

    @Override
    public Entity getEntity() {
        return entity;
    }

    @Override
    public void setActive(boolean be) {
        body.setActive(be);
    }

    @Override
    public void setAwake(boolean be) {
        body.setAwake(be);
    }

    @Override
    public void setSensor(boolean be) {
        Array<Fixture> fixtures = body.getFixtureList();
        // Affects only the fixtures already attached to the body.
        for (Fixture fixture : fixtures) {
            fixture.setSensor(be);
        }
    }

    /**
     * The joint factory uses this to refuse distance joints for kinematic bodies.
     */
    public boolean isKinematic() { return body.getType() == BodyDef.BodyType.KinematicBody;	}

    @Override
    public void setLinearDamping(float f) {
        body.setLinearDamping(f);
    }

    @Override
    public void setAngularDamping(float f) {
        body.setAngularDamping(f);
    }

    @Override
    public void setPosition(Vector3 position) {
        // Keeps the current angle; the z coordinate is dropped.
        body.setTransform(position.x, position.y, body.getAngle());
    }

    @Override
    public Vector3 getPosition() {
        Vector2 pb2 = body.getPosition();
        // z comes from the entity, since the native body is 2D.
        return tmpPosition.set(pb2.x, pb2.y, entity.body.position.z);
    }

    @Override
    public void setTransform(float x, float y, float degrees) {
        Vector2 p = body.getPosition();
        // Degrees are converted to radians, so 180 becomes about 3.1416.
        body.setTransform(p.x, p.y, degrees * MathUtils.degreesToRadians);
    }

    /**
     * Velocity z is dropped, since the body is 2D.
     */
    @Override public void setLinearVelocity(float x, float y, float z) { body.setLinearVelocity(x, y); }

    @Override public void applyLinearImpulse(Vector3 worldCoord) {
        Vector2 center = body.getWorldCenter();
        // Applied at the center of mass so it adds no torque, and the body is woken.
        body.applyLinearImpulse(worldCoord.x, worldCoord.y, center.x, center.y, true);
    }

    /** @param angleImpulse only its z coord is applied as the impulse */
    @Override public void applyAngularImpulse(Vector3 angleImpulse) { body.applyAngularImpulse(angleImpulse.z, true); }

    @Override
    public void dispose() {
        // The native body is not destroyed here; the world destroys it separately.
        body = null;
        entity = null;
    }

}
