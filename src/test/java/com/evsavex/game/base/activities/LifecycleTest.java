/*
 * Checks that pausing and resuming the activity reaches the native engine, the store and the
 * Facebook tracker in a fixed order, and that audio focus depends on a flag. The engine is
 * observed through its "Emulator" log lines. Before each test, spy() swaps the static store and
 * tracker fields on DEMainActivity for recorders that append to calls. After each test, restore()
 * puts the earlier objects back. These fields are static and shared by every test class, so
 * skipping that restore would leave the recorders in place for later tests.
 */
package com.evsavex.game.base.activities;

import static com.evsavex.game.base.activities.RLMainActivityTest.engineLines;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.evsavex._3rdParty.impls.store.*;
import com.evsavex._3rdParty.impls.track._3rdPartyTrack_Facebook;
import com.evsavex.raidenlegacy.RLMainActivity;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
	/**
	 * Hook names in the order they were called; tests compare the whole list, so order matters as
	 * well as content.
	 */
	List<String> calls = new ArrayList<>();
	_3rdPartyStore_Standalone standalone;
	/**
	 * Captured when the test object is built, which happens before spy() swaps anything.
	 */
	_3rdPartyStore_WorkerBee workerBee = DEMainActivity.mExtWorkerBee;
	_3rdPartyTrack_Facebook facebook = DEMainActivity.mExtFacebook;

	@Before
	public void spy()
	{
		Robolectric.buildActivity(RLMainActivity.class); // its static block enables mExtStandalone
		// Read only after the build above, so restore() gives back the store that the static block
		// enabled.
		standalone = DEMainActivity.mExtStandalone;
		DEMainActivity.mExtStandalone = new _3rdPartyStore_Standalone() {
			public boolean onResume() { calls.add("store resume"); return true; }
			public boolean onPause() { calls.add("store pause"); return true; }
		};
		DEMainActivity.mExtFacebook = new _3rdPartyTrack_Facebook() {
			public boolean onResume() { calls.add("fb resume"); return true; }
			public boolean onPause() { calls.add("fb pause"); return true; }
		};
		// A new instance is not enabled; RLMainActivityTest shows a fresh standalone store leaves
		// the activity with no store. So each recorder is enabled here.
		DEMainActivity.mExtStandalone.enable();
		DEMainActivity.mExtFacebook.enable();
	}

	@After
	public void restore()
	{
		DEMainActivity.mExtStandalone = standalone;
		DEMainActivity.mExtWorkerBee = workerBee;
		DEMainActivity.mExtFacebook = facebook;
		// The activity registers itself in this static field; clearing it keeps one test's
		// activity out of the next test.
		DEMainActivity.instance = null;
	}

	@Test
	public void pauseAndResumeReachEngineStoreFacebookAndAudioFocus()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		var c = Robolectric.buildActivity(RLMainActivity.class);
		// Set before setup() runs; without this flag the second test sees no focus request at all.
		c.get().mForceAudioFous = true;
		c.setup().pause().resume();
		// The first three engine lines come from start-up steps and are skipped. Then: create and
		// mount on setup, pause the game and unmount on pause, and mount again on resume.
		assertEquals(List.of("nativeCreate(activity)", "nativeMount()", "nativePauseGame()", "nativeUnmount()", "nativeMount()"),
				engineLines().subList(3, 8));
		// setup() ends with a resume, so there are two resume pairs around the one pause; the
		// store is always called before Facebook.
		assertEquals(List.of("store resume", "fb resume", "store pause", "fb pause", "store resume", "fb resume"), calls);
		var audio = shadowOf(c.get().getSystemService(AudioManager.class));
		assertNotNull(audio.getLastAbandonedAudioFocusListener());
		// Focus is abandoned on pause with the same listener that requested it.
		assertSame(audio.getLastAbandonedAudioFocusListener(), audio.getLastAudioFocusRequest().listener);

		Intent unmounted = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard"));
		c.get().sendBroadcast(unmounted);
		// Runs the registered receiver now, before the next pause and resume.
		shadowOf(Looper.getMainLooper()).idle();
		c.pause().resume();
		// Unmount appears twice: once from the broadcast and once from the pause that follows it.
		assertEquals(List.of("nativeUnmount()", "nativePauseGame()", "nativeUnmount()"), engineLines().subList(8, 11));
		c.pause().stop().destroy();
		assertNull(DEMainActivity.instance);
		// Destroy clears the static instance and unregisters the media receiver.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(unmounted));
	}

	@Test
	public void workerBeeSkipsFacebookAndNoFocusWithoutTheFlag()
	{
		DEMainActivity.mExtWorkerBee = new _3rdPartyStore_WorkerBee();
		DEMainActivity.mExtWorkerBee.enable();
		var c = Robolectric.buildActivity(RLMainActivity.class).setup().pause();
		// With WorkerBee enabled, neither the enabled standalone recorder nor the Facebook
		// recorder is called through create, resume and pause.
		assertTrue(calls.isEmpty());
		var audio = shadowOf(c.get().getSystemService(AudioManager.class));
		assertNull(audio.getLastAudioFocusRequest());
		assertNull(audio.getLastAbandonedAudioFocusListener());
		c.stop().destroy();
	}
}
