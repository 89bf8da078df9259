// Stand-in for Scoreloop's achievements screen (com.scoreloop.client.android.ui.AchievementsScreenActivity): an empty activity, a start target only.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class AchievementsScreenActivity extends Activity
{
}
