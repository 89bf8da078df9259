// Stand-in for Scoreloop's score-submit observer interface (com.scoreloop.client.android.ui).
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver
{
	void onScoreSubmit(int status, Exception error);
}
