/*
 * Records each show and hide call as a string, in order, so a test can compare its text, such as
 * "[hide]". dispose records nothing.
 */
package com.velleria.puzztown;

import java.util.ArrayList;

import com.velleria.lib.ads.Ads;

/** Ads that only note when they are shown and hidden. */
public class AdsLog extends ArrayList<String> implements Ads {

    public void show() {
        add("show");
    }

    public void hide() {
        add("hide");
    }

    public void dispose() {
    }
}
