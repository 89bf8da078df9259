/*
 * Checks the activity's start-up. With only the standalone store enabled, by RLMainActivity's
 * static block, that store is chosen. The activity then registers itself, creates a data/record
 * folder beside its external files folder and hands folders and a device id to the engine. It also
 * lays a LinearLayout over the GL surface view. With no enabled store, it shows a toast and
 * finishes before any engine call. engineLines() is shared with LifecycleTest.
 */
package com.evsavex.game.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsavex._3rdParty.impls.store._3rdPartyStore_Standalone;
import com.evsavex.game.base.views.DEGLSurfaceView;
import com.evsavex.raidenlegacy.RLMainActivity;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The program's start. */
@RunWith(RobolectricTestRunner.class)
public class RLMainActivityTest
{
	/**
	 * Engine calls show up as messages logged under the tag "Emulator", in call order. Robolectric
	 * resets ShadowLog for each test, so indices count from the start of the test.
	 */
	static List<String> engineLines()
	{
		return ShadowLog.getLogsForTag("Emulator").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void startChoosesTheStandaloneStoreAndHandsTheFoldersToTheEngine()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<RLMainActivity> controller = Robolectric.buildActivity(RLMainActivity.class).setup();
		RLMainActivity activity = controller.get();

		assertSame(DEMainActivity.mExtStandalone, activity.mStoreInUse);
		assertSame(activity, DEMainActivity.instance);
		String files = activity.getExternalFilesDir(null).getPath();
		// The write folder is the files folder plus "/../data". For files "/x/files" it is
		// "/x/files/../data", that is "/x/data", and "record" is made inside it.
		assertTrue(new File(files + "/../data/record").isDirectory());
		List<String> engine = engineLines();
		assertTrue(engine.contains("nativeSetAssetDir(" + files + ")"));
		assertTrue(engine.contains("nativeSetWriteDir(" + files + "/../data)"));
		// Manufacturer and model, joined by one space.
		assertTrue(engine.contains("nativeSetDeviceID(" + Build.MANUFACTURER + " " + Build.MODEL + ")"));
		assertTrue(engine.contains("nativeCreate(activity)"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof DEGLSurfaceView);
		// The content frame draws later children on top, so the LinearLayout at index 1 sits over
		// the surface view.
		assertTrue(content.getChildAt(1) instanceof LinearLayout);
		controller.pause().stop().destroy();
	}

	@Test
	public void withNoStoreEnabledItSaysSoAndFinishes()
	{
		// Building the activity loads RLMainActivity, whose static block enables the standalone store.
		ActivityController<RLMainActivity> controller = Robolectric.buildActivity(RLMainActivity.class);
		_3rdPartyStore_Standalone standalone = DEMainActivity.mExtStandalone;
		// Swapped after the build, so the static block has already run and does not enable this
		// unenabled instance; create() then finds no store.
		DEMainActivity.mExtStandalone = new _3rdPartyStore_Standalone();
		try
		{
			RLMainActivity activity = controller.create().get();
			assertEquals("You must enable a store", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
			// Empty because the activity finishes before any engine call.
			assertTrue(engineLines().isEmpty());
		}
		finally
		{
			// In finally, so the shared static fields come back even when an assertion fails.
			DEMainActivity.mExtStandalone = standalone;
			DEMainActivity.instance = null;
		}
	}
}
