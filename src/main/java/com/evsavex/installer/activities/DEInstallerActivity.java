package com.evsavex.installer.activities;

import java.util.ResourceBundle;

/** The installer's localized strings, looked up by key. */
public class DEInstallerActivity
{
	public static String getString(String key)
	{
		return ResourceBundle.getBundle("com.evsavex.installer.strings").getString(key);
	}
}
