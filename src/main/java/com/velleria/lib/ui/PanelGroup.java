/*
 * A group that fills the screen and serves as a menu panel. It keeps its stage as a MenuStage, so
 * that push can ask the stage to show this group through the stage's screen switcher.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.ui.transition.ActorAction;

/** Un grupo comun */
public class PanelGroup extends Group implements Resizable, NamedElement, MenuTarget {

	private final  MenuStage menuStage; 
	
	/** Instancia un grupo comun */
	public PanelGroup(String name, Stage stage) {
		// The stage must be a MenuStage, or this cast fails.
		this.menuStage = (MenuStage)stage;
		setName(name);
		setStage(stage);
		// The size starts at the current screen size, before any later resize call.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public boolean isNamed(String filter) {
		return ModelUtils.matchesName(getName(), filter);
	}

	/**
	 * The from element is ignored; the group always shows itself.
	 */
	@Override
	public void push(NamedElement target, ActorAction action) {
		menuStage.pushScreen(this, action);
	}

	@Override
	public void resize(int width, int height) {
		setSize(width, height);
	}
}
