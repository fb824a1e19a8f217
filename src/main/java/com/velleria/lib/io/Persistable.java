package com.velleria.lib.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persists to and reads from output streams
 */
public interface Persistable {

    /**
     * Must read exactly what writeTo wrote, in the same order.
     */
    void readFrom(DataInputStream i) throws IOException;

    void writeTo(DataOutputStream o) throws IOException;

}
