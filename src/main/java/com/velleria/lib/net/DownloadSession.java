package com.velleria.lib.net;

/**
 * Holds the {@link #factory factory} for downloads and the {@link #listener} for transfers.
 */
public class DownloadSession {
	/** The factory for new downloads. */
	public DownloadFactory factory;
	
	/** The listener for file transfers. */
	public TransferListener listener = new NullTransferListener();
}
