/*
 * Acts as a character sequence whose text is fetched by key from the most recently set Localizer
 * on every call, so it follows locale changes.
 */
package com.velleria.lib.text;

/**
 * Implements a virtual localized string, dependent on an installed
 * {@link Localizer}.
 *
 */
public class LocalizedText implements TextSequence {

    private final String key;
    private static Localizer localizer;

    public LocalizedText(String key) {
        this.key = key;

    }

    @Override
    public char charAt(int index) {
        // A Localizer must have been constructed before this is called. A key missing from the
        // bundle reads as "UNDEF", so length() then gives 5.
        return localizer.getText(key).charAt(index);
    }

    @Override
    public int length() {
        return localizer.getText(key).length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return localizer.getText(key).subSequence(start, end);
    }

    static void setLocalizer(Localizer localizer) {
        LocalizedText.localizer = localizer;
    }

    @Override
    public String toString() {
        return localizer.getText(key);
    }

}
