package com.velleria.lib.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.velleria.lib.loader.AssetCache;

import java.io.IOException;

/** Crea una estructura de celdas de tabla a partir de las especificacion de un archivo de datos,
 * precargando los recursos graficos especificados en un mapa maestro de escenario (ie., Skin, Background, etc).
 * El {@link MenuParser} llama a un {@link MenuHandler} que construye los elementos del menu. */
public class MenuBuilder {

	final AssetCache strings;
	/**
	 * Working state read and updated by MenuActionHandler during a parse, so one builder handles
	 * one parse at a time.
	 */
	Skin skin;
    ObjectMap variables;
    RowContainer table;
    MenuStage stage;
	ViewNode currentContainer;

	/** Instancia un generador */
    public MenuBuilder(AssetCache strings) {
    	this.strings = strings;
	}

    /** Crea un escenario conteniendo todos los botones descriptos en un archivo de datos, a partir de la referencia de un mapa de recursos graficos */
	public MenuStage loadStage(String menuName, ObjectMap variables) throws IOException {
    	this.variables = variables;
    	return parseMenu(menuName, MenuStage.class);
    }

	public Banner loadPage(String menuName, ObjectMap variables) throws IOException {
    	this.variables = variables;
    	// parseMenu builds a Banner when asked for one, so this cast holds.
    	return (Banner)parseMenu(menuName, Banner.class);
    }

	/** Crea una Banner con una tabla especificada, con titulo y subtitulo */
	public Banner createPage(String name, CharSequence title, CharSequence subtitle, float maxWidth, float maxHeight, float xBorder, float yBorder, float xSpace, float ySpace, int maxColumns, int minRows, ObjectMap variables) {
	
		this.variables = variables;
		// variables must hold "background", "nextpage" and "skin" entries of these types, or the
		// casts throw.
		Drawable background = (Drawable)variables.get("background");
		Button arrowButton = (Button)variables.get("nextpage");
		skin = (Skin)variables.get("skin");
		Banner banner = new Banner(strings, name, skin, maxWidth, maxHeight, xBorder, yBorder, xSpace, ySpace, maxColumns, minRows, title, subtitle, arrowButton, background);
		
		// Shows the root actor with no transition; that actor must be a MenuTarget.
		banner.pushScreen((MenuTarget)banner.navigator.getRootNode().actor, null);
		return banner;
	}

	private MenuStage parseMenu(String menuName, Class type) throws IOException {
		// Any type other than MenuStage yields a Banner.
		stage = type.equals(MenuStage.class) ? new MenuStage("stage") : new Banner(strings, "stage");
		skin = (Skin)variables.get("skin");
		currentContainer = stage.navigator; // Por donde se comenzara a cargar las tablas detectadas en el archivo de datos
		// The parser calls back into the handler, which builds the tree from navigator down
		// through this builder's fields.
		new MenuParser(new MenuActionHandler(this), stage, variables).load(menuName);
		// Once parsing is done, the root actor is shown with no transition.
		stage.pushScreen((MenuTarget)stage.navigator.getRootNode().actor, null);
		return stage;
	}
}
