/*
 * Checks that DIO writes and reads single values that carry their own type.
 */
package com.velleria.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class DIOTest {

    @Test
    public void eachAtomicTypeReadsBackAsItsOwnType() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Object[] values = {"text", 7, (short) 3, 1.5f, true};
        for (Object value : values) {
            DIO.writeValue(out, value);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        for (Object value : values) {
            // equals on boxed values also compares their type, so 7 must come back as an Integer
            // and 3 as a Short.
            assertEquals(value, DIO.readValue(in));
        }
    }

    @Test
    public void unknownTypesAreRefused() {
        try {
            // A long has no encoding and must be refused with an IllegalArgumentException.
            DIO.writeValue(new DataOutputStream(new ByteArrayOutputStream()), 2L);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
