/*
 * Store backend whose default URLs are templates: more-games fills in mAppID and contact fills in
 * the package name, and both then pass through a yes/no confirmation dialog before openURL runs.
 * Loading a properties resource replaces the URLs and marks them custom. Rate-this-app does
 * nothing, and _Usable always allows the calls.
 */
package com.evsavex._3rdParty.impls.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.evsavex._3rdParty._3rdPartyStore;
import com.evsavex.neogeo.R;
import com.evsavex.utils.GameProperties;

import java.util.IllegalFormatException;

public class _3rdPartyStore_WorkerBee extends _3rdPartyStore
{
	public _3rdPartyStore_WorkerBee()
	{	
		LOG_TAG = "WorkerBee";
		mStoreID = StoreID.WORKERBEE;
		mMoreGamesURL = "http://pass.auone.jp/app/detail?app_id=%s";
		mContactURL = "http://pass.auone.jp/app/detail?app_id=%s";
		mRateThisAppURL = "http://www.livinggames.jp/sp/#toiawase?app=%s";
	}
	
	@Override
	protected void _Enable()
	{
		
	}
	
	@Override
	protected void _Init(int resID)
	{		
		if (resID <= 0)
		{
			Log.d(LOG_TAG, "Nothing loaded from file.");
			return;
		}
		
		GameProperties properties = GameProperties.getInstance(mLinkedActivity, resID);
		if (properties != null)
		{
			mMoreGamesURL = properties.getString("WorkerBee.MoreGamesURL");
			mContactURL = properties.getString("WorkerBee.ContactURL");
			mRateThisAppURL = properties.getString("WorkerBee.RateThisAppURL");
			
			mCustomURLs = true;
		}
	}
	
	@Override
	protected boolean _Usable()
	{
		return true;
	}
	
	@Override
	public void gotoMoreGames()
	{		
		if (usable())
		{
			// The app ID is required even on the custom-URL path, which opens mMoreGamesURL
			// directly without the confirmation dialog.
			if (mAppID != null && mAppID.length() > 0)
			{
				if (mCustomURLs)
				{
					openURL(mMoreGamesURL);
				}
				else
				{
					try
					{
						// For example, an mAppID of 123 turns the default template into its page
						// URL ending in app_id=123. That URL then goes through the confirmation
						// dialog.
						String url_str = String.format(mMoreGamesURL, mAppID);
						if (url_str.length() > 0)
						{
							_OpenURL(url_str);
						}
					}
					catch (IllegalFormatException exception)
					{
						Log.d(LOG_TAG,"Invalid More Games URL.");					
					}
				}
			}
			else
			{
				Log.d(LOG_TAG,"Invalid AppID.");
			}
		}
		else
		{
			Log.d(LOG_TAG,"gotoMoreGames() isn't available.");
		}
	}
	
	/** Asks the user for confirmation before opening the given URL. */
	protected void _OpenURL(final String url)
	{
		// usable() and the URL are checked again here, so a direct call is guarded too; a null or
		// empty URL is only logged.
		if (usable())
		{
			if (url != null && url.length() > 0)
			{				
				// The dialog is built inside runOnUiThread, so this method can be called from any
				// thread. The dialog cannot be cancelled, so the user has to answer, and only the
				// yes button opens the URL.
				mLinkedActivity.runOnUiThread(new Runnable() {
					public void run()
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(mLinkedActivity);
						builder.setMessage(R.string.workerbee_more_games).setCancelable(false).setPositiveButton(R.string.workerbee_more_games_yes,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								openURL(url);
							}
						}).setOnCancelListener(
						new DialogInterface.OnCancelListener()
						{
							public void onCancel(DialogInterface dialog)
							{
							}
						}).setNegativeButton(R.string.workerbee_more_games_no,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
							}
						});
						builder.show();
					}
				});
			}
			else
			{
				Log.d(LOG_TAG,"Invalid URL.");
			}
		}
		else
		{
			Log.d(LOG_TAG,"openURL() isn't available.");
		}
	}

	@Override
	public void gotoContact()
	{
		if (usable())
		{
			try
			{
				// Unlike more-games, this fills in the package name rather than mAppID and has no
				// custom-URL branch. A loaded URL with no format specifier comes back unchanged,
				// because String.format ignores surplus arguments.
				String url_str = String.format(mContactURL, mLinkedActivity.getApplicationContext().getPackageName());
				if (url_str.length() > 0)
				{
					_OpenURL(url_str);
				}
			}
			catch (IllegalFormatException exception)
			{
				Log.d(LOG_TAG,"Invalid Contact URL.");					
			}
		}
		else
		{
			Log.d(LOG_TAG,"gotoContact() isn't available.");
		}
	}

	@Override
	public void gotoRateThisApp()
	{
	}

	@Override
	public void validate() 
	{
		if (usable())
		{
			mLinkedActivity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{					
					
				}
			});
		}
		else
		{
			Log.d(LOG_TAG,"validate() isn't available.");
		}
	}
	
	private void showError(String message)
	{
		showError(message, null);
	}
	
	/**
	 * If restartIntent is given, OK starts it and then finishes the linked activity; if it is
	 * null, OK only finishes the activity.
	 */
	private void showError(String message, final Intent restartIntent)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mLinkedActivity);
		builder.setTitle("Error");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				if (restartIntent != null)
				{
					StartActivity.startActivity(mLinkedActivity, restartIntent);
				}
				
				mLinkedActivity.finish();
			}
		});
		builder.show();
	}

}
