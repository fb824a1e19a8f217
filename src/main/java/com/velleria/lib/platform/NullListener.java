/*
 * Empty Event2 implementation; each instance acts as a distinct event token.
 */
package com.velleria.lib.platform;

import com.velleria.lib.statemachine.Event2;

class NullListener implements Event2 {
}
