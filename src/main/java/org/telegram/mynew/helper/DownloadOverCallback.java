/*
 * Receives the outcome of one DownloadHelper.downloadFile call, including the DownloadType passed
 * in.
 */
package org.telegram.mynew.helper;

import org.telegram.mynew.constants.DownloadType;

public interface DownloadOverCallback {
	/**
	 * Called on the downloading thread with the same filename that downloadFile was given.
	 */
	void excute(boolean result, String filename, DownloadType type);
}
