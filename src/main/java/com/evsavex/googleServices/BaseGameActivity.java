/*
 * Signs the player in to the games service only when beginUserInitiatedSignIn is called: the
 * sign-in screen starts under request code 9001, and onActivityResult turns its answer into the
 * stored account and a call to onSignInSucceeded or onSignInFailed. A cancelled result and an
 * ApiException both end in onSignInFailed. getGamesClient passes whatever account is stored, which
 * is null before a sign-in succeeds and after signOut.
 */
package com.evsavex.googleServices;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/** An activity signed in to the games service on the player's demand. */
public abstract class BaseGameActivity extends Cocos2dxActivity
{
	private static final int REQUEST_SIGN_IN = 9001;

	private GoogleSignInAccount account;

	public void beginUserInitiatedSignIn()
	{
		startActivityForResult(GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), REQUEST_SIGN_IN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The superclass sees every result first, including ones with other request codes.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SIGN_IN)
		{
			return;
		}

		if (resultCode == RESULT_OK)
		{
			try
			{
				account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
				onSignInSucceeded();
				return;
			}
			catch (ApiException e)
			{
				// The service has logged why; the sign-in failed.
			}
		}
		onSignInFailed();
	}

	public void signOut()
	{
		GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).revokeAccess();
		account = null;
	}

	public GamesClient getGamesClient()
	{
		return Games.getGamesClient(this, account);
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
