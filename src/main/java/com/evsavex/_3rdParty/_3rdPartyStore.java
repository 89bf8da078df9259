package com.evsavex._3rdParty;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A store: its pages (more games, contact, rate this app) and its social service. The social and
 * lifecycle calls here only answer whether the store is usable; a store with a service does its
 * work after that check.
 */
public abstract class _3rdPartyStore extends _3rdPartyAddon
{
	public enum StoreID
	{
		GOOGLE_PLAY, TSTORE, WORKERBEE, STANDALONE
	}

	protected StoreID mStoreID;
	public String mAppID;
	public String mRateThisAppURL = "";
	protected String mMoreGamesURL = "";
	protected String mContactURL = "";
	/** Set once URLs come from the properties file: they are then opened as given. */
	protected boolean mCustomURLs = false;
	protected Map<String, String> mAchievementsID = new HashMap<String, String>();
	protected Map<String, String> mLeaderboardsID = new HashMap<String, String>();

	public abstract void gotoMoreGames();
	public abstract void gotoContact();
	public abstract void gotoRateThisApp();
	public abstract void validate();

	public StoreID getStoreID()
	{
		return mStoreID;
	}

	public boolean isStoreID(StoreID id)
	{
		return mStoreID == id;
	}

	public void addAchievement(String name, String id)
	{
		mAchievementsID.put(name, id);
	}

	public void addLeaderboard(String name, String id)
	{
		mLeaderboardsID.put(name, id);
	}

	public boolean onStart()
	{
		return usable();
	}

	public boolean onStop()
	{
		return usable();
	}

	public boolean onResume()
	{
		return usable();
	}

	public boolean onPause()
	{
		return usable();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return usable();
	}

	public boolean isConnected()
	{
		return usable();
	}

	public boolean isSignedOut()
	{
		return usable();
	}

	public boolean connect()
	{
		return usable();
	}

	public boolean disconnect()
	{
		return usable();
	}

	public boolean postAchievement(String achievementID, boolean incremental)
	{
		return usable();
	}

	public boolean postScore(String leaderboardID, int score)
	{
		return usable();
	}

	public boolean showAchievements()
	{
		return usable();
	}

	public boolean showLeaderboards()
	{
		return usable();
	}

	public boolean showDashboard()
	{
		return usable();
	}
}
