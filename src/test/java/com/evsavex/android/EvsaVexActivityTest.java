/*
 * Runs the older EvsaVexActivity under Robolectric and checks its work through the log messages it
 * writes under tags such as "Emulator", "Flurry", "Chartboost" and "Scoreloop", read back with
 * lines(). The static flags named in FLAGS are read before each test and written back after it.
 * Every activity built through start() is torn down in cleanUp, so a test can flip flags and start
 * several activities without reaching the next test. The tests cover lifecycle and keys, social
 * sign-in through two services, the rating, T store and replay dialogs, and Moga detection.
 */
package com.evsavex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older version's activity. */
@RunWith(RobolectricTestRunner.class)
public class EvsaVexActivityTest
{
	/**
	 * The activity's static switches that tests change; saveFlags and cleanUp walk them in the
	 * same index order so each saved value returns to its own field.
	 */
	static final String[] FLAGS = {"USE_SL", "USE_GOOGLE_PLAY_GAME_SERVICES", "USE_CHARTBOOST", "T_STORE_BUILD", "USE_FLURRY"};
	final Object[] saved = new Object[FLAGS.length];
	/**
	 * Every controller start() has built, so cleanUp can finish the ones a test left running.
	 */
	final List<ActivityController<EvsaVexActivity>> started = new ArrayList<>();

	@Before
	public void saveFlags()
	{
		for (int i = 0; i < FLAGS.length; i++)
			saved[i] = ReflectionHelpers.getStaticField(EvsaVexActivity.class, FLAGS[i]);
	}

	@After
	public void cleanUp()
	{
		// Only activities not yet destroyed are paused, stopped and destroyed, since some tests
		// end the lifecycle themselves.
		for (ActivityController<EvsaVexActivity> c : started)
			if (!c.get().isDestroyed())
				c.pause().stop().destroy();
		for (int i = 0; i < FLAGS.length; i++)
			ReflectionHelpers.setStaticField(EvsaVexActivity.class, FLAGS[i], saved[i]);
		// Clears the static instance so the next test does not reach an activity from this one.
		EvsaVexActivity.instance = null;
	}

	/**
	 * The messages logged under a tag, oldest first, without level or tag.
	 */
	static List<String> lines(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * setup() drives the new activity through create, start and resume to visible before it is
	 * returned.
	 */
	ActivityController<EvsaVexActivity> start()
	{
		started.add(Robolectric.buildActivity(EvsaVexActivity.class).setup());
		return started.get(started.size() - 1);
	}

	static AlertDialog dialog()
	{
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * The main looper is idled after the click so work the click posted runs before the test reads
	 * the log or preferences.
	 */
	static void click(int button)
	{
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLifecycleAndKeys()
	{
		// Mounted storage at start-up, so a pause and resume later shows as an unmount followed by
		// a mount.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<EvsaVexActivity> c = start();
		EvsaVexActivity a = c.get();
		assertTrue(lines("Emulator").contains("setDevice(" + Build.MANUFACTURER + " " + Build.MODEL + ")"));
		assertTrue(lines("Flurry").get(0).startsWith("onStartSession"));
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		assertTrue(lines("Emulator").contains("nativeOnKeyDown(-1, " + KeyEvent.KEYCODE_BUTTON_A + ", 0)"));
		ShadowLog.clear();
		// Expects exactly three engine calls for one pause and resume, in this order: the game
		// pauses, the storage is reported unmounted, then mounted again.
		c.pause().resume();
		assertEquals(List.of("nativePauseGame()", "nativeUnmount()", "nativeMount()"), lines("Emulator"));
		c.pause().stop().destroy();
		assertTrue(lines("Flurry").get(0).startsWith("onEndSession"));
		// A run with the Chartboost flag as saved logs nothing under that tag; after it is turned
		// on, one full start-to-destroy run must log exactly five Chartboost lines.
		assertTrue(lines("Chartboost").isEmpty());

		EvsaVexActivity.USE_CHARTBOOST = true;
		start().pause().stop().destroy();
		assertEquals(5, lines("Chartboost").size());
	}

	@Test
	public void socialThroughScoreloopAndPlayGames()
	{
		// With Scoreloop on, the activity is connected right after start, and posting achievement
		// "x" shows as an incrementAward message for x.
		EvsaVexActivity.USE_SL = true;
		start();
		assertTrue(EvsaVexActivity.socialIsConnected());
		EvsaVexActivity.postAchievement("x");
		assertTrue(lines("Scoreloop").stream().anyMatch(m -> m.startsWith("incrementAward x ")));

		EvsaVexActivity.USE_SL = false;
		EvsaVexActivity.USE_GOOGLE_PLAY_GAME_SERVICES = true;
		// Play Games on but no "com.google.android.gsf" package installed: starting the services
		// only shows the "ggs_missing" toast.
		EvsaVexActivity.startPlayGameServices();
		assertEquals(LaunchActivity.strings.getString("ggs_missing"), ShadowToast.getTextOfLatestToast());

		// With that package installed, a freshly started activity launches sign-in under request
		// code 9001; answering RESULT_OK with an account name connects it and tells the engine
		// nativeSetSignIn(true), after which showAchievements starts a screen under
		// REQUEST_ACHIEVEMENTS.
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gsf);
		EvsaVexActivity a = start().get();
		EvsaVexActivity.startPlayGameServices();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult signIn = sa.getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		sa.receiveResult(signIn.intent, EvsaVexActivity.RESULT_OK, new Intent().putExtra("accountName", "player"));
		assertTrue(a.b_connectedToPlayGameServices);
		assertTrue(lines("Emulator").contains("nativeSetSignIn(true)"));
		EvsaVexActivity.showAchievements();
		assertEquals(a.REQUEST_ACHIEVEMENTS, sa.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void dialogs()
	{
		start();
		SharedPreferences prefs = EvsaVexActivity.ratingPrefs;
		// StartNumber 7 lets the test see the negative button copy it into InitialStartNumber
		// while leaving NoReminder false; the neutral button is what sets NoReminder.
		prefs.edit().putInt("StartNumber", 7).commit();
		EvsaVexActivity.RateApp();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(7, prefs.getInt("InitialStartNumber", 0));
		assertFalse(prefs.getBoolean("NoReminder", false));
		EvsaVexActivity.RateApp();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs.getBoolean("NoReminder", false));

		// With T_STORE_BUILD on, tStoreMoreGames shows a dialog whose message is the
		// "tstore_client_error" string.
		EvsaVexActivity.T_STORE_BUILD = true;
		EvsaVexActivity.tStoreMoreGames();
		assertEquals(LaunchActivity.strings.getString("tstore_client_error"), shadowOf(dialog()).getMessage());

		// SaveReplay asks first; the engine's saveReplay() call appears only after the positive
		// button.
		EvsaVexActivity.SaveReplay();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(lines("Emulator").contains("saveReplay()"));
	}

	@Test
	public void aMogaDeviceIsGuessedOnApi19()
	{
		start();
		InputManager im = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
		int sdk = Build.VERSION.SDK_INT;
		try
		{
			// No Moga device gives CONTROLLER_TOUCH; adding "Moga Pro HID" still gives touch at
			// the test's own SDK level, and only with SDK_INT forced to 19 does the guess turn to
			// CONTROLLER_MOGA.
			assertEquals(EvsaVexActivity.CONTROLLER_TOUCH, EvsaVexActivity.guessControllerId());
			shadowOf(im).addInputDevice(InputDeviceBuilder.newBuilder().setId(7).setName("Moga Pro HID").build());
			assertEquals(EvsaVexActivity.CONTROLLER_TOUCH, EvsaVexActivity.guessControllerId());
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
			assertEquals(EvsaVexActivity.CONTROLLER_MOGA, EvsaVexActivity.guessControllerId());
			// MogaManager lowercases the name to "moga pro hid", which contains both "moga" and
			// "pro", so an activity started now reports setMogaInfos(true, true).
			start();
			assertTrue(lines("Emulator").contains("setMogaInfos(true, true)"));
		}
		finally
		{
			// Restores SDK_INT, removes device 7 and clears MogaManager's singleton, so the next
			// test starts with the real SDK level, no Moga device and a new manager.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			shadowOf(im).removeInputDevice(7);
			MogaManager.getInstance(null).onDestroy();
		}
	}
}
