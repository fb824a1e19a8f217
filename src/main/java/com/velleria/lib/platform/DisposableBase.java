/*
 * Gives subclasses an empty dispose to override with the resources they hold.
 */
package com.velleria.lib.platform;

import com.badlogic.gdx.utils.Disposable;

/**
 * Base for classes that release resources on dispose.
 */
public abstract class DisposableBase implements Disposable {

    @Override
    public void dispose() {
    }

}
