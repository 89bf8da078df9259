package com.evsavex.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** A game's settings, read once per id from a .properties raw resource. */
public class GameProperties
{
	private static final String LOG_TAG = "GameProperties";
	private static final Map<Integer, GameProperties> sLoaded = new HashMap<Integer, GameProperties>();

	private final Properties mProperties = new Properties();

	/** Null when the resource can't be read. */
	public static GameProperties getInstance(Context context, int resID)
	{
		GameProperties properties = sLoaded.get(resID);
		if (properties == null)
		{
			properties = new GameProperties();
			try (InputStream in = context.getResources().openRawResource(resID))
			{
				properties.mProperties.load(in);
			}
			catch (Exception e)
			{
				Log.d(LOG_TAG, "Resource " + resID + " can't be read: " + e);
				return null;
			}
			sLoaded.put(resID, properties);
		}
		return properties;
	}

	/** The value, or "" for a missing key. */
	public String getString(String key)
	{
		return mProperties.getProperty(key, "");
	}
}
