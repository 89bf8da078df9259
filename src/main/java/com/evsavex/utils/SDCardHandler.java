package com.evsavex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

/** Follows the external storage's mount state and tells the engine of each change. */
public class SDCardHandler extends BroadcastReceiver
{
	public boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

	public static native void nativeMount();
	public static native void nativeUnmount();

	/** Registers itself; its owner unregisters it. */
	public SDCardHandler(Context context)
	{
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addDataScheme("file");
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
		if (mounted)
			nativeMount();
		else
			nativeUnmount();
	}
}
