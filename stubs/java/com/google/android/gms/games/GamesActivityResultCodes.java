// Stand-in for the games service's activity result codes (value as documented for the real library).
package com.google.android.gms.games;

public class GamesActivityResultCodes
{
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
