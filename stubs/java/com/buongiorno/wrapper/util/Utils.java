// Stand-in for the distribution wrapper's utilities; no wrapper is present, so package info stays as the system gave it.
package com.buongiorno.wrapper.util;

import android.content.pm.PackageInfo;

public class Utils
{
	public static void exit(int code)
	{
		System.exit(code);
	}

	public static void filterPackageInfo(PackageInfo info)
	{
	}
}
