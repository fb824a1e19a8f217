package com.velleria.lib.bgo.model.actor;

/**
 * This object does not add further behavior to its parent.
 */
public class BasicActor extends TimedActor {

}
