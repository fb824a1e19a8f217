/*
 * Keeps named arrays of a level's group entities so each named set can be enabled or disabled
 * together; "all" holds the level's light groups from construction, and addGroup stores or
 * replaces a set by id.
 */
package com.velleria.lib.util;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.scene.model.GroupEntity;
import com.velleria.lib.scene.model.Level;

public class ModelGroups implements Disposable {

	private final Level model;
	private final ObjectMap groups;
	
	public ModelGroups(Level model) {
		this.model = model;
		this.groups = new ObjectMap(model.lightGroups.size);
		groups.put("all", model.lightGroups.toArray());
	}
	
	public ModelGroups addGroup(String id, String... groups) {
		this.groups.put(id, model.findGroups(groups));
		return this;
	}
	
	public ModelGroups activate(String id) {
		// The id must be "all" or one passed to addGroup; otherwise get returns null.
		GroupEntity[] gs = (GroupEntity[]) groups.get(id);
		for (GroupEntity g : gs) {
			g.enable();
		}
		return this;
	}
	
	public ModelGroups deactivate(String id) {
		GroupEntity[] gs = (GroupEntity[]) groups.get(id);
		for (GroupEntity g : gs) {
			g.disable();
		}
		return this;
	}
	
	@Override
	public void dispose() {
		groups.clear();
	}
	
}
