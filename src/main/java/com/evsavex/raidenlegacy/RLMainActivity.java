/*
 * Game activity that sets up the shared base activity for this title. It turns on standalone mode
 * when the class loads and sets the store IDs before the base onCreate runs. When the active store
 * is Google Play, it registers fifteen achievements and eight leaderboards. Score posts map a game
 * index and difficulty onto one of those leaderboard names, and are dropped when either value is
 * out of range.
 */
package com.evsavex.raidenlegacy;

import android.os.Bundle;

import com.evsavex.game.base.activities.DEMainActivity;

public final class RLMainActivity extends DEMainActivity {

	static {
		mExtStandalone.enable();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mExtTStore.mAppID = "YOUR_TSTORE_APP_ID";
		mExtTStore.mPID = "YOUR_TSTORE_PID";
		// The store IDs are assigned before super.onCreate so they are already set when the base
		// setup runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean getProcessMotionAsKey() {
		return true;
	}

	@Override
	protected void buildAchievementsList() {
		// All IDs of the achievements
		switch (mStoreInUse.getStoreID()) {
		case GOOGLE_PLAY:
			mStoreInUse.addAchievement("rl_001", getString(R.string.rl_001));
			mStoreInUse.addAchievement("rl_002", getString(R.string.rl_002));
			mStoreInUse.addAchievement("rl_003", getString(R.string.rl_003));
			mStoreInUse.addAchievement("rl_004", getString(R.string.rl_004));
			mStoreInUse.addAchievement("rl_005", getString(R.string.rl_005));
			mStoreInUse.addAchievement("rl_006", getString(R.string.rl_006));
			mStoreInUse.addAchievement("rl_007", getString(R.string.rl_007));
			mStoreInUse.addAchievement("rl_008", getString(R.string.rl_008));
			mStoreInUse.addAchievement("rl_009", getString(R.string.rl_009));
			mStoreInUse.addAchievement("rl_010", getString(R.string.rl_010));
			mStoreInUse.addAchievement("rl_011", getString(R.string.rl_011));
			mStoreInUse.addAchievement("rl_012", getString(R.string.rl_012));
			mStoreInUse.addAchievement("rl_013", getString(R.string.rl_013));
			mStoreInUse.addAchievement("rl_014", getString(R.string.rl_014));
			mStoreInUse.addAchievement("rl_015", getString(R.string.rl_015));

			break;

		// Other stores get no achievements registered.
		default:
			break;
		}
	}

	@Override
	protected void buildLeaderboardsList() {
		// All IDs of the leader boards
		switch (mStoreInUse.getStoreID()) {
		case GOOGLE_PLAY:
			// Each leaderboard uses the same resolved string as both its ID and its name.
			mStoreInUse.addLeaderboard(getString(R.string.raiden_medium),
					getString(R.string.raiden_medium));
			mStoreInUse.addLeaderboard(getString(R.string.raiden_hard),
					getString(R.string.raiden_hard));
			mStoreInUse.addLeaderboard(getString(R.string.rdft_medium),
					getString(R.string.rdft_medium));
			mStoreInUse.addLeaderboard(getString(R.string.rdft_hard),
					getString(R.string.rdft_hard));
			mStoreInUse.addLeaderboard(getString(R.string.rdft2_medium),
					getString(R.string.rdft2_medium));
			mStoreInUse.addLeaderboard(getString(R.string.rdft2_hard),
					getString(R.string.rdft2_hard));
			mStoreInUse.addLeaderboard(getString(R.string.rfjet_medium),
					getString(R.string.rfjet_medium));
			mStoreInUse.addLeaderboard(getString(R.string.rfjet_hard),
					getString(R.string.rfjet_hard));
			break;
		default:
			break;
		}
	}

	// Here you may post a score to the leaderboard service
	@Override
	protected void gamePostLeaderboard(int iScore, int iDifficulty,
			int iChampID, int iLeaderID) {
		// Rows are indexed by iLeaderID and columns by iDifficulty (0 medium, 1 hard). For
		// example, iLeaderID 3 with iDifficulty 1 posts to raiden_hard. The row order here is not
		// the order in which the leaderboards are registered.
		final int leaderBoardBestID[][] = {
				{ R.string.rdft_medium, R.string.rdft_hard },
				{ R.string.rdft2_medium, R.string.rdft2_hard },
				{ R.string.rfjet_medium, R.string.rfjet_hard },
				{ R.string.raiden_medium, R.string.raiden_hard } };
		// These bounds match the 4x2 table, so any other pair posts nothing instead of throwing
		// ArrayIndexOutOfBoundsException.
		if (iLeaderID >= 0 && iLeaderID <= 3 && iDifficulty >= 0
				&& iDifficulty <= 1)
			postScore(getString(leaderBoardBestID[iLeaderID][iDifficulty]),
					iScore);
	}

	@Override
	protected boolean getInfinitGame() {
		return false;
	}

	@Override
	protected String getGameUUID() {
		return null;
	}

}
