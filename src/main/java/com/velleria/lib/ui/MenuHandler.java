/*
 * Callback interface for building a menu, used by MenuParser. In MenuActionHandler, addGroup and
 * addTable each create a container, add it under the current one and make it current. resetToRoot
 * moves back to the top node, and the other add methods put one element into whichever container
 * is current.
 */
package com.velleria.lib.ui;

import com.badlogic.gdx.utils.Scaling;
import com.velleria.lib.ui.actions.ActionEvent;

/** Un Builder que crea una estructura de menu mediante Acciones, invocado por el {@link MenuParser}. */
interface MenuHandler {
	
	public void addGroup(String name, ActionEvent... events);
	/**
	 * The implementation combines hAlign and vAlign with a bitwise OR into one align value.
	 */
	public void addTable(String name, boolean fullScreen, int maxWidth, int maxHeight, int hAlign, int vAlign, String caption, int xBorder, int yBorder);
	/**
	 * Later elements go under the navigator's parent node, not into the last group or table.
	 */
	public void resetToRoot();
	
	public void addActor(String actorName, String imageKey, ActionEvent... events);
	public void addImage(String imageName, String imageKey, boolean fitToScreen, Scaling scaleMode, ActionEvent... events);
	public void addInput(String inputName, String caption, ActionEvent... events);
	public void addLabel(String labelName, String caption);
	public void addOverlay(float r, float g, float b, float a);
	public void addButton(String name, String caption, ActionEvent... events);
	public void addCheckButton(String name, String textKey, ActionEvent... events);
}
