// Stand-in for Scoreloop's score result overlay screen (com.scoreloop.client.android.ui.ShowResultOverlayActivity): an empty activity, a start target only.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class ShowResultOverlayActivity extends Activity
{
}
