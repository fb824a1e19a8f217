/*
 * Wraps a MarkableByteStream in the game data reader and exposes its position stack: mark saves
 * the current position and restore returns to the latest saved one.
 */
package com.velleria.lib.scene.model;

import com.velleria.lib.io.GameDataInputStream;

class MarkingReader extends GameDataInputStream {
	
	private final MarkableByteStream stream;

	public MarkingReader(MarkableByteStream stream) {
		super(stream);
		this.stream = stream;
	}
	
	public void mark() { stream.pushPosition(); }
	
	public void restore() { stream.popPosition(); }

}
