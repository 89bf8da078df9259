// Stand-in for the expansion downloader library's DownloaderService: on start it asks the store's
// licence server about the app. The licence server stand-in below always refuses, so the service
// logs that the app is not licensed and stops; nothing is downloaded and no key is made.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Arrays;

public abstract class DownloaderService extends Service
{
	private static final String LOG_TAG = "Downloader";

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(LOG_TAG, "Licence check for " + getPackageName() + " with public key " + getPublicKey() + ", salt " + Arrays.toString(getSALT()) + ", alarm receiver " + getAlarmReceiverClassName());
		if (!licenceServerAllows(getPackageName(), getPublicKey(), getSALT()))
		{
			Log.d(LOG_TAG, "The app is not licensed: stopping the download service.");
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	// The licence server stand-in: it grants no licence to anyone.
	private static boolean licenceServerAllows(String packageName, String publicKey, byte[] salt)
	{
		Log.d(LOG_TAG, "Licence server: " + packageName + " is refused (NOT_LICENSED).");
		return false;
	}
}
