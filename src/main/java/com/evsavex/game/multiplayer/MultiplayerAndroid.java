package com.evsavex.game.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Multiplayer's link to the activity in front; it issues no request of its own here. */
public class MultiplayerAndroid
{
	private static final String LOG_TAG = "MultiplayerAndroid";
	private static final MultiplayerAndroid sSingleton = new MultiplayerAndroid();

	Activity mActivity;

	public static MultiplayerAndroid Singleton()
	{
		return sSingleton;
	}

	public void ActivityChanged(Activity activity)
	{
		mActivity = activity;
		Log.d(LOG_TAG, "ActivityChanged: " + activity.getClass().getSimpleName());
	}

	/** No request was made here, so every result is ignored. */
	public void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(LOG_TAG, "ActivityResult " + requestCode + " ignored.");
	}
}
