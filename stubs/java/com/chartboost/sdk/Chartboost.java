// Stand-in for the Chartboost ad service (com.chartboost.sdk.Chartboost): the calls the older
// activity makes. No ad is ever available here; each call is logged.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{
	private static final String LOG_TAG = "Chartboost";
	private static Chartboost sShared;

	public static Chartboost sharedChartboost()
	{
		if (sShared == null)
			sShared = new Chartboost();
		return sShared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate)
	{
		Log.d(LOG_TAG, "onCreate " + activity.getClass().getName() + " appId " + appId + " signature " + appSignature + " delegate " + delegate);
	}

	public void onStart(Activity activity)
	{
		Log.d(LOG_TAG, "onStart " + activity.getClass().getName());
	}

	public void showInterstitial()
	{
		Log.d(LOG_TAG, "showInterstitial: no ad is available.");
	}

	public void onStop(Activity activity)
	{
		Log.d(LOG_TAG, "onStop " + activity.getClass().getName());
	}

	public void onDestroy(Activity activity)
	{
		Log.d(LOG_TAG, "onDestroy " + activity.getClass().getName());
	}

	// No ad is ever shown, so the back key is never taken.
	public boolean onBackPressed()
	{
		Log.d(LOG_TAG, "onBackPressed: no ad shown, not handled.");
		return false;
	}
}
