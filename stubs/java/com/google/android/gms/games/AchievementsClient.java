// Stand-in for Google Play Games' achievements client.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient
{
	private final GoogleSignInAccount mAccount;

	AchievementsClient(GoogleSignInAccount account)
	{
		mAccount = account;
	}

	public Task<Intent> getAchievementsIntent()
	{
		Log.d(Games.TAG, "Achievements screen for " + mAccount);
		return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
	}

	public void unlock(String id)
	{
		// Records the unlock only in memory; the real client sends it to the Play Games servers.
		Games.sUnlocked.add(mAccount + "/" + id);
		Log.d(Games.TAG, mAccount + " unlocked " + id);
	}

	public void increment(String id, int steps)
	{
		// Adds steps without limit; the real service caps progress at the achievement's total
		// steps.
		int total = Games.sSteps.merge(mAccount + "/" + id, steps, Integer::sum);
		Log.d(Games.TAG, mAccount + " incremented " + id + " by " + steps + " to " + total);
	}
}
