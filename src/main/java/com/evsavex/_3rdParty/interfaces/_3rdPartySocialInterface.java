package com.evsavex._3rdParty.interfaces;

/** The social calls a game makes: sign-in, achievements, leaderboards and the dashboard. */
public interface _3rdPartySocialInterface
{
	boolean isConnected();
	boolean isSignedOut();
	boolean connect();
	boolean disconnect();
	boolean loadAchievements();
	boolean postAchievement(String achievementID, boolean incremental);
	boolean postScore(String leaderboardID, int score);
	boolean showAchievements();
	boolean showLeaderboards();
	boolean showDashboard();
}
