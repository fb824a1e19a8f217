package com.velleria.lib.net;

/**
 * A download whose progress can be set.
 */
public interface Download extends DownloadStatus {
	/**
	 * Sets the value that getProgress reports back.
	 */
	void setProgress(int progress);
}
