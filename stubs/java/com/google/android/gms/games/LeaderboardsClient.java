// Stand-in for Google Play Games' leaderboards client.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient
{
	private final GoogleSignInAccount mAccount;

	LeaderboardsClient(GoogleSignInAccount account)
	{
		mAccount = account;
	}

	public Task<Intent> getAllLeaderboardsIntent()
	{
		Log.d(Games.TAG, "Leaderboards screen for " + mAccount);
		return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"), null);
	}

	/** A leaderboard keeps each account's highest score. */
	public void submitScore(String id, long score)
	{
		// Always keeps the larger score; a real leaderboard can be set to rank lower scores first.
		long best = Games.sBest.merge(mAccount + "/" + id, score, Math::max);
		Log.d(Games.TAG, mAccount + " scored " + score + " on " + id + ", best " + best);
	}
}
