// Stand-in for Google Sign-In's account: a signed-in player, known by name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
	private final String mName;

	GoogleSignInAccount(String name)
	{
		mName = name;
	}

	@Override
	public String toString()
	{
		return mName;
	}
}
