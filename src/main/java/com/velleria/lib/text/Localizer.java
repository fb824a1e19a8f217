/*
 * Loads a properties bundle from internal files for one of five language names and serves keyed
 * strings from it. Language names map to Locale constants. loadBundle picks a file suffix by
 * comparing the locale by identity with those same constants and falls back to the file without a
 * suffix. Each new instance registers itself as the text source for every LocalizedText.
 */
package com.velleria.lib.text;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Utility class to load the language bundles and provide them to any object
 * needing localized text.
 *
 */
public class Localizer {

    public static String[] LANGUAGES = new String[]{"english", "german", "french", "italian", "spanish"};
    private final String baseName;
    private Locale locale;
    private ResourceBundle bundle;

    public Localizer(String baseName, Locale locale) {
        // For example, a baseName of "lang/" gives "lang/texts_fr.properties" for French and the
        // fallback "lang/texts.properties".
        this.baseName = baseName + "texts";
        // Registration happens before the bundle loads; the last Localizer built serves all
        // LocalizedText objects.
        LocalizedText.setLocalizer(this);
        setLocale(locale);
    }

    public Localizer(String baseName, String language) {
        this(baseName, parseLocale(language));
    }

    public void setLocale(Locale locale) {
        // This compares references, so setting the same constant again skips reloading. The first
        // call always loads because locale starts as null.
        if (this.locale != locale) {
            bundle = loadBundle(locale);
        }
        this.locale = locale;
    }

    public void setLocale(String language) {
        setLocale(parseLocale(language));
    }

    public static Locale parseLocale(String language) {
        if (language == null || language.equals("default")) {
            language = defaultLanguage();
        }
        // Names must match exactly in lower case; any other name yields the JVM default locale.
        // The spanish branch here and the _es branch in loadBundle use the same constant and must
        // be changed together.
        return language.equals("english") ? Locale.ENGLISH
                : language.equals("german") ? Locale.GERMAN
                : language.equals("french") ? Locale.FRENCH
                : language.equals("italian") ? Locale.ITALIAN
                : language.equals("spanish") ? Locale.PRC
                : Locale.getDefault();
    }

    public String getText(String key) {
        String text;
        try {
            text = bundle.getString(key);
        } catch (MissingResourceException e) {
            text = null;
        }
        // A key absent from the bundle comes back as "UNDEF" rather than as an exception.
        return text == null ? "UNDEF" : text;
    }

    public static String defaultLanguage() {
        // For example, a default locale shown as "German" becomes "german" and is kept, while
        // "Japanese" falls back to "english".
        String lang = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).toLowerCase();
        if (!isSupported(lang)) {
            lang = "english";
        }
        return lang;
    }

    public static boolean isSupported(String language) {
        boolean isSupported = false;
        for (String supported : LANGUAGES) {
            if (supported.equals(language.toLowerCase())) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    private ResourceBundle loadBundle(Locale locale) {
        ResourceBundle bundle = null;
        if (locale == Locale.ENGLISH) {
            bundle = openBundle(baseName + "_en.properties");
        } else if (locale == Locale.GERMAN) {
            bundle = openBundle(baseName + "_de.properties");
        } else if (locale == Locale.FRENCH) {
            bundle = openBundle(baseName + "_fr.properties");
        } else if (locale == Locale.ITALIAN) {
            bundle = openBundle(baseName + "_it.properties");
        } else if (locale == Locale.PRC) {
            bundle = openBundle(baseName + "_es.properties");
        }
        if (bundle == null) {
            bundle = openBundle(baseName + ".properties");
        }
        return bundle;
    }

    private ResourceBundle openBundle(String path) {
        PropertyResourceBundle bundle = null;
        try {
            FileHandle file = Gdx.files.getFileHandle(path, FileType.Internal);
            // A missing file or a read error gives null, which leaves loadBundle to try the base
            // file.
            bundle = file.exists() ? new PropertyResourceBundle(file.read()) : null;
        } catch (Exception e) {
        }
        return bundle;
    }

}
