package com.velleria.lib.net;

/** A dummy implementation of {@code TransferListener}, to avoid <code>null</code> references. */
public class NullTransferListener implements TransferListener {

	/**
	 * Both callbacks ignore their arguments, so holders never need null checks.
	 */
	@Override
	public void onProgress(String file, long transfered) {}

	@Override
	public void onFinished() {}
}
