/*
 * Downloads a URL into the app's cache directory under a given file name, on the calling thread,
 * and reports the outcome through a DownloadOverCallback. Files are addressed by bare names that
 * are joined to the cache path, so readers elsewhere find a download with getCachePath(filename).
 */
package org.telegram.mynew.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.mynew.constants.DownloadType;

public class DownloadHelper {

	/**
	 * The app's cache directory, ending in a separator.
	 */
	public static String getCachePath() {
		return ApplicationLoader.applicationContext.getCacheDir().getAbsolutePath() + File.separator;
	}

	public static String getCachePath(String filename) {
		return getCachePath() + filename;
	}

	/**
	 * Downloads on the calling thread into a temporary file that replaces the cached file only
	 * when the whole body arrived, so a failed download leaves the cached file as it was.
	 */
	public static void downloadFile(String url, String filename, DownloadType type, DownloadOverCallback callback) {
		// Stays false for any non-200 response, failed rename or IOException. The callback is
		// still called in those cases.
		boolean success = false;
		File temp = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both the connect and the read time out after 15 seconds each, so a stalled server
			// ends as a failure rather than blocking forever.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The temp file is created in the same cache directory as the target, so the
				// rename below stays within one directory.
				temp = File.createTempFile("download", ".tmp", new File(getCachePath()));
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
					in.close();
				}
				// After a successful rename the temp path no longer exists, so the delete in the
				// finally block only removes a leftover after a failure.
				success = temp.renameTo(new File(getCachePath(filename)));
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (temp != null) {
				temp.delete();
			}
		}
		callback.excute(success, filename, type);
	}
}
