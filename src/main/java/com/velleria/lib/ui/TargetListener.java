package com.velleria.lib.ui;

/** Un Listener interesado en el evento de recepcion de un Objetivo de busqueda. */
public interface TargetListener {

	/**
	 * Receives the menu target that navigation moved to.
	 */
	void onNavigate(MenuTarget next);
}
