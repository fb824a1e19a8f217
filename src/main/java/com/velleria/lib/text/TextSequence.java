package com.velleria.lib.text;

/**
 * Contract to ensure {@link LocalizedText} can be cast to {@link CharSequence}
 * and used as regular text.
 *
 */
public interface TextSequence extends CharSequence {

}
