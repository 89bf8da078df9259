// Stand-in for Scoreloop's leaderboards screen (com.scoreloop.client.android.ui.LeaderboardsScreenActivity): an empty activity, a start target only.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class LeaderboardsScreenActivity extends Activity
{
}
