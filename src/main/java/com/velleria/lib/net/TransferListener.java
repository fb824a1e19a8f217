package com.velleria.lib.net;

/**
 * An observer listening for file transfers.
 */
public interface TransferListener {
	/**
	 * Notifies a new chunk is downloaded.
	 * @param file The name of the file being watched for download.
	 * @param bytes The number of bytes downloaded.
     */
	void onProgress(String file, long bytes);
	/**
	 * Signals the end of a transfer, without a file or byte count.
	 */
	void onFinished();
}
