/*
 * An entity whose only own behaviour is reporting the Empty type.
 */
package com.velleria.lib.scene.model;

public class EmptyEntity extends Entity {

	@Override
	public Type getType() {
		return Type.Empty;
	}

}
