package com.velleria.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

@RunWith(RobolectricTestRunner.class)
public class DIOTest {

    @Test
    public void fileSavedToExternalStorageIsLoadedBack() {
        Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
        DIO.saveFile("puzztown-test/saves/value.bin", "first");
        DIO.saveFile("puzztown-test/saves/value.bin", 42); // a save replaces the whole file
        assertEquals(42, DIO.loadFile("puzztown-test/saves/value.bin"));
        assertTrue(Gdx.files.external("puzztown-test/saves/value.bin").file().length() == 6);
    }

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
            assertEquals(value, DIO.readValue(in));
        }
    }

    @Test
    public void unknownTypesAreRefused() {
        try {
            DIO.writeValue(new DataOutputStream(new ByteArrayOutputStream()), 2L);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
