package com.evsavex._3rdParty.impls.store;

import com.evsavex._3rdParty._3rdPartyStore;

/**
 * The store of builds sold outside any store: always usable, with no more-games, contact or rate
 * page and no social service.
 */
public class _3rdPartyStore_Standalone extends _3rdPartyStore
{
	public _3rdPartyStore_Standalone()
	{
		LOG_TAG = "Standalone";
		mStoreID = StoreID.STANDALONE;
	}

	@Override
	protected void _Enable()
	{
	}

	@Override
	protected void _Init(int resID)
	{
	}

	@Override
	protected boolean _Usable()
	{
		return true;
	}

	@Override
	public void gotoMoreGames()
	{
		// not available
	}

	@Override
	public void gotoContact()
	{
		// not available
	}

	@Override
	public void gotoRateThisApp()
	{
		// not available
	}

	@Override
	public void validate()
	{
		// not available
	}

	@Override
	public boolean isConnected()
	{
		return false;
	}

	@Override
	public boolean isSignedOut()
	{
		return false;
	}

	@Override
	public boolean connect()
	{
		return false;
	}

	@Override
	public boolean disconnect()
	{
		return false;
	}

	@Override
	public boolean postAchievement(String achievementID, boolean incremental)
	{
		return false;
	}

	@Override
	public boolean postScore(String leaderboardID, int score)
	{
		return false;
	}

	@Override
	public boolean showAchievements()
	{
		return false;
	}

	@Override
	public boolean showLeaderboards()
	{
		return false;
	}

	@Override
	public boolean showDashboard()
	{
		return false;
	}
}
