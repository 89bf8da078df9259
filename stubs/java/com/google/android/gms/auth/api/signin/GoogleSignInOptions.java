// Stand-in for Google Sign-In's options: the stand-in service has one kind of sign-in, so options carry nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions
{
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	public static class Builder
	{
		private final GoogleSignInOptions mOptions;

		public Builder(GoogleSignInOptions options)
		{
			mOptions = options;
		}

		public GoogleSignInOptions build()
		{
			return mOptions;
		}
	}
}
