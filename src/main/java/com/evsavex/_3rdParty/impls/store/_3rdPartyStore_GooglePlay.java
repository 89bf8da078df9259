/*
 * Links the game to Google Play Games sign-in, achievements and leaderboards, and opens store
 * pages. _Init builds the sign-in client and may replace the default URLs from a properties
 * resource. After that, connect, the activity results and the async listeners set or clear account
 * through onConnected and onDisconnect, which also report the sign-in state to native code. Every
 * achievement, leaderboard and score call first asks the base class, then needs a non-null
 * account. A show call made without an account starts a connection instead.
 */
package com.evsavex._3rdParty.impls.store;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.evsavex._3rdParty._3rdPartyStore;
import com.evsavex.game.base.activities.DEMainActivity;
import com.evsavex.utils.GameProperties;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class _3rdPartyStore_GooglePlay extends _3rdPartyStore
{
	/** Request codes for the activities started by this store. */
	private final int REQUEST_SIGN_IN = 4097;
	private final int REQUEST_SHOW_ACHIEVEMENTS = 4098;
	private final int REQUEST_SHOW_LEADERBOARDS = 4099;
	/**
	 * Static, so every instance in the process shares it: only the first connect tries a silent
	 * sign-in, and every later one launches the interactive sign-in screen.
	 */
	private static boolean isFirstConnection = true;
	
	/** Variables need for GMS API. */
	private GoogleSignInClient client;
	private GoogleSignInAccount account;

	public _3rdPartyStore_GooglePlay()
	{
		LOG_TAG = "GooglePlay";
		mStoreID = StoreID.GOOGLE_PLAY;
		mMoreGamesURL = "https://play.google.com/store/apps/developer?id=EvsaVex&referrer=utm_source%3DDotMoreGames%26utm_medium%3Dcpc%26utm_campaign%3D";
		mContactURL = "";
		mRateThisAppURL = "market://details?id=";
	}

	@Override
	protected void _Enable()
	{

	}

	@Override
	protected void _Init(int resID)
	{
		// Initialize the client
		client = GoogleSignIn.getClient(mLinkedActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
		// The account is cleared on each init. The client is built before the resID check, so it
		// exists even when no properties file is given.
		account = null;

		if (resID <= 0)
		{
			Log.d(LOG_TAG, "Nothing loaded from file.");
			return;
		}

		GameProperties properties = GameProperties.getInstance(mLinkedActivity, resID);
		if (properties != null)
		{
			mMoreGamesURL = properties.getString("GooglePlay.MoreGamesURL");
			mContactURL = properties.getString("GooglePlay.ContactURL");
			mRateThisAppURL = properties.getString("GooglePlay.RateThisAppURL");
			// Marks the URLs as complete, so gotoMoreGames and gotoRateThisApp open them verbatim
			// instead of appending the package name.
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
			if (mMoreGamesURL != null && mMoreGamesURL.length() > 0)
			{
				if (mCustomURLs)
				{
					openURL(mMoreGamesURL);
				}
				else
				{
					// In the default case the app's package name is appended to the end of the
					// built-in URL, so the rate URL, which ends in "id=", gets the package name as
					// that parameter's value.
					openURL(mMoreGamesURL + mLinkedActivity.getApplicationContext().getPackageName());
				}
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
		// not available
	}

	@Override
	public void gotoRateThisApp()
	{
		if (usable())
		{
			if (mRateThisAppURL != null && mRateThisAppURL.length() > 0)
			{
				if (mCustomURLs)
				{
					openURL(mRateThisAppURL);
				}
				else
				{
					openURL(mRateThisAppURL + mLinkedActivity.getApplicationContext().getPackageName());
				}
			}
			else
			{
				Log.d(LOG_TAG,"Invalid More Games URL.");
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
		// not available
	}

	@Override
	public boolean onStart()
	{
		return super.onStart();
	}

	@Override
	public boolean onStop()
	{
		return super.onStop();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Requests are handled only when the base class accepts them, and the method then returns
		// true for any request code, including ones not matched below.
		if (super.onActivityResult(requestCode, resultCode, data))
		{
			switch (requestCode)
			{
			case REQUEST_SIGN_IN:
			{
				// A cancelled or failed sign-in result leaves account unchanged. Only an OK result
				// from which no account can be read (getResult throws ApiException) clears it.
				if (resultCode == Activity.RESULT_OK)
				{
					try
					{
						onConnected(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
					}
					catch (Exception e)
					{
						onDisconnect();
					}
				}
				
				break;
			}
			case REQUEST_SHOW_ACHIEVEMENTS:
			case REQUEST_SHOW_LEADERBOARDS:
			{
				// RESULT_RECONNECT_REQUIRED from the achievements or leaderboards screen means the
				// Games session is no longer valid, so the account is dropped and native code is
				// told the user is signed out.
				if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
				{
					onDisconnect();
				}
				break;
			}
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean showAchievements()
	{
		if (!super.showAchievements())
		{
			return false;
		}

		if (account != null)
		{
			// The intent is fetched asynchronously. True is returned as soon as the request is
			// issued, and if the intent cannot be fetched, a new connect is started.
			Games.getAchievementsClient(mLinkedActivity, account).getAchievementsIntent()
					.addOnSuccessListener(intent -> StartActivity.startActivityForResult(mLinkedActivity, intent, REQUEST_SHOW_ACHIEVEMENTS))
					.addOnFailureListener(e -> connect());
			return true;
		}
		else
		{
			// Without an account the call starts a sign-in and reports false, so the caller has to
			// ask again once sign-in completes.
			connect();
		}

		return false;
	}

	@Override
	public boolean showLeaderboards()
	{
		if (!super.showLeaderboards())
		{
			return false;
		}

		if (account != null)
		{
			Games.getLeaderboardsClient(mLinkedActivity, account).getAllLeaderboardsIntent()
					.addOnSuccessListener(intent -> StartActivity.startActivityForResult(mLinkedActivity, intent, REQUEST_SHOW_LEADERBOARDS))
					.addOnFailureListener(e -> connect());
			return true;
		}
		else
		{
			connect();
		}

		return false;
	}

	@Override
	public boolean postAchievement(String pAchievementID, boolean pIncr)
	{
		if (!super.postAchievement(pAchievementID, pIncr))
		{
			return false;
		}

		if (account != null)
		{
			// When pIncr is set, one step is added to an incremental achievement; otherwise the
			// achievement is unlocked outright. In both cases the game-side ID is looked up in
			// mAchievementsID first.
			if (pIncr)
			{
				Games.getAchievementsClient(mLinkedActivity, account).increment(mAchievementsID.get(pAchievementID), 1);
			}
			else
			{
				Games.getAchievementsClient(mLinkedActivity, account).unlock(mAchievementsID.get(pAchievementID));
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean postScore(String pLeaderboardID, int pScore)
	{
		if (!super.postScore(pLeaderboardID, pScore))
		{
			return false;
		}

		if (account != null)
		{
			// The score is submitted without waiting for a result, so true only means that a
			// signed-in account was present.
			Games.getLeaderboardsClient(mLinkedActivity, account).submitScore(mLeaderboardsID.get(pLeaderboardID), pScore);
			return true;
		}

		return false;
	}

	@Override
	public boolean isConnected()
	{
		if (!super.isConnected())
		{
			return false;
		}
		
		return (account != null);
	}
	
	@Override
	public boolean connect()
	{
		if (!super.connect())
		{
			return false;
		}
		
		// The flag is cleared as soon as the silent attempt starts, whatever its outcome. If the
		// silent sign-in fails, the next connect shows the sign-in screen, whose result comes back
		// through onActivityResult under REQUEST_SIGN_IN.
		if (isFirstConnection)
		{
			client
				.silentSignIn()
				.addOnSuccessListener(this::onConnected)
				.addOnFailureListener(e -> onDisconnect());
			
			isFirstConnection = false;			
		}
		else
		{
			StartActivity.startActivityForResult(mLinkedActivity, client.getSignInIntent(), REQUEST_SIGN_IN);
		}
		
		return true;
	}
	
	@Override
	public boolean disconnect()
	{
		if (!super.disconnect())
		{
			return false;
		}
		
		// The account is cleared in onDisconnect once the revoke task completes, whether it
		// succeeded or not. Until then isConnected still reports true.
		client
			.revokeAccess()
			.addOnCompleteListener(mLinkedActivity, task -> onDisconnect());
		
		return true;
	}
	
	@Override
	public boolean isSignedOut()
	{
		if (!super.isSignedOut())
		{
			return false;
		}
		
		return (account == null);
	}
	
	/** If the connection has been established, we catch the final object to interact with the API. */
	private void onConnected(GoogleSignInAccount account)
	{
		this.account = account;
		// Play Games popups are shown over the activity's content view.
		Games.getGamesClient(mLinkedActivity, account).setViewForPopups(mLinkedActivity.findViewById(android.R.id.content));
		DEMainActivity.nativeSetSignIn(true);
	}

	private void onDisconnect()
	{
		account = null;
		DEMainActivity.nativeSetSignIn(false);
	}
}
