/*
 * Store backend for the T store client. _Init checks whether that client is installed, which
 * decides _Usable, and may load URLs, an app ID and mPID from a properties resource. The
 * more-games action opens its URL as it is. Rate-this-app fills the app ID into a URL template,
 * unless custom URLs were loaded.
 */
package com.evsavex._3rdParty.impls.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evsavex._3rdParty._3rdPartyStore;
import com.evsavex.neogeo.R;
import com.evsavex.utils.GameProperties;

import java.util.IllegalFormatException;
import java.util.List;

public class _3rdPartyStore_TStore extends _3rdPartyStore
{
	private boolean mAvailable = false;
	
	public String mPID = "";
	
	public _3rdPartyStore_TStore()
	{
		LOG_TAG = "TStore";
		mStoreID = StoreID.TSTORE;
		mMoreGamesURL = "onestore://common/search/EVSAVEX";
		mRateThisAppURL = "onestore://common/product/%s?view_type=1";
	}
	
	@Override
	protected void _Init(int resID)
	{
		// This runs before the resID check, so the installed-app scan, and the dialog shown when
		// the client is missing, happen on every init.
		mAvailable = checkAvailability();
		
		if (resID <= 0)
		{
			Log.d(LOG_TAG, "Nothing loaded from file.");
			return;
		}
		
		GameProperties properties = GameProperties.getInstance(mLinkedActivity, resID);
		if (properties != null)
		{
			mMoreGamesURL = properties.getString("TStore.MoreGamesURL");
			mContactURL = properties.getString("TStore.ContactURL");
			mRateThisAppURL = properties.getString("TStore.RateThisAppURL");
			mAppID = properties.getString("TStore.AppID");
			
			mPID = properties.getString("TStore.PID");
			
			mCustomURLs = true;
		}
	}
	
	/** Looks for the T store client among the installed packages and warns the user if it is missing. */
	public boolean checkAvailability()
	{
		final PackageManager pm = mLinkedActivity.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		
		int i = 0;
		for(final int lengthMax = packages.size(); i < lengthMax; ++i)
		{
			// A package counts when its name merely contains the identifier. An empty package list
			// falls straight through to the dialog and false.
			if (packages.get(i).packageName.indexOf("com.skt.skaf.A000Z00040") != -1)
			{
				return true;
			}
		}
		
		Log.i(LOG_TAG, "App TSTORE is NOT installed");
			
		// The OK button does nothing beyond closing the dialog. False is still returned, so every
		// usable()-guarded method in this class only logs instead of acting.
		AlertDialog.Builder builder = new AlertDialog.Builder(mLinkedActivity);
		builder.setMessage(R.string.tstore_client_error)
				.setPositiveButton(R.string.tstore_ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						
					}
				});
		builder.show();
			
		return false;
	}
	
	@Override
	protected void _Enable()
	{
	}

	@Override
	protected boolean _Usable()
	{
		if (mAvailable == false)
		{
			return false;
		}
		
		return true;
	}

	@Override
	public void gotoMoreGames()
	{	
		if (usable())
		{
			if (mMoreGamesURL != null && mMoreGamesURL.length() > 0)
			{
				openURL(mMoreGamesURL);
			}
			else
			{
				Log.d(LOG_TAG,"Invalid More Games URL.");
			}
		}
		else
		{
			Log.d(LOG_TAG,"gotoMoreGames() isn't available.");
		}
	}

	@Override
	public void gotoContact()	
	{
		
	}

	@Override
	public void gotoRateThisApp()
	{
		if (usable())
		{
			// mAppID must be non-empty even when a custom URL is opened verbatim.
			if (mAppID != null && mAppID.length() > 0 && mRateThisAppURL != null && mRateThisAppURL.length() > 0)
			{
				if (mCustomURLs)
				{
					openURL(mRateThisAppURL);
				}
				else
				{
					try
					{
						// The template's %s is replaced by mAppID. A template whose format
						// specifiers don't accept a single string argument throws
						// IllegalFormatException, which is logged and nothing is opened.
						String url_str = String.format(mRateThisAppURL, mAppID);
						if (url_str.length() > 0)
						{
							openURL(url_str);
						}	
					}
					catch (IllegalFormatException exception)
					{
						Log.d(LOG_TAG,"Invalid Rate URL.");					
					}
				}
			}
			else
			{
				Log.d(LOG_TAG,"Invalid AppID or Rate URL.");
			}
		}
		else
		{
			Log.d(LOG_TAG,"gotoRateThisApp() isn't available.");
		}
	}

	@Override
	public void validate() 		
	{
		
	}
}
