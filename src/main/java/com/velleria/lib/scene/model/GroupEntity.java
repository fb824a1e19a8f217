/*
 * Passes show, hide, enable and disable on to each child in list order, and on dispose recurses
 * only into child groups before emptying the list.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.utils.Array;

public class GroupEntity extends Actor2 {

	public Array children;
	
	void configure(short handle, String name, Array children) {
		setup(handle, name);
		this.children = children;
	}
	
	@Override public void show() {
		// The cast needs the array's backing storage to have been created as Actor2[]; only the
		// first size slots are visited.
		for (int i = 0; i < children.size; i++) ((Actor2[]) children.items)[i].show();
	}
	
	@Override public void hide() {
		for (int i = 0; i < children.size; i++) ((Actor2[]) children.items)[i].hide();
	}
	
	@Override public void enable() {
		for (int i = 0; i < children.size; i++) ((Actor2[]) children.items)[i].enable();
	}
	
	@Override public void disable() {
		for (int i = 0; i < children.size; i++) ((Actor2[]) children.items)[i].disable();
	}

	public void dispose() {
		super.dispose();
		// Only nested groups are disposed by this loop; other children are just dropped from the
		// list by clear.
		for (int i = 0; i < children.size; i++)
			if (((Actor2[]) children.items)[i] instanceof GroupEntity)
				((Actor2[]) children.items)[i].dispose();
		children.clear();
	}
	
}
