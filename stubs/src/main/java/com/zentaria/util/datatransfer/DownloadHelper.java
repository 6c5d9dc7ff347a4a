// Stand-in for the platform's com.zentaria.util.datatransfer.DownloadHelper: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.datatransfer;

public class DownloadHelper {
	public DownloadHelper() {
	}

	public static void startDownload(String downloadUrl) {
	}
}
