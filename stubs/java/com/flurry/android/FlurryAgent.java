// Stand-in for Flurry's analytics agent (com.flurry.android.FlurryAgent): the session calls only.
// Nothing is sent anywhere; each call is logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
	private static final String LOG_TAG = "Flurry";
	private static boolean sSessionOpen = false;

	public static void onStartSession(Context context, String apiKey)
	{
		Log.d(LOG_TAG, "onStartSession " + context.getClass().getName() + " key " + apiKey + (sSessionOpen ? " (a session is already open)" : ""));
		sSessionOpen = true;
	}

	public static void onEndSession(Context context)
	{
		Log.d(LOG_TAG, "onEndSession " + context.getClass().getName() + (sSessionOpen ? "" : " (no session open)"));
		sSessionOpen = false;
	}
}
