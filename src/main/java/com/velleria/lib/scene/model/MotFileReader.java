/*
 * Loads a MOT header and data buffer, then moves one shared reader to typed entries inside the
 * buffer. The constructor reads the header first, because its leading int sets the buffer length,
 * and then reads the whole buffer into memory. Each seek saves the current position on the
 * reader's stack before jumping, so a caller reads an entry and then calls restorePosition to
 * return. Seeks and restores must pair up. close releases the reader and the offset tables.
 */
package com.velleria.lib.scene.model;

import com.badlogic.gdx.Gdx;
import com.velleria.lib.io.GameDataInputStream;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class MotFileReader {

	/** Base offset (mot file address) of each entry type */
	private int[] offsets;

	/** Offsets of the entries of each type, relative to the type's base offset */
	private int[][] entryOffsets;

	/** size in bytes of the data buffer */
	private int bufferSize;

	/** reads the buffer using a stack */
	private MarkingReader reader;
	
	MotFileReader(String headerLocation, String bufferLocation) throws IOException {
		loadHeader(headerLocation);
		loadBuffer(bufferLocation);
	}
	
	/**
	 * Returns to the position saved by the most recent seek.
	 */
	public void restorePosition() { reader.restore(); }
	
	/**
	 * Each seek adds the type's base offset to the entry's relative offset; an index outside that
	 * type's table throws ArrayIndexOutOfBoundsException.
	 */
	public void seekStart() throws IOException { seekAbsolute(offsetOf((short) 0, (short) 0)); }
	
	public void seekType1(short index) throws IOException  { seekAbsolute(offsetOf((short) 1, index)); }
	public void seekType2(short index) throws IOException  { seekAbsolute(offsetOf((short) 2, index)); }
	public void seekType7(short index) throws IOException  { seekAbsolute(offsetOf((short) 7, index)); }
	public void seekType6(short index) throws IOException  { seekAbsolute(offsetOf((short) 6, index)); }
	public void seekType3(short index) throws IOException  { seekAbsolute(offsetOf((short) 3, index)); }
	public void seekType5(short index) throws IOException  { seekAbsolute(offsetOf((short) 5, index)); }
	public void seekType8(short index) throws IOException  { seekAbsolute(offsetOf((short) 8, index)); }
	public void seekType9(short index) throws IOException  { seekAbsolute(offsetOf((short) 9, index)); }
	public void seekType4(short index) throws IOException  { seekAbsolute(offsetOf((short) 4, index)); }
	
	public void seekType11(short index) throws IOException { seekAbsolute(offsetOf((short) 11, index)); }
	public void seekType12(short index) throws IOException { seekAbsolute(offsetOf((short) 12, index)); }
	public void seekType13(short index) throws IOException { seekAbsolute(offsetOf((short) 13, index)); }
	public void seekType14(short index) throws IOException { seekAbsolute(offsetOf((short) 14, index)); }
	public void seekType15(short index) throws IOException { seekAbsolute(offsetOf((short) 15, index)); }
	
	/**
	 * Each count is the length of that type's relative-offset table as read from the header.
	 */
	public int countType1() { return entryOffsets[1].length; }
	
	public int countType3() { return entryOffsets[3].length; }
	
	public int countType4() { return entryOffsets[4].length; }
	
	public int countType11() { return entryOffsets[11].length; }
	
	public int countType13() { return entryOffsets[13].length; }
	
	public int countType12() { return entryOffsets[12].length; }

	public int countType8() { return entryOffsets[8].length; }
	
	public int countType9() { return entryOffsets[9].length; }
	
	public int countType10() { return entryOffsets[10].length; }
	
	/**
	 * Type 15 counts as present unless its base offset is -1.
	 */
	public boolean hasType15()  { return offsets[15] != -1; }
	
	public void close() { release(); }

	/**
	 * Saves the current position, rewinds to offset 0 using the mark set in loadBuffer, then skips
	 * forward to the target; skipping past the end stops at the buffer end. A computed offset of
	 * -1 is rejected before anything is saved.
	 */
	private void seekAbsolute(int offset) throws IOException {
		if (offset == -1) throw new IOException("MOT Address == -1");
		reader.mark();
		reader.reset();
		reader.skip(offset);
	}

	private void loadHeader(String fileName) throws IOException {
		GameDataInputStream in = new GameDataInputStream(
				new BufferedInputStream(Gdx.app.getFiles().internal(fileName).read()));
		
		bufferSize = in.readInt(); // size of the data buffer
		
		// The header holds 16 types in order 0 to 15, each read as a base offset followed by a
		// length-prefixed array of entry offsets.
		offsets = new int[16];
		entryOffsets = new int[offsets.length][]; 

		for(int i = 0; i < offsets.length; i++) {
			offsets[i] = in.readInt();
			entryOffsets[i] = in.readIntArrayPrefixed();
		}
		
		closeQuietly(in);
	}

	private void loadBuffer(String fileName) throws IOException {
		// bufferSize comes from the header, so loadHeader must run first; a negative size throws
		// NegativeArraySizeException.
		byte[] buffer = new byte[bufferSize];
		BufferedInputStream bsr = new BufferedInputStream(Gdx.app.getFiles().internal(fileName).read());
		// Reads until the buffer is full; a file shorter than it leaves the tail zero and is only
		// logged.
		int read = 0, n;
		while (read < bufferSize && (n = bsr.read(buffer, read, bufferSize - read)) > 0) read += n;
		boolean partial = (read != bufferSize);
		bsr.close();

		if (partial) ModelUtils.log("BGOReader: MOT-buffer partially read");
	
		// Up to ten positions can be saved at once, so seeks may nest ten deep before a restore is
		// needed.
		reader = new MarkingReader(new MarkableByteStream(buffer, 10));
		// Marks offset 0 so that every later reset in seekAbsolute rewinds to the start of the
		// buffer.
		reader.mark(Integer.MAX_VALUE);
		reader.reset();
	}
	
	/**
	 * For example, a base offset of 400 plus an entry offset of 24 gives the absolute offset 424.
	 */
	private int offsetOf(short type, short index) { return offsets[type] +  entryOffsets[type][index]; }
	
	/**
	 * Ignores null and any exception thrown while closing.
	 */
	private void closeQuietly(DataInputStream in) { if (in != null) try { in.close(); } catch (Exception e) {} }

	/**
	 * Nulls each table row and then the tables, so any seek or count after close throws
	 * NullPointerException.
	 */
	private void release() {
		closeQuietly(reader);
		offsets = null;
		if (entryOffsets != null) for (int i = 0; i < entryOffsets.length; i++) entryOffsets[i] = null;
		entryOffsets = null;
	}
	
	/**
	 * Reads through this reader move the same position that the seeks and restorePosition manage.
	 */
	public GameDataInputStream getReader() { return reader; }

}
