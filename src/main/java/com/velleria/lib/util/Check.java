/*
 * Runtime assertion helper: a false condition throws the unchecked CheckException, with the
 * description as message when one is given, unless the app configuration sets skipChecks.
 */
package com.velleria.lib.util;

import com.velleria.lib.platform.GameApp;

public class Check {

	public static class CheckException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public CheckException(String message) {
			super(message);
		}
		
		public CheckException() {
			super();
		}
	}

	/**
	 * Run-time check for given assertion
	 */
	public static void check(boolean assertion, String description) {
		verify(assertion, description);
	}

	private static void verify(boolean assertion, String description) {
		// Reads GameApp.instance on every call, so it must exist before any check runs.
		if (GameApp.instance.config.skipChecks) {
			return;
		}
		if (!assertion) {
			if (description == null) {
				throw new CheckException();				
			}
			else {
				throw new CheckException(description);
			}
		}
	}
}
