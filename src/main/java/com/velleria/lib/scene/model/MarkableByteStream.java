/*
 * A byte-array stream whose read position can be saved and restored in last-in, first-out order on
 * a fixed-size stack, so nested reads can jump elsewhere and come back.
 */
package com.velleria.lib.scene.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;

class MarkableByteStream extends ByteArrayInputStream {

	/** position storage */
	private int[] markStack;
	
	/** current position on the position storage */
	private int depth;

	public MarkableByteStream(byte[] buffer, int stackSize) {
		super(buffer);
		markStack = new int[stackSize];
		depth = 0;
	}

	/**
	 * Each pop must match an earlier push; popping an empty stack or pushing past stackSize throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void popPosition() { pos = markStack[--depth]; }

	public void pushPosition() {
		markStack[depth++] = pos;
	}

	public void close() throws IOException {
		super.close();
		markStack = null;
	}
	
}
