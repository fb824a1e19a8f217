/*
 * Lets the player pick, drag, drop and link the puzzle pieces of a match, and moves the pieces
 * with physics impulses. init must run first because it stores the match, physics system, pieces,
 * target and assets that every other method reads. createSensors must run before onTouch and
 * release, which switch the leftSensors walls off and on around a drag. onTouch turns every piece
 * into a sensor so the dragged one passes through the rest, and release makes the unlinked and
 * last pieces solid again. The rest saves and loads the top level, nudges pieces over time and
 * tests level numbers.
 */
package com.velleria.puzz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.velleria.lib.math.VectorMath;
import com.velleria.lib.physics.PhysicsBody;
import com.velleria.lib.physics.PhysicsSystem;
import com.velleria.lib.physics2.PhysicsEngine;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.platform.PlayerState;
import com.velleria.lib.bgo.model.action.actions.ForeverAction;
import com.velleria.lib.bgo.model.action.actions.TimedAction;
import com.velleria.lib.scene.model.Attachment;
import com.velleria.lib.scene.model.BoxedEntity;
import com.velleria.lib.scene.model.Entity;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.puzz.assets.Assets;
import com.velleria.puzz.effect.EffectFactory;
import com.velleria.puzz.world.Chain;

public class PieceController {
	
	private PuzzMatch match;
	private PhysicsSystem physics;
	private Entity[] pieces;
	private Chain target;
	private Array leftSensors;
	private Array rightSensors;
	private Assets assets;
	/**
	 * Seconds added up by update since the last nudge; set to zero by init and after each nudge.
	 */
	private float elapsed;
	
	/**
	 * Shared vector that dragOffset returns and update overwrites, so an offset from dragOffset
	 * holds only until the next such call.
	 */
	Vector3 scratch = new Vector3();
	
	public void init(PuzzMatch match, Entity[] chains, Chain target) {
		this.match = match;
		this.physics = match.getTimeUpdater();
		this.pieces = chains;
		this.target = target;
		this.assets = match.assets;
		this.elapsed = 0;
	}
	
	/**
	 * Builds two sets of four walls (top, bottom, left, right) around the board; the fourth
	 * argument, 0 or 1, tells the sets apart, and only leftSensors is toggled later.
	 */
	public void createSensors(Entity board) {
		PhysicsEngine phys = (PhysicsEngine) physics;
		PhysicsBody left = phys.getBuilder().getBody(board);
		// The board's own body is switched off, and the sensor walls reuse its first fixture's
		// filter so they collide with the same categories.
		left.setActive(false);
		
		// Needs the board body to have at least one fixture.
		Filter filter = ((Body) left.getNativeBody()).getFixtureList().get(0).getFilterData();
		float radius = 6.0f;
		World world = phys.getWorld();
		
		leftSensors = new Array(4);
		leftSensors.add(WallFactory.createTopWall(world, board, radius, 0, filter));
		leftSensors.add(WallFactory.createBottomWall(world, board, radius, 0, filter));
		leftSensors.add(WallFactory.createLeftWall(world, board, radius, 0, filter));
		leftSensors.add(WallFactory.createRightWall(world, board, radius, 0, filter));
		
		rightSensors = new Array(4);
		rightSensors.add(WallFactory.createTopWall(world, board, radius, 1, filter));
		rightSensors.add(WallFactory.createBottomWall(world, board, radius, 1, filter));
		rightSensors.add(WallFactory.createLeftWall(world, board, radius, 1, filter));
		rightSensors.add(WallFactory.createRightWall(world, board, radius, 1, filter));
	}
	
	/**
	 * On success, links the chosen piece to its next piece with a hinge at the tail and head
	 * positions, using their relative angle as the reference and limits of -5 to 5 with no motor.
	 * The linked body then becomes a sensor, and the result says whether a link was made.
	 */
	public boolean tryConnect(ParticleEntity particle, Chain piece) {
		Chain linkable = findFreeNeighbor(piece);
		if (linkable != null) {
			assets.playDropHitSound();
			particle.showHitEffect();
			linkable.connect();
			physics.getBuilder().getJointFactory().createHingeJoint(linkable.getNext(), 
					VectorMath.toVector3(linkable.getTailPosition()), 
					linkable, 
					VectorMath.toVector3Buffered(linkable.getHeadPosition()), 
					linkable.getAngle() - linkable.getNext().getAngle(), true, -5, 5, false, 0, 0);
			physics.getBuilder().getBody(linkable).setSensor(true);
		} else {
			assets.playDropMissSound();
			particle.showMissEffect();
		}
		return linkable != null;
	}
	
	/**
	 * True only when every piece contains target; an empty pieces array also gives true.
	 */
	public boolean allSettled() {
		for (int i = 0; i < pieces.length; i++) {
			if (!((Chain) pieces[i]).contains(target)) {
				return false;
			}
		}
		return true;
	}

	public void onTouch(ParticleEntity particle) {
		// Locks the particle so this touch handling runs apart from other code that locks the same
		// particle.
		synchronized(particle) {
			float x = Gdx.input.getX();
			float y = Gdx.input.getY();
			PhysicsBody selected = particle.selector.hitAtScreen((int)x, (int)y);
			if (selected != null) {
				// Left walls go off and every piece becomes a still sensor; only the selected body
				// is then made solid again, so it alone collides.
				deactivateBodies(leftSensors);
				for (Entity c : pieces) {
					PhysicsBody body = physics.getBuilder().getBody(c);
					body.setSensor(true);
					body.setLinearVelocity(0, 0, 0);
				}
				selected.setSensor(false);
				selected.setTransform(0, 0, 0);
				selected.setLinearVelocity(0, 0, 0);
				selected.setLinearDamping(1);
				selected.setAngularDamping(1);
				((Body) selected.getNativeBody()).setAngularDamping(0);
				
				Vector3 p = match.playField.unprojectPoint(x, y);
				selected.setPosition(p);
				particle.selector.beginDrag(selected, p);
				// The offset is fixed: x 0 and y -0.7 times the vertical pixels per centimetre,
				// e.g. -112 at 160.
				particle.selector.setOffset(dragOffset(selected, p.x, p.y));
				particle.selector.hitAtWorld(x, y);
				
				GameApp.instance.vibrator.vibrate(40);
				particle.showPickEffect();
				assets.playPickSound();
			}
		}
	}
	
	public Entity pickEntityAt(ParticleEntity particle, float x, float y) {
		// Assumes hitAtWorld returns a body.
		PhysicsBody selected = particle.selector.hitAtWorld(x, y);
		particle.stopPickEffect();
		selected.setTransform(0, 0, 0);
		return selected.getEntity();
	}
	
	/**
	 * The walls come back before the drag ends. Pieces that are last or not connected become
	 * solid; connected ones stay sensors. The released body is woken and damped, and returned as a
	 * Chain.
	 */
	public Chain release(ParticleEntity particle) {
		activateBodies(leftSensors);
		
		PhysicsBody released = particle.selector.endDrag();
		
		for (Entity piece : pieces) {
			if (((Chain) piece).isLast() || 
					!((Chain) piece).isConnected()) {
				physics.getBuilder().getBody(piece).setSensor(false);
			}
		}
		
		released.setAwake(true);
		released.setLinearDamping(1f);
		released.setAngularDamping(0.9f);
		return (Chain) released.getEntity();
	}
	
	public void addSpinEffect(Chain movable) {
		movable.addModifier(EffectFactory.createSpinEffect());
	}
	
	public void showHint(HintButton button) {
		button.start();
		// The third target is the first movable piece and may be null.
		button.setTargets(match.hints.get(1), match.hints.get(2), findFirstMovable());
		match.getHud().getTimer().start();
	}
	
	public void hideHint(HintButton button) {
		button.stop();
	}
	
	/**
	 * For each link in the tree under piece, stores its unprojected origin, detaches it, widens it
	 * if it is too short and links it back to its former parent at that point with its current z
	 * rotation.
	 */
	public Chain shiftGroup(Chain piece) {
		// The picture leaves the spin's offset, so that its pieces part where it lies.
		piece.body.pivot.set(0, 0, 0);
		Vector2 tmp = new Vector2();
		Array group = ModelUtils.collectTree(piece);
		for (Object object : group) {
			Chain link = (Chain) object;
			tmp.set(link.unprojectFromScreen(
					VectorMath.toVector2(VectorMath.ZERO)));
			Entity close = ModelUtils.detach(link);
			ModelUtils.getWorldMatrix(link);
			enforceMinLength(link);
			link.link(link, (Chain) close, tmp, link.body.rotation.z);
		}
		// Anchors are updated in a second pass so that each one sees links that are all already
		// rebuilt.
		for (Object object : group) {
			((Chain) object).updateAnchors(); 
		}
		group.clear();
		return piece;
	}
	
	/**
	 * Clears the piece's modifiers and spins it. Every piece then gets a random push in the x-y
	 * plane, with no linear damping so it keeps drifting.
	 */
	public void scatter(Chain piece) {
		piece.clearModifiers();
		physics.getBuilder().getBody(piece).applyAngularImpulse(
				VectorMath.randomVector(5, 10));
		for (Entity chain : pieces) {
			PhysicsBody body = physics.getBuilder().getBody(chain);
			body.applyLinearImpulse(randomImpulse());
			body.applyAngularImpulse(VectorMath.randomVector(5, 10));
			body.setLinearDamping(0);
			body.setAngularDamping(0.9f);
		}
	}

	public void update(ParticleEntity particle) {
		if (particle == null) {
			return;
		}
		if (particle.selector.hasHit()) {
			return;
		}
		// Time runs only while nothing is held; once it passes 2 seconds it resets.
		elapsed += match.getGame().timer.delta;
		// every two seconds nudge each piece: along its velocity, or against it when moving fast
		if (elapsed > 2) {
			elapsed = 0;
			for (Entity chain : pieces) {
				PhysicsBody body = physics.getBuilder().getBody(chain);
				if (body == null) {
					continue;
				}
				scratch.set(((Body) body.getNativeBody()).getLinearVelocity().x, ((Body) body.getNativeBody()).getLinearVelocity().y, 0);
				// A speed squared above 8 reverses the push: velocity (3,0) gives len2 9 and the
				// impulse (-0.2,0), while (1,1) gives about (0.14,0.14). A zero velocity stays
				// zero after nor, so no push.
				if (scratch.len2() > 8) {
					scratch.scl(-1);
				}
				scratch.nor().scl(0.2f);
				body.applyLinearImpulse(scratch);
			}
		}
	}
	
	public void addShakeEffect(Attachment piece) {
		piece.addModifier(EffectFactory.createShakeEffect(physics));
	}
	
	/**
	 * Stores the level only if it is above the saved top, but always sends the current level when
	 * a leaderboard exists.
	 */
	public void saveLevelScore(PuzzIngame ingame) {
		int level = ingame.getPlayer().getLevel();
		GameSettings cfg = new GameSettings(ingame.getGame());
		if (level > cfg.getTopLevel()) {
			cfg.setTopLevel(level);
		}
		cfg.dispose();
		if (ingame.getGame().services.leaderboard != null) {
			ingame.getGame().services.leaderboard.getScore("top.level").submit(level);
		}
	}

	/**
	 * A leaderboard value, when there is one, replaces the locally saved top level.
	 */
	public int loadLevelScore(StartScreen screen) {
		int top = screen.context.getSettings().getTopLevel();
		if (screen.getGame().services.leaderboard != null) {
			top = screen.getGame().services.leaderboard.getScore("top.level").getValue();
		}
		return top;
	}

	/**
	 * Sets speed 3 on the timed child of each entity's first modifier; entities whose modifier
	 * does not fit that shape are skipped by the empty catch.
	 */
	public void stunEntities(WinScreen win) {
		for (Entity e : (Iterable<Entity>) win.layer.entities) {
			if (e.modifiers != null) {
				try {
					((TimedAction)((ForeverAction) e.modifiers.get(0)).getChild()).setSpeed(3);
				} catch (Exception ex) {}
			}
		}
	}

	/**
	 * Level 5 goes up one, level 6 jumps to 15, and any other level stays as it is.
	 */
	public void handleState(PlayerState state) {
		int level = state.getLevel();
		if (level == 5) {
			state.levelUp();
		} else if (level == 6) {
			state.setLevel(15);
		}
	}
	
	public boolean isState15(PlayerState state) {
		return state.getLevel() == 15;
	}
	
	public boolean isComplete(PuzzIngame ingame) {
		int level = ingame.getPlayer().getLevel();
		// Level 5 counts only when config.enabled is set.
		return level == 1 || 
				( ingame.getGame().config.enabled && level == 5);
	}
	
	
	/* private methods */
	
	private void deactivateBodies(Array bodies) {
		for (Object body : bodies) {
			((Body)body).setActive(false);
		}
	}
	
	private void activateBodies(Array bodies) {
		for (Object body : bodies) {
			((Body)body).setActive(true);
		}
	}
	
	/**
	 * A closed piece is returned itself. Otherwise the first unconnected closed piece whose next
	 * is the piece is returned, or null if there is none.
	 */
	private Chain findFreeNeighbor(Chain piece) {
		// When several pieces match, the first in array order wins.
		Chain linkable = null;
		if (!piece.isClosed()) {
			for (Entity free : pieces) {
				if (!((Chain) free).isConnected() &&
						((Chain) free).getNext() == piece && 
						((Chain) free).isClosed()) {
					linkable = (Chain) free;
					break;
				}
			}
		} else {
			linkable = piece;
		}
		return linkable;
	}
	
	private Vector3 dragOffset(PhysicsBody selected, float px, float py) {
		return scratch.set(0, -0.7f * Gdx.graphics.getPpcY(), 0);
	}
	
	
	/**
	 * z is cleared after scaling, so the push in the plane can be shorter than the random 5–10
	 * length.
	 */
	private Vector3 randomImpulse() {
		Vector3 impulse = VectorMath.randomDirection()
				.scl(MathUtils.random(5f, 10f));
		impulse.z = 0;
		return impulse;
	}
	
	private void enforceMinLength(Chain link) {
		float len = link.body.getSize().len();
		// A length under 1.5 widens the radius by half the shortfall, e.g. length 1.1 adds 0.2.
		if (len < 1.5f) {
			BoxedEntity b = link.body.shape.geometry;
			b.radius += (1.5f - len) / 2;
		}
	}
	
	/**
	 * Returns the first unconnected piece that has a next piece, or null if there is none.
	 */
	private Chain findFirstMovable() {
		for (Entity element : pieces) {
			if (!((Chain) element).isConnected() && 
					((Chain) element).getNext() != null) {
				return (Chain) element;
			}
		}
		return null;
	}
	
}
