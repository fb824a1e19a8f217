/*
 * Mirrors a tree of scene2d actors as nodes so they can be built first with addChild and later
 * placed into their groups by attachChildren, searched by actor or by name, and torn down. The
 * topmost node sits above the tree: getRootNode returns its first child, and toString falls back
 * to the owner's name when a node holds no actor. clearChildren empties the actor groups
 * themselves, while dispose only drops node references.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.velleria.lib.scene.model.ModelUtils;

class ViewNode implements Disposable {

	Actor actor;
	final MenuStage owner;
	ViewNode parent;
	Array<ViewNode> children;
	
	ViewNode(MenuStage owner, Actor actor) {
		this.owner = owner;
		this.actor = actor;
	}
	
	void clearChildren() {
		clearDescendants(actor);
	}

	void attachChildren() {
		if (children == null) {
			return;
		}
		
		// A node with children must hold a Group; each child actor is added, in insertion order,
		// before its own children are attached, and a RowContainer takes children as rows instead.
		Group group = (Group) actor;
		for (int i = 0; i < children.size; ++i) {
			if (group instanceof RowContainer) {
				((RowContainer) group).addRow(children.items[i].actor);
			}
			else {
				group.addActor(children.items[i].actor);				
			}

			children.items[i].attachChildren();
		}
	}
	
	ViewNode addChild(Actor actor) {
		if (this.children == null) {
			// Typed with ViewNode.class so children.items is a ViewNode[] that the loops index
			// directly.
			this.children = new Array<ViewNode>(true, 6, ViewNode.class);
		}
		ViewNode child = new ViewNode(owner, actor);
		child.parent = this;
		this.children.add(child);
		
		return child;
	}

	ViewNode findNode(Actor actor) {
		if ((this.actor == actor) && (actor != null)) {
			return this;
		}
		
		if (children != null) {
			for (int i = 0; i < children.size; ++i) {
				ViewNode found = children.items[i].findNode(actor);
				if (found != null) {
					return found;
				}
			}
		}
		
		return null;
	}
	
	Actor findActor(String name, Class type) {
		if (this.actor != null) {
			Actor a = ModelUtils.findActorIn(name, type, this.actor);
			if (a != null) {
				return a;
			}
		}
		if (children != null) {
			for (int i = 0; i < children.size; ++i) {
				Actor a = children.items[i].findActor(name, type);
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}
	
	ViewNode getParentNode() {
		return (parent != null) ? parent : this;
	}
	
	ViewNode getRootNode() {
		ViewNode node = this;
		while (node.parent != null) {
			node = node.parent;
		}
		// The topmost node must have at least one child.
		return node.children.get(0);
	}
	
	@Override
	public void dispose() {
		actor = null;
		if (children != null) {
			for (int i = 0; i < children.size; ++i) {
				children.items[i].dispose();
			}
			children.clear();
		}
		children = null;
	}
	
	@Override
	public String toString() {
		return (actor == null) ? owner.name : actor.getName();
	}

	private void clearDescendants(Actor actor) {
		if ((actor instanceof Group) && !(actor instanceof UpperCaseTextButton)) {
			Group group = (Group) actor;
			for (int i = 0; i < group.getChildren().size; ++i) {
				clearDescendants((Actor) group.getChildren().get(i));
			}
			group.clearChildren();
		}
	}
}
