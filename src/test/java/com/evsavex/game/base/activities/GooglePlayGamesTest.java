/*
 * Runs RLMainActivity with a fresh, enabled _3rdPartyStore_GooglePlay in
 * DEMainActivity.mExtGooglePlay and checks sign-in, posting, the achievement and leaderboard
 * screens and sign-out through DEMainActivity's static calls. What the games service did is read
 * from log lines under "GMS" and what the engine was told from lines under "Emulator". Each
 * sign-in screen is answered by hand through signIn, which also checks that the next started
 * activity is that screen. The previous store is put back after each test.
 */
package com.evsavex.game.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evsavex._3rdParty.impls.store._3rdPartyStore_GooglePlay;
import com.evsavex.raidenlegacy.RLMainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Social through the Google Play store over the GMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesTest
{
	/**
	 * The store that was in mExtGooglePlay, put back by restore.
	 */
	private _3rdPartyStore_GooglePlay old;
	private ActivityController<RLMainActivity> controller;
	private ShadowActivity shadow;

	@Before
	public void startWithGooglePlay()
	{
		controller = Robolectric.buildActivity(RLMainActivity.class);
		old = DEMainActivity.mExtGooglePlay;
		// The store is swapped before setup() so the activity's start-up uses it, and enabled
		// first because a disabled add-on skips init.
		DEMainActivity.mExtGooglePlay = new _3rdPartyStore_GooglePlay();
		DEMainActivity.mExtGooglePlay.enable();
		// isFirstConnection is static and outlives a test, so each test starts with it true.
		ReflectionHelpers.setStaticField(_3rdPartyStore_GooglePlay.class, "isFirstConnection", true);
		shadow = shadowOf(controller.setup().get());
	}

	@After
	public void restore()
	{
		// Signs out any account a test left before the activity is destroyed.
		DEMainActivity.stopPlayGameServices();
		controller.pause().stop().destroy();
		DEMainActivity.mExtGooglePlay = old;
	}

	static List<String> lines(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	static String last(String tag)
	{
		List<String> l = lines(tag);
		return l.get(l.size() - 1);
	}

	/** Answers the next started activity, which must be the sign-in screen, naming account (or none). */
	private void signIn(int resultCode, String account)
	{
		// Sign-in screens come under request code 4097; a null account puts a null "accountName"
		// extra.
		IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.auth.SIGN_IN", started.intent.getAction());
		assertEquals(4097, started.requestCode);
		shadow.receiveResult(started.intent, resultCode, new Intent().putExtra("accountName", account));
	}

	@Test
	public void signInThenPostAchievementsAndScores()
	{
		// On the first connection the first start launches no sign-in screen and only tells the
		// engine nativeSetSignIn(false); the second start opens the screen.
		DEMainActivity.startPlayGameServices();
		assertNull(shadow.getNextStartedActivityForResult());
		assertEquals("nativeSetSignIn(false)", last("Emulator"));
		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_OK, "ace");
		assertTrue(DEMainActivity.socialIsConnected());
		assertEquals("nativeSetSignIn(true)", last("Emulator"));

		// A non-incremental post unlocks; an incremental one adds 1, so the first increment of
		// rl_003 gives 1.
		DEMainActivity.postAchievementImpl("rl_003", false);
		assertEquals("ace unlocked rl_003", last("GMS"));
		DEMainActivity.postAchievementImpl("rl_003", true);
		assertEquals("ace incremented rl_003 by 1 to 1", last("GMS"));
		// score 5000, difficulty 1, champion 0, leader 3
		DEMainActivity.postLeaderboardImpl(5000, 1, 0, 3);
		// Score 5000 with difficulty 1 is expected on "raiden_hard" with best 5000.
		assertEquals("ace scored 5000 on raiden_hard, best 5000", last("GMS"));
		// Leader 4 and leader -1 must post nothing, so the GMS line count stays the same.
		int posted = lines("GMS").size();
		DEMainActivity.postLeaderboardImpl(6000, 1, 0, 4);
		DEMainActivity.postLeaderboardImpl(6000, 1, 0, -1);
		assertEquals(posted, lines("GMS").size());
	}

	@Test
	public void cancelledSignInChangesNothingAndOneWithoutAccountSignsOut()
	{
		DEMainActivity.startPlayGameServices();
		int told = lines("Emulator").size();
		// A cancelled sign-in leaves the player disconnected and tells the engine nothing.
		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_CANCELED, "ace");
		assertFalse(DEMainActivity.socialIsConnected());
		assertEquals(told, lines("Emulator").size());

		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_OK, "bee");
		// A later cancelled sign-in keeps "bee" connected, but RESULT_OK with no account name
		// signs out and tells the engine false.
		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_CANCELED, "cat");
		assertTrue(DEMainActivity.socialIsConnected());
		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_OK, null);
		assertFalse(DEMainActivity.socialIsConnected());
		assertEquals("nativeSetSignIn(false)", last("Emulator"));
	}

	@Test
	public void screensNeedAnAccountAndReconnectOrStopSignsOut()
	{
		// Not the first connection: a screen asked for with no account opens sign-in (4097)
		// instead; the cancelled answer launches nothing, and the leaderboards request opens
		// sign-in again, which "dan" completes.
		ReflectionHelpers.setStaticField(_3rdPartyStore_GooglePlay.class, "isFirstConnection", false);
		DEMainActivity.showAchievementsImpl();
		signIn(Activity.RESULT_CANCELED, "dan");
		DEMainActivity.showLeaderBoardsImpl();
		signIn(Activity.RESULT_OK, "dan");

		DEMainActivity.showAchievementsImpl();
		// Once signed in, the achievements screen starts under 4098 and the leaderboards screen
		// under 4099.
		IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
		assertEquals(4098, started.requestCode);
		DEMainActivity.showLeaderBoardsImpl();
		started = shadow.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.intent.getAction());
		assertEquals(4099, started.requestCode);
		// Answering the leaderboards screen with result code 10001 disconnects and tells the
		// engine nativeSetSignIn(false).
		shadow.receiveResult(started.intent, 10001, null);
		assertFalse(DEMainActivity.socialIsConnected());
		assertEquals("nativeSetSignIn(false)", last("Emulator"));

		DEMainActivity.startPlayGameServices();
		signIn(Activity.RESULT_OK, "dan");
		// Stopping the services signs "dan" out, tells the engine false and revokes the account's
		// access.
		DEMainActivity.stopPlayGameServices();
		assertFalse(DEMainActivity.socialIsConnected());
		assertEquals("nativeSetSignIn(false)", last("Emulator"));
		assertEquals("Access revoked: dan", last("GMS"));
	}
}
