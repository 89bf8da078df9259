// Stand-in for Google Sign-In's client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
	GoogleSignInClient()
	{
	}

	/** Succeeds with the remembered account; fails (status 4, sign-in required) when there is none. */
	public Task<GoogleSignInAccount> silentSignIn()
	{
		Log.d(GoogleSignIn.TAG, "Silent sign-in: " + GoogleSignIn.sAccount);
		if (GoogleSignIn.sAccount == null)
		{
			return new Task<>(null, new ApiException(4));
		}
		return new Task<>(GoogleSignIn.sAccount, null);
	}

	public Intent getSignInIntent()
	{
		return new Intent("com.google.android.gms.auth.SIGN_IN");
	}

	public Task<Void> revokeAccess()
	{
		Log.d(GoogleSignIn.TAG, "Access revoked: " + GoogleSignIn.sAccount);
		GoogleSignIn.sAccount = null;
		return new Task<>(null, null);
	}
}
