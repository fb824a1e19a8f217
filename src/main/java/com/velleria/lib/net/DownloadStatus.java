/*
 * Read-only view of a download's progress; Download adds the setter.
 */
package com.velleria.lib.net;

public interface DownloadStatus {
	int getProgress(); 
}
