/*
 * Application subclass that declares nothing, so it keeps the default Android Application
 * behavior.
 */
package com.velleria.puzztown;

import android.app.Application;

public class PuzzTownApplication extends Application {

}
