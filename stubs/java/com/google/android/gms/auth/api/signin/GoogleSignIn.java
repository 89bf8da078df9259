// Stand-in for Google Sign-In (the sign-in server). No account is signed in on this machine and the
// sign-in screen is not here: a sign-in result intent names its account in the string extra
// "accountName". The account of the last successful sign-in is remembered for silentSignIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn
{
	static final String TAG = "GMS";

	/** The signed-in account of this process, null until a sign-in succeeded or after revokeAccess. */
	static GoogleSignInAccount sAccount;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		String name = (data == null) ? null : data.getStringExtra("accountName");
		if (name == null)
		{
			Log.d(TAG, "Sign-in failed: no account in the result.");
			return new Task<>(null, new ApiException(12500));
		}
		sAccount = new GoogleSignInAccount(name);
		Log.d(TAG, "Signed in: " + name);
		return new Task<>(sAccount, null);
	}
}
