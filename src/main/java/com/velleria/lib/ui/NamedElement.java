package com.velleria.lib.ui;

/** Interfaz marcadora para componentes o ventanas con nombre */
public interface NamedElement {}
