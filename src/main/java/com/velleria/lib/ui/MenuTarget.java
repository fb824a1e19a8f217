package com.velleria.lib.ui;

import com.velleria.lib.ui.transition.ActorAction;

/** Objetivo de busqueda de un menu */
public interface MenuTarget {

	/** Carga un actor de navegacion segun la accion que lo detono
	 *  @param from fuente que dispara la accion */
	void push(NamedElement from, ActorAction action);

	/** Compara el nombre del actor raiz con uno dado */
	boolean isNamed(String filter);
}
