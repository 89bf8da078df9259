package com.evsavex._3rdParty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * What the store, shop and tracking add-ons share: an add-on does nothing until it is enabled,
 * and is initialised with the activity it works for.
 */
public abstract class _3rdPartyAddon
{
	protected String LOG_TAG;
	protected Activity mLinkedActivity;
	private boolean mEnabled = false;

	protected abstract void _Enable();
	protected abstract void _Init(int resID);
	protected abstract boolean _Usable();

	public void enable()
	{
		mEnabled = true;
		_Enable();
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	/** A disabled add-on is not initialised. */
	public void init(Activity activity, int resID)
	{
		if (!mEnabled)
		{
			Log.d(LOG_TAG, "init() isn't available.");
			return;
		}
		mLinkedActivity = activity;
		_Init(resID);
	}

	public boolean usable()
	{
		return mEnabled && _Usable();
	}

	protected void loadLibrary(String name)
	{
		try
		{
			System.loadLibrary(name);
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.i(LOG_TAG, "Loading library " + name + " failed!");
		}
	}

	protected void openURL(String url)
	{
		mLinkedActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
