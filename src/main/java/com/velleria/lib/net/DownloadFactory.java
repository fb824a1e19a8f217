package com.velleria.lib.net;

/** 
 * A factory for downloads
 */
public interface DownloadFactory {
	/**
	 * Creates the download for the given file; progress is set afterwards.
	 */
	Download create(String file);
}
