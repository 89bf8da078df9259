/*
 * Checks how the chosen store drives store pages, the rate prompt and add-on settings. The store
 * is picked from the enabled static store fields on DEMainActivity. start() replaces any running
 * activity and sets both property fields before setup. opened() reads the next intent the activity
 * started. ask() opens the rate prompt and picks one of its items. After each test, restore()
 * destroys the activity and puts back the static fields captured when the test object was built.
 */
package com.evsavex.game.base.activities;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evsavex._3rdParty.impls.shop._3rdPartyShop_FabZat;
import com.evsavex._3rdParty.impls.store.*;
import com.evsavex.raidenlegacy.R;
import com.evsavex.raidenlegacy.RLMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Store pages, the rate prompt, the store choice and the add-on settings. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest
{
	/**
	 * Captured before any test replaces them with fresh enabled instances.
	 */
	final _3rdPartyStore_GooglePlay gp = DEMainActivity.mExtGooglePlay;
	final _3rdPartyStore_TStore ts = DEMainActivity.mExtTStore;
	final _3rdPartyStore_WorkerBee wb = DEMainActivity.mExtWorkerBee;
	final _3rdPartyShop_FabZat fz = DEMainActivity.mExtFabZat;
	ActivityController<RLMainActivity> c;

	@After
	public void restore()
	{
		// Destroying first lets the activity unregister before the shared fields are put back.
		if (c != null)
			c.pause().stop().destroy();
		DEMainActivity.mExtGooglePlay = gp;
		DEMainActivity.mExtTStore = ts;
		DEMainActivity.mExtWorkerBee = wb;
		DEMainActivity.mExtFabZat = fz;
		DEMainActivity.instance = null;
	}

	/**
	 * Both property fields are set on the built activity before setup() so they are in place when
	 * it starts. Tests pass -1, or R.raw.game, whose settings supply the more-games URL and the
	 * FabZat settings.
	 */
	RLMainActivity start(int props)
	{
		// A second start() in one test tears down the first activity.
		if (c != null)
			c.pause().stop().destroy();
		c = Robolectric.buildActivity(RLMainActivity.class);
		c.get().mProps_GooglePlay = c.get().mProps_FabZat = props;
		return c.setup().get();
	}

	String opened()
	{
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	/**
	 * This is only the latest dialog, so "no new dialog" is checked with assertSame against an
	 * earlier one.
	 */
	static AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Shows the rate menu, clicks the item at the given index, and returns whatever dialog is
	 * latest afterwards.
	 */
	static AlertDialog ask(int item)
	{
		DEMainActivity.rateThisApp();
		shadowOf(dialog()).clickOnItem(item);
		return dialog();
	}

	/**
	 * Idles the main looper so work posted by the click runs before the assertions.
	 */
	static void press(AlertDialog d, int button)
	{
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void standaloneHasNoPagesNoPromptAndDisabledAddOnsAreNotInitialised()
	{
		RLMainActivity a = start(-1);
		assertSame(DEMainActivity.mExtStandalone, a.mStoreInUse);
		assertFalse(DEMainActivity.socialIsConnected());
		DEMainActivity.rateThisApp();
		DEMainActivity.gotoMoreGames();
		DEMainActivity.gotoRateThisApp();
		assertNull(dialog());
		assertNull(opened());
		// FabZat was not enabled, so its init() was not available.
		assertEquals("init() isn't available.", ShadowLog.getLogsForTag("FabZat").get(0).msg);
	}

	@Test
	public void googlePlayWinsAndRatePromptStoresEachAnswer()
	{
		(DEMainActivity.mExtGooglePlay = new _3rdPartyStore_GooglePlay()).enable();
		(DEMainActivity.mExtTStore = new _3rdPartyStore_TStore()).enable();
		RLMainActivity a = start(-1);
		assertSame(DEMainActivity.mExtGooglePlay, a.mStoreInUse);
		assertNull(dialog()); // the T store, not chosen, did not check for its client
		// The rate page uses the market scheme with the app's package as id.
		String rate = "android.intent.action.VIEW market://details?id=com.evsavex.raidenlegacy";
		DEMainActivity.gotoRateThisApp();
		assertEquals(rate, opened());
		DEMainActivity.gotoMoreGames();
		// The campaign sits URL-encoded inside the link (%3D is '='), so only the end is compared.
		assertTrue(opened().endsWith("utm_campaign%3Dcom.evsavex.raidenlegacy"));
		DEMainActivity.openURL("http://x.example/");
		assertEquals("android.intent.action.VIEW http://x.example/", opened());

		SharedPreferences p = a.getSharedPreferences("ratingPrefs", 0);
		String k = "askedForRating";
		DEMainActivity.rateThisApp();
		AlertDialog menu = dialog();
		press(menu, BUTTON_NEGATIVE);
		// Cancelling the menu itself stores no answer.
		assertFalse(p.contains(k));
		// Item 1 with the neutral button stores true and opens no page.
		press(ask(1), BUTTON_NEUTRAL);
		assertTrue(p.getBoolean(k, false));
		assertNull(opened());
		AlertDialog confirm = ask(0);
		press(confirm, BUTTON_POSITIVE);
		assertEquals(rate, opened());
		// Item 0 confirmed opens the rate page and stores false.
		assertFalse(p.getBoolean(k, true));
		DEMainActivity.rateThisApp();
		// With the answer stored as false, rateThisApp shows no new dialog.
		assertSame(confirm, dialog());

		// Clearing the preferences brings the prompt back for the next case.
		p.edit().clear().commit();
		// Declining the confirmation also stores false.
		press(ask(0), BUTTON_NEGATIVE);
		assertFalse(p.getBoolean(k, true));
		p.edit().clear().commit();
		menu = ask(3);
		// Item 3 stores false, opens nothing and leaves no newer dialog.
		assertTrue(dialog() == menu && !p.getBoolean(k, true));
		assertNull(opened());
	}

	@Test
	public void tStoreWinsOverWorkerBeeAndNeedsItsClient()
	{
		(DEMainActivity.mExtTStore = new _3rdPartyStore_TStore()).enable();
		(DEMainActivity.mExtWorkerBee = new _3rdPartyStore_WorkerBee()).enable();
		RLMainActivity a = start(-1);
		// TStore is chosen over WorkerBee, but without its client package installed it shows the
		// client error and is not usable.
		assertSame(DEMainActivity.mExtTStore, a.mStoreInUse);
		AlertDialog error = dialog();
		assertEquals(a.getString(R.string.tstore_client_error), shadowOf(error).getMessage());
		assertFalse(a.mStoreInUse.usable());
		DEMainActivity.rateThisApp();
		DEMainActivity.gotoRateThisApp();
		// While unusable, the prompt and the rate page do nothing: the error stays the latest
		// dialog.
		assertSame(error, dialog());
		assertNull(opened());

		PackageInfo client = new PackageInfo();
		client.packageName = "com.skt.skaf.A000Z00040";
		shadowOf(a.getPackageManager()).installPackage(client);
		(DEMainActivity.mExtTStore = new _3rdPartyStore_TStore()).enable();
		// Restarting with a fresh enabled instance runs the client check again, now with the
		// package installed.
		start(-1);
		assertTrue(DEMainActivity.mExtTStore.usable());
		DEMainActivity.gotoRateThisApp();
		assertEquals("android.intent.action.VIEW onestore://common/product/YOUR_TSTORE_APP_ID?view_type=1", opened());
	}

	@Test
	public void workerBeeConfirmsBeforeOpeningItsPages()
	{
		(DEMainActivity.mExtWorkerBee = new _3rdPartyStore_WorkerBee()).enable();
		RLMainActivity a = start(-1);
		assertSame(DEMainActivity.mExtWorkerBee, a.mStoreInUse);
		DEMainActivity.workerBeeURLRaiden();
		// WorkerBee asks first; its page opens only after the positive button.
		assertEquals(a.getString(R.string.workerbee_more_games), shadowOf(dialog()).getMessage());
		assertNull(opened());
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("android.intent.action.VIEW http://pass.auone.jp/app/detail?app_id=WORKERBEE_APP_ID_RAIDEN", opened());
		DEMainActivity.workerBeeContactSupport();
		// The negative button opens nothing.
		press(dialog(), BUTTON_NEGATIVE);
		assertNull(opened());
		DEMainActivity.workerBeeContactSupport();
		press(dialog(), BUTTON_POSITIVE);
		assertEquals("android.intent.action.VIEW http://pass.auone.jp/app/detail?app_id=com.evsavex.raidenlegacy", opened());
	}

	@Test
	public void propertiesGiveTheUrlsAndFabZatRejectsPlaceholders()
	{
		(DEMainActivity.mExtGooglePlay = new _3rdPartyStore_GooglePlay()).enable();
		(DEMainActivity.mExtFabZat = new _3rdPartyShop_FabZat()).enable();
		// With R.raw.game as properties, the more-games link is the developer page from that
		// resource, and FabZat rejects its settings with a toast.
		start(R.raw.game);
		DEMainActivity.gotoMoreGames();
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=EvsaVex", opened());
		assertFalse(DEMainActivity.mExtFabZat.usable());
		assertEquals("Invalid FabZat store settings", ShadowToast.getTextOfLatestToast());
	}
}
