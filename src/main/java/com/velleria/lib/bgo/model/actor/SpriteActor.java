/*
 * Adds nothing to BasicActor; flash and cross-fade actors extend it.
 */
package com.velleria.lib.bgo.model.actor;

public class SpriteActor extends BasicActor {

}
