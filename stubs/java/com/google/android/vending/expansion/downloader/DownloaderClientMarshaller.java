// Stand-in for the expansion downloader library's DownloaderClientMarshaller: decides whether the
// app's main expansion file must still be fetched and, if so, starts the download service.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class DownloaderClientMarshaller
{
	private static final String LOG_TAG = "Downloader";

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;

	/**
	 * No download when main.<versionCode>.<packageName>.obb is in the app's OBB folder; otherwise the
	 * service is started, and it checks the licence first, so a licence check is required.
	 */
	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass) throws PackageManager.NameNotFoundException
	{
		String packageName = context.getPackageName();
		long versionCode = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
		String mainName = "main." + versionCode + "." + packageName + ".obb";
		File obbDir = context.getObbDir();
		Log.d(LOG_TAG, "startDownloadServiceIfRequired: " + mainName + " in " + obbDir + ", client " + notificationClient + ", service " + serviceClass.getName());
		// With no OBB folder (shared storage unavailable) there is no expansion file either.
		if (obbDir != null && new File(obbDir, mainName).exists())
		{
			Log.d(LOG_TAG, "Expansion file present: no download required.");
			return NO_DOWNLOAD_REQUIRED;
		}
		Log.d(LOG_TAG, "Expansion file missing: starting " + serviceClass.getName());
		context.startService(new Intent(context, serviceClass));
		return LVL_CHECK_REQUIRED;
	}
}
