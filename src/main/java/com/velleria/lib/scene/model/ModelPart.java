/*
 * Adds no members to Actor2; BoxedEntity and LightSettings extend it.
 */
package com.velleria.lib.scene.model;

public class ModelPart extends Actor2 { }
