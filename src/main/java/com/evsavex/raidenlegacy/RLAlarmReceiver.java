/*
 * Handles an alarm broadcast by asking the expansion-file downloader library to start
 * RLDownloaderService when its download is still required.
 */
package com.evsavex.raidenlegacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class RLAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context,
					intent, RLDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup is only printed; the receiver does not rethrow it.
			e.printStackTrace();
		}
	}

}
