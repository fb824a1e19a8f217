/*
 * Creates Box2D static boxes around a platform entity's bounding box, one method per side, plus a
 * helper that picks an array element at random. Each side method turns the ring index into an
 * offset from the edge. It then passes the centre and half extents to createWall, which builds the
 * body with a single box fixture carrying the given collision filter.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.velleria.lib.scene.model.Entity;

/**
 * Builds the walls that keep the pieces on the platform: static boxes as thick as the radius along each side of
 * the platform's bounds, each further set one radius further out. Also picks random colours.
 */
class WallFactory
{
	static Body createTopWall(World world, Entity platform, float radius, int index, Filter filter)
	{
		BoundingBox b = platform.body.getBounds();
		// Ring index 0 sits flush on the edge. With radius 2 and a bounds max.y of 10, out is 1,
		// the centre is at 11 and the half height is 1, so the wall spans 10 to 12. Index 1 spans
		// 12 to 14.
		float out = radius * (index + 0.5f);
		// The half width reaches radius times (index + 1) past each corner, which covers the ends
		// of the side walls in the same ring.
		return createWall(world, b.getCenter().x, b.max.y + out, b.getDimensions().x / 2 + out + radius / 2, radius / 2, filter);
	}

	static Body createBottomWall(World world, Entity platform, float radius, int index, Filter filter)
	{
		BoundingBox b = platform.body.getBounds();
		float out = radius * (index + 0.5f);
		return createWall(world, b.getCenter().x, b.min.y - out, b.getDimensions().x / 2 + out + radius / 2, radius / 2, filter);
	}

	static Body createLeftWall(World world, Entity platform, float radius, int index, Filter filter)
	{
		BoundingBox b = platform.body.getBounds();
		float out = radius * (index + 0.5f);
		return createWall(world, b.min.x - out, b.getCenter().y, radius / 2, b.getDimensions().y / 2 + out + radius / 2, filter);
	}

	static Body createRightWall(World world, Entity platform, float radius, int index, Filter filter)
	{
		BoundingBox b = platform.body.getBounds();
		float out = radius * (index + 0.5f);
		return createWall(world, b.max.x + out, b.getCenter().y, radius / 2, b.getDimensions().y / 2 + out + radius / 2, filter);
	}

	private static Body createWall(World world, float x, float y, float halfWidth, float halfHeight, Filter filter)
	{
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(x, y);
		Body wall = world.createBody(def);
		PolygonShape box = new PolygonShape();
		box.setAsBox(halfWidth, halfHeight);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = box;
		// The filter values are copied field by field into the fixture's own filter.
		fixture.filter.categoryBits = filter.categoryBits;
		fixture.filter.maskBits = filter.maskBits;
		fixture.filter.groupIndex = filter.groupIndex;
		wall.createFixture(fixture);
		// Box2D copies the shape into the fixture, so the shape can be released here.
		box.dispose();
		return wall;
	}

	static Color randomColor(Color[] colors)
	{
		// MathUtils.random(int) includes its bound, so length - 1 keeps the index inside the
		// array.
		return colors[MathUtils.random(colors.length - 1)];
	}
}
