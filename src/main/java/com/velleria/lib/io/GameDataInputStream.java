/*
 * Extends DataInputStream with readers for fixed binary layouts of vectors, colours, boxes, short
 * triples and primitive arrays, each read component by component with the inherited big-endian
 * readers. Array readers take their count from the caller or, in the prefixed variants, from a
 * leading short. Composite readers chain simpler ones, as readBoundingBox does with two
 * readVector3 calls.
 */
package com.velleria.lib.io;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.velleria.lib.scene.model.ShortTriple;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads 3D model specific structures from java data input stream
 */
public class GameDataInputStream extends DataInputStream {

    public GameDataInputStream(InputStream in) {
        super(in);
    }

    public ShortTriple readShortTriple() throws IOException {
        short ix = readShort();
        short iy = readShort();
        short iz = readShort();
        return new ShortTriple(ix, iy, iz);
    }

    public int[] readIntArray(int size) throws IOException {
        int []result = new int[size];
        for (int i = 0; i < result.length; i++)
            result[i] = readInt();
        return result;
    }

    public int[] readIntArrayPrefixed() throws IOException {
        // The count is a signed short, so prefixed arrays hold at most 32767 elements, and a
        // negative count makes the array allocation throw NegativeArraySizeException.
        short size = readShort();
        return readIntArray(size);
    }

    public short[] readShortArray(int size) throws IOException {
        short []result = new short[size];
        for (int i = 0; i < result.length; i++)
            result[i] = readShort();
        return result;
    }

    public short[] readShortArrayPrefixed() throws IOException {
        // Uses the same signed short count prefix and limits as readIntArrayPrefixed.
        short size = readShort();
        return readShortArray(size);
    }

    public float[] readFloatArray(int size) throws IOException {
        float []result = new float[size];
        for (int i = 0; i < result.length; i++)
            result[i] = readFloat();
        return result;
    }

    public boolean[] readBooleanArray(int size) throws IOException {
        boolean []result = new boolean[size];
        for (int i = 0; i < result.length; i++)
            result[i] = readBoolean();
        return result;
    }

    public Vector3 readVector3() throws IOException {
        float x = readFloat();
        float y = readFloat();
        float z = readFloat();
        return new Vector3(x, y, z);
    }

    /**
     * Reads 12 bytes, three floats, and fixes alpha at 1. readRgba reads a fourth float for alpha
     * instead, so the two layouts are not interchangeable.
     */
    public Color readRgb() throws IOException {
        float r = readFloat();
        float g = readFloat();
        float b = readFloat();
        float a = 1f;
        return new Color(r, g, b, a);
    }

    public Color readRgba() throws IOException {
        float r = readFloat();
        float g = readFloat();
        float b = readFloat();
        float a = readFloat();
        return new Color(r, g, b, a);
    }

    /**
     * Reads 24 bytes: the min corner's x, y, z followed by the max corner's.
     */
    public BoundingBox readBoundingBox() throws IOException {
        Vector3 min = readVector3();
        Vector3 max = readVector3();
        return new BoundingBox(min, max);
    }

}
