// Stand-in for Google Play Games' games client, with the older calls that return intents directly.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient
{
	private final GoogleSignInAccount mAccount;

	GamesClient(GoogleSignInAccount account)
	{
		mAccount = account;
	}

	public void setViewForPopups(View view)
	{
		// Only logs; the real client shows its popups over this view.
		Log.d(Games.TAG, "Popups for " + mAccount + " shown over " + view);
	}

	public Intent getAchievementsIntent()
	{
		return new AchievementsClient(mAccount).getAchievementsIntent().getResult(RuntimeException.class);
	}

	public Intent getAllLeaderboardsIntent()
	{
		return new LeaderboardsClient(mAccount).getAllLeaderboardsIntent().getResult(RuntimeException.class);
	}

	public void unlockAchievement(String id)
	{
		new AchievementsClient(mAccount).unlock(id);
	}
}
