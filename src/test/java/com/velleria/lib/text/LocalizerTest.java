/*
 * Checks the localizer against the app's real text assets under Robolectric, and the mapping
 * between language names, locales and the system default.
 */
package com.velleria.lib.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

@RunWith(RobolectricTestRunner.class)
public class LocalizerTest {

    @Test
    public void localizedTextReadsTheGamesBundle() {
        // Points libGDX's file access at the assets of the Robolectric application, so the
        // localizer can open the text bundle.
        Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
        // This text is made before the Localizer exists, and the check below still expects it to
        // resolve.
        LocalizedText demo = new LocalizedText("demo");
        new Localizer("data/texts/", "german"); // no German file: the base bundle is read
        assertNotEquals("UNDEF", demo.toString());
        // A key that is absent from the bundle prints as UNDEF instead of failing.
        assertEquals("UNDEF", new LocalizedText("no.such.key").toString());
    }

    @Test
    public void languageNamesMapToTheirLocales() {
        assertSame(Locale.GERMAN, Localizer.parseLocale("german"));
        assertSame(Locale.PRC, Localizer.parseLocale("spanish"));
        // A name that is not known falls back to the current default locale.
        assertSame(Locale.getDefault(), Localizer.parseLocale("klingon"));
        Locale system = Locale.getDefault();
        // The default locale is global to the JVM, so it is restored in finally even when an
        // assertion fails.
        try {
            Locale.setDefault(Locale.FRANCE);
            assertEquals("french", Localizer.defaultLanguage());
            // default maps to the language of the system locale, without its country: FRANCE gives
            // FRENCH.
            assertSame(Locale.FRENCH, Localizer.parseLocale("default"));
            Locale.setDefault(Locale.JAPAN);
            // A Japanese system locale gives english rather than a language name of its own.
            assertEquals("english", Localizer.defaultLanguage());
        } finally {
            Locale.setDefault(system);
        }
    }
}
