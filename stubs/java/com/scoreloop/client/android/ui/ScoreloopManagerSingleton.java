// Stand-in for Scoreloop's game server client (com.scoreloop.client.android.ui.ScoreloopManagerSingleton
// and the manager it gives): get() gives the manager itself. No server is reached: the terms of
// service stand accepted, awards are counted here, and each call is logged.
package com.scoreloop.client.android.ui;

import android.util.Log;

import com.scoreloop.client.android.core.model.Achievement;

import java.util.HashMap;
import java.util.Map;

public class ScoreloopManagerSingleton
{
	private static final String LOG_TAG = "Scoreloop";
	private static ScoreloopManagerSingleton sManager;

	private final Map<String, Integer> mAwardCounts = new HashMap<String, Integer>();

	public static ScoreloopManagerSingleton get()
	{
		if (sManager == null)
			sManager = new ScoreloopManagerSingleton();
		return sManager;
	}

	// The user has not rejected the terms of service here.
	public boolean userRejectedTermsOfService(Object continuation)
	{
		Log.d(LOG_TAG, "userRejectedTermsOfService: false, continuation " + continuation);
		return false;
	}

	// No score is submitted here, so the observer is never called.
	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
	{
		Log.d(LOG_TAG, "setOnScoreSubmitObserver " + observer);
	}

	public void loadAchievements(Object continuation)
	{
		Log.d(LOG_TAG, "loadAchievements, continuation " + continuation);
	}

	public Achievement getAchievement(String awardIdentifier)
	{
		Log.d(LOG_TAG, "getAchievement " + awardIdentifier);
		return new Achievement(awardIdentifier);
	}

	public void incrementAward(String awardIdentifier, boolean showToast, boolean submitNow)
	{
		int count = mAwardCounts.merge(awardIdentifier, 1, Integer::sum);
		Log.d(LOG_TAG, "incrementAward " + awardIdentifier + " count " + count + " showToast " + showToast + " submitNow " + submitNow);
	}
}
