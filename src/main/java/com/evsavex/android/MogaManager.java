package com.evsavex.android;

import android.content.Context;
import android.view.InputDevice;

/**
 * Finds a Moga controller among the connected input devices (a device whose name contains "moga",
 * case ignored; "pro" in its name makes it a Pro) and reports its state to the engine through
 * EvsaVexActivity.GetMogaInfos.
 */
public class MogaManager
{
	private static MogaManager sInstance;

	public static MogaManager getInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new MogaManager();
		return sInstance;
	}

	private static String findMogaName()
	{
		for (int id : InputDevice.getDeviceIds())
		{
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && device.getName().toLowerCase().contains("moga"))
				return device.getName().toLowerCase();
		}
		return null;
	}

	public boolean isConnected()
	{
		return findMogaName() != null;
	}

	/** Reports the controller's state as it is found on each resume. */
	public void onResume(EvsaVexActivity activity, boolean report)
	{
		String name = findMogaName();
		if (report)
			EvsaVexActivity.GetMogaInfos(name != null, name != null && name.contains("pro"));
	}

	public void onPause()
	{
		// Nothing is watched between resumes.
	}

	public void onDestroy()
	{
		sInstance = null;
	}
}
