package com.velleria.lib.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Scaling;
import com.velleria.lib.ui.actions.ActionEvent;

/** La implementacion de un Builder que crea una estructura de menu mediante Acciones. */
class MenuActionHandler implements MenuHandler {

	/**
	 * The builder whose stage, skin, strings and current container every add method reads and
	 * updates.
	 */
	final MenuBuilder owner;

	/** Instancia un manejador que construye el menu sobre el generador dado */
	MenuActionHandler(MenuBuilder owner) {
		this.owner = owner;
	}

	public void addGroup(String name, ActionEvent... events) {
		PanelGroup group = new PanelGroup(name, owner.stage); // Instancia un nuevo grupo y se situa en el
        owner.stage.focusManager.bind(group, events); // Agrega atajo de teclado si existe
		// Groups and tables become the new current container, so later elements nest inside them
		// until resetToRoot.
		owner.currentContainer = owner.currentContainer.addChild(group); // push
	}

	public void addTable(String tableName, boolean fullScreen, int maxWidth, int maxHeight, int halign, int valign, String caption, int xBorder, int yBorder) {
		// Instancia una tabla con los parametros recibidos
		owner.table = new RowContainer(tableName, owner.stage, xBorder, yBorder, maxWidth, maxHeight, fullScreen, owner.strings, owner.skin);
		// Padding order is top, left, bottom, right, so yBorder pads vertically and xBorder
		// horizontally.
		owner.table.pad(yBorder, xBorder, yBorder, xBorder); // Agrega espaciado entre celdas
		// halign and valign are bit flags, so OR combines them into one alignment.
		owner.table.align(halign | valign); // Alinea la tabla segun lo dispuesto en el archivo/constructor
		owner.currentContainer = owner.currentContainer.addChild(owner.table); // push
	}

	public void resetToRoot() {
		owner.currentContainer = owner.stage.navigator.getParentNode();
	}

	public void addButton(String name, String label, ActionEvent... events) {
		UpperCaseTextButton checkButton = new UpperCaseTextButton(name, owner.skin); // Crea un boton comun con alguna de las etiquetas ya cargadas
        checkButton.setCaption(owner.strings.parseText(label));
		// Shared stage listener, so a click reports this button to MenuStage as the next pending
		// target.
		checkButton.addListener(owner.stage.getClickListener());
        owner.stage.focusManager.bind(checkButton, events); // Agrega atajo de teclado si existe
		// Leaf elements are added without changing the current container.
		owner.currentContainer.addChild(checkButton);
	}

	public void addCheckButton(String name, String label, ActionEvent... events) {
		// Same as addButton except for the "checked" style, which the skin must define or the
		// lookup throws.
		UpperCaseTextButton button = new UpperCaseTextButton(name, owner.skin, "checked");
        button.setCaption(owner.strings.parseText(label));
		button.addListener(owner.stage.getClickListener());
        owner.stage.focusManager.bind(button, events); // Agrega atajo de teclado si existe
		owner.currentContainer.addChild(button);
	}

	public void addLabel(String name, String label) {
		WrappedLabel wrappedLabel = new WrappedLabel(name, owner.strings.parseText(label), owner.skin); // Agrega una etiqueta a la tabla actual
		wrappedLabel.setTouchable(Touchable.disabled); // Para que no se coma los estimulos de la pantalla
		owner.currentContainer.addChild(wrappedLabel);
	}

	public void addOverlay(float r, float g, float b, float a) {
		ColorOverlay overlay = new ColorOverlay();
		overlay.setColor(r, g, b, a);
		owner.currentContainer.addChild(overlay); // Agrega a la tabla actual
	}

	public void addInput(String name, String label, ActionEvent... events) {
		InputField textField = new InputField(name, owner.strings.parseText(label), owner.skin);
		// Input results go to the stage, which passes them on to its InputHandler.
		textField.setInputListener(owner.stage);
        owner.stage.focusManager.bind(textField, events); // Agrega atajo de teclado si existe
		owner.currentContainer.addChild(textField);
	}

	public void addActor(String name, String imageKey, ActionEvent... events) {
		// Agrega un nuevo actor ya cargado
		Actor actor = (Actor)owner.variables.get(imageKey); // Actor tomado del mapa de recursos
		actor.setName(name);
		actor.setTouchable(Touchable.disabled); // Para que no se coma los estimulos de la pantalla
        owner.stage.focusManager.bind(actor, events); // Agrega atajo de teclado si existe
		owner.currentContainer.addChild(actor);
	}

	public void addImage(String name, String imageKey, boolean fitToScreen, Scaling scaleMode, ActionEvent... events) {
		// The entry must be a TextureRegion.
		ClickableImage image = new ClickableImage(name, (TextureRegion)owner.variables.get(imageKey), scaleMode); // Agrega a la tabla actual una imagen ya cargada, segun el modo de escala
		// Clicks go through the shared stage listener and are reported as a Checkable that is
		// never checked.
		image.addListener(owner.stage.getClickListener());
		image.setFillScreen(fitToScreen);
		image.setTouchable(Touchable.disabled); // Para que no se coma los estimulos de la pantalla
        owner.stage.focusManager.bind(image, events); // Agrega atajo de teclado si existe
		owner.currentContainer.addChild(image);
	}
}
