package com.evsavex.android;

import java.util.ResourceBundle;

/** The older version's launch settings and strings (the installer's bundle). */
public class LaunchActivity
{
	public static boolean USE_FMOD = false;
	public static ResourceBundle strings = ResourceBundle.getBundle("com.evsavex.installer.strings");
}
