/*
 * Checks that the alarm receiver starts the downloader service only while the main expansion file
 * is missing from the OBB folder. It also checks that the service logs its public key and salt for
 * the licence check and then stops itself, because the licence is refused.
 */
package com.evsavex.raidenlegacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The alarm starts the download service while the expansion file is missing; the licence is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest
{
	/**
	 * Sends an explicit broadcast to RLAlarmReceiver and idles the main looper so the receiver has
	 * run before started services are read.
	 */
	static void alarm(Application app)
	{
		app.sendBroadcast(new Intent().setClass(app, RLAlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmStartsTheServiceOnlyWithoutTheFileAndTheLicenceIsRefused() throws Exception
	{
		ShadowEnvironment.addExternalDir("sdcard");
		Application app = RuntimeEnvironment.getApplication();

		alarm(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RLDownloaderService.class.getName(), started.getComponent().getClassName());

		// startCommand(0, 1) runs onStartCommand with no flags and start id 1.
		RLDownloaderService service = Robolectric.buildService(RLDownloaderService.class, started).create().startCommand(0, 1).get();
		assertTrue(ShadowLog.getLogsForTag("Downloader").stream().anyMatch(l -> l.msg.contains("public key " + RLDownloaderService.BASE64_PUBLIC_KEY + ", salt " + Arrays.toString(RLDownloaderService.SALT))));
		assertTrue(shadowOf(service).isStoppedBySelf());

		// Named as the marshaller expects, main.<versionCode>.<packageName>.obb, here with version
		// code 63.
		assertTrue(new File(app.getObbDir(), "main.63.com.evsavex.raidenlegacy.obb").createNewFile());
		alarm(app);
		// With the file present, no service is started.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
