// Stand-in for the distribution wrapper's library: starts the intent from the given activity.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class StartActivity
{
	public static void startActivity(Activity activity, Intent intent)
	{
		Log.d("Wrapper", "startActivity " + intent);
		activity.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode)
	{
		Log.d("Wrapper", "startActivityForResult " + requestCode + " " + intent);
		activity.startActivityForResult(intent, requestCode);
	}
}
