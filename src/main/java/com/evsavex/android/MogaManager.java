package com.evsavex.android;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

/**
 * Finds a Moga controller among the connected input devices (a device whose name contains "moga",
 * case ignored; "pro" in its name makes it a Pro) and reports its state to the engine through
 * EvsaVexActivity.GetMogaInfos.
 */
public class MogaManager implements InputManager.InputDeviceListener
{
	private static MogaManager sInstance;

	private final InputManager mInputManager;

	private MogaManager(Context context)
	{
		mInputManager = (InputManager) context.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
	}

	public static MogaManager getInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new MogaManager(context);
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

	private void report()
	{
		String name = findMogaName();
		EvsaVexActivity.GetMogaInfos(name != null, name != null && name.contains("pro"));
	}

	/**
	 * Reports the state found now; with watch, reports it again whenever an input device is
	 * added, removed or changed, until onPause.
	 */
	public void onResume(EvsaVexActivity activity, boolean watch)
	{
		report();
		if (watch)
			mInputManager.registerInputDeviceListener(this, null);
	}

	public void onPause()
	{
		mInputManager.unregisterInputDeviceListener(this);
	}

	public void onDestroy()
	{
		onPause();
		sInstance = null;
	}

	@Override
	public void onInputDeviceAdded(int deviceId)
	{
		report();
	}

	@Override
	public void onInputDeviceRemoved(int deviceId)
	{
		report();
	}

	@Override
	public void onInputDeviceChanged(int deviceId)
	{
		report();
	}
}
