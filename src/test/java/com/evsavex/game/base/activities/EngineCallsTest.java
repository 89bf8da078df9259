/*
 * Calls the static methods through which the engine reaches DEMainActivity, first with an
 * RLMainActivity running and then with no activity at all, and drives the activity's web overlay.
 * engineLines, from RLMainActivityTest, returns the engine calls that were logged, so a test
 * clears the log before it counts them. With no activity, each checked call must return its
 * default, open no dialog and reach the engine with nothing. The overlay test places a WebView,
 * loads a page, checks scrolling against a table of start and end offsets, and removes it.
 */
package com.evsavex.game.base.activities;

import static com.evsavex.game.base.activities.DEMainActivity.*;
import static com.evsavex.game.base.activities.RLMainActivityTest.engineLines;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.res.Configuration;
import android.os.*;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evsavex.raidenlegacy.RLMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The static calls the engine makes, and the web overlay. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest
{
	@Test
	public void engineCallsAnswerFromTheActivity()
	{
		var c = Robolectric.buildActivity(RLMainActivity.class).setup();
		var a = c.get();
		// Clears what setup logged, so engineLines at the end holds only the calls this test
		// triggers.
		ShadowLog.clear();
		assertEquals("2.4.5", getAppVersion());
		ForceFeedback(30);
		assertEquals(30, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
		// The guess follows the device: touch by default, "R800i" gives Xperia, Amazon with model
		// "AFTB" gives the Amazon box, and once the UI mode manager reports television both isOnTv
		// and the guess turn to Android TV with the Amazon device still set.
		assertEquals(CONTROLLER_TOUCH, guessControllerId());
		ShadowBuild.setDevice("R800i");
		assertEquals(CONTROLLER_XPERIA, guessControllerId());
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("AFTB");
		assertEquals(CONTROLLER_AMAZON_SBOX, guessControllerId());
		assertFalse(isOnTv());
		shadowOf(a.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		assertTrue(isOnTv());
		assertEquals(CONTROLLER_ANDROID_TV, guessControllerId());
		// Its engine call, nativeSetScreenCategory(2), is expected first in the list, ahead of the
		// replay's.
		GetScreenSize();
		SaveReplay();
		var d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save the replay of this game?", shadowOf(d).getMessage());
		// The looper is idled after the click so the posted save reaches the engine before the
		// list is read.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("nativeSetScreenCategory(2)", "nativeSaveReplay()"), engineLines());
		c.pause().stop().destroy();
	}

	@Test
	public void withNoActivityEveryCheckedCallAnswersItsDefault()
	{
		// With no activity every call below must return its default and do nothing.
		DEMainActivity.instance = null;
		assertFalse(socialIsConnected());
		assertFalse(socialIsEnabled());
		assertEquals("", getAppVersion());
		assertFalse(isOnTv());
		assertFalse(checkEligibility());
		assertFalse(isInfinitGame());
		assertNull(getJavaActivity());
		assertEquals(CONTROLLER_TOUCH, guessControllerId());
		// The WorkerBee store's app id is kept so assertSame can prove by identity that none of
		// these calls assigned it.
		String appId = mExtWorkerBee.mAppID;
		startPlayGameServices(); stopPlayGameServices(); postAchievementImpl("rl_001", false);
		postLeaderboardImpl(0, 1, 0, 0); showAchievementsImpl(); showLeaderBoardsImpl(); showDashBoardImpl();
		gotoMoreGames(); gotoRateThisApp(); rateThisApp(); openURL("https://example.com/");
		ForceFeedback(30); SaveReplay(); GetScreenSize(); gsGameKitLogin(); workerBeeMoreGames();
		tStoreMoreGames(); infinitGameMoreGames(); workerBeeURLRtype(); workerBeeURLRtype2(); workerBeeURLRaiden(); workerBeeContactSupport();
		assertSame(appId, mExtWorkerBee.mAppID);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(engineLines().isEmpty());
	}

	@Test
	public void webOverlayShowsLoadsScrollsAndGoes()
	{
		var c = Robolectric.buildActivity(RLMainActivity.class).setup();
		var a = c.get();
		// The overlay is expected as the second child of the content view: a LinearLayout holding
		// the WebView with left margin 10, top margin 20 and size 300 by 200.
		a.displayWebView(10, 20, 300, 200);
		var layout = (LinearLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
		var w = (WebView) layout.getChildAt(0);
		var p = (LinearLayout.LayoutParams) w.getLayoutParams();
		assertEquals(List.of(10, 20, 300, 200), List.of(p.leftMargin, p.topMargin, p.width, p.height));
		a.updateURL("https://example.com/");
		assertEquals("https://example.com/", shadowOf(w).getLastLoadedUrl());
		// Each pair is a start offset and the expected result: a step moves 40 pixels, results
		// stay within 0 and 3000 with no argument, and with 500 passed a start above 500 is
		// brought back to 500 instead of stepped, in either direction; up from 20 ends at 0, not
		// -20.
		assertEquals(140, scroll(w, 100, a::scrollWebViewDown));
		assertEquals(3000, scroll(w, 3020, a::scrollWebViewDown));
		assertEquals(0, scroll(w, -10, a::scrollWebViewDown));
		assertEquals(540, scroll(w, 500, () -> a.scrollWebViewDown(500)));
		assertEquals(500, scroll(w, 600, () -> a.scrollWebViewDown(500)));
		assertEquals(0, scroll(w, 20, a::scrollWebViewUp));
		assertEquals(0, scroll(w, -20, a::scrollWebViewUp));
		assertEquals(3000, scroll(w, 3020, a::scrollWebViewUp));
		assertEquals(460, scroll(w, 500, () -> a.scrollWebViewUp(500)));
		assertEquals(500, scroll(w, 600, () -> a.scrollWebViewUp(500)));
		// Removing empties the layout and destroys the WebView; the second call, with nothing
		// shown, must not throw.
		a.removeWebView();
		assertEquals(0, layout.getChildCount());
		assertTrue(shadowOf(w).wasDestroyCalled());
		a.removeWebView();
		c.pause().stop().destroy();
	}

	/**
	 * Puts w at vertical offset from, runs the call and returns the offset it ends at.
	 */
	static int scroll(WebView w, int from, Runnable call)
	{
		w.scrollTo(0, from);
		call.run();
		return w.getScrollY();
	}
}
