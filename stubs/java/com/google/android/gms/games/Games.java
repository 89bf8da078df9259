// Stand-in for Google Play Games (the game server): it keeps, per account, what it is sent and logs it (tag "GMS").
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games
{
	static final String TAG = "GMS";

	/** The server's records, keyed by "account/id": unlocked achievements, incremented steps, best scores. */
	static final Set<String> sUnlocked = new HashSet<>();
	static final Map<String, Integer> sSteps = new HashMap<>();
	static final Map<String, Long> sBest = new HashMap<>();

	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
	{
		return new AchievementsClient(account);
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account)
	{
		return new LeaderboardsClient(account);
	}

	public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account)
	{
		return new GamesClient(account);
	}
}
