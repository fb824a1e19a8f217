package com.velleria.lib.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import lombok.SneakyThrows;

/**
 * IO class (Load/Save game data)
 */
public class DIO {

	/** Supported atomic types */
    public static enum Type {String, Integer, Short, Float, Boolean, Mememto}

    /**
     * Cached ordinals index the stored tag, so the enum order is the file format; reordering or
     * inserting constants breaks files already saved.
     */
    private static final Type[] TYPES = Type.values();

    /**
     * Persists an object into output stream
     *
     * @param out output stream
     * @param object object to write
     */
    @SneakyThrows
    public static void writeValue(DataOutputStream out, Object object) {
        // Checked first so any Persistable is stored as a memento; null matches no branch and is
        // rejected below.
        if (object instanceof Persistable) {
            out.writeShort(Type.Mememto.ordinal());
            Persistable p = (Persistable) object;
            // The class name lets readValue recreate the object by reflection, so renaming or
            // moving a Persistable class breaks old files.
            out.writeUTF(p.getClass().getName());
            p.writeTo(out);
        } else if (object instanceof String) {
            out.writeShort(Type.String.ordinal());
            // writeUTF fails for strings over 65535 encoded bytes.
            out.writeUTF((String) object);
        } else if (object instanceof Boolean) {
            out.writeShort(Type.Boolean.ordinal());
            out.writeBoolean((Boolean) object);
        } else if (object instanceof Integer) {
            out.writeShort(Type.Integer.ordinal());
            out.writeInt((Integer) object);
        } else if (object instanceof Short) {
            out.writeShort(Type.Short.ordinal());
            out.writeShort((Short) object);
        } else if (object instanceof Float) {
            out.writeShort(Type.Float.ordinal());
            out.writeFloat((Float) object);
        } else
            throw new IllegalArgumentException("write: unknown type for " + object);
    }

    /**
     * Reads in an object in an input stream
     *
     * @param in input stream
     */
    @SneakyThrows
    public static Object readValue(DataInputStream in) {
        Object result;
        // A tag outside 0..5 throws ArrayIndexOutOfBoundsException here, before the switch.
        switch (TYPES[in.readShort()]) {
            case String:
                result = in.readUTF();
                break;
            case Integer:
                result = in.readInt();
                break;
            case Short:
                result = in.readShort();
                break;
            case Float:
                result = in.readFloat();
                break;
            case Boolean:
                result = in.readBoolean();
                break;
            case Mememto:
                String className = null;
                try {
                    className = in.readUTF();
                    // Needs an accessible no-argument constructor; the object is created empty,
                    // then fills itself from the stream.
                    Persistable p = (Persistable) Class.forName(className).newInstance();
                    result = p;
                    p.readFrom(in);
                    break;
                } catch (Exception e) {
                    System.err.println("could not instance memento " + className + ". Empty constructor is mandatory");
                    // Rethrown unchanged; className is still null if the name itself could not be
                    // read.
                    throw e;
                }
            default:
                throw new IllegalArgumentException("read: unknown type");
        }
        return result;
    }

    /**
     * Persists an object in an external file
     *
     * @param path file path
     * @param object object
     */
    public static void saveFile(String path, Object object) {
        // A write failure reaches the caller; only close errors are swallowed.
        DataOutputStream out = null;
        try {
            out = openForWriting(path);
            writeValue(out, object);
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads an object from an external file
     *
     * @param path file path
     */
    public static Object loadFile(String path) {
        DataInputStream in = null;
        try {
            in = openForReading(path);
            return readValue(in);
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens file for writing, creating the file if it does not exist
     *
     * @param path file path
     */
    public static DataOutputStream openForWriting(String path) {
        FileHandle fh = openHandle(path, true);
        // write(false) truncates, so each save replaces the whole file.
        return new DataOutputStream(fh.write(false));
    }

    /**
     * Opens file for reading
     *
     * @param path file path
     */
    public static DataInputStream openForReading(String path) {
        // Reading a missing file fails; Prefs.load reports that as a failed load.
        FileHandle fh = openHandle(path, false);
        return new DataInputStream(fh.read());
    }

    @SneakyThrows
    static FileHandle openHandle(String filepath, boolean create) {
        FileHandle result = Gdx.files.external(filepath);
        if (create && !result.exists())
            result.write(false).close(); //creates missing directories & file
        return result;
    }

}
