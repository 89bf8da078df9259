/*
 * Sets up a shop backed by the native library "fabjni". Enabling loads that library, init reads a
 * shop ID and token from a properties resource, and the usable check rejects missing or
 * placeholder credentials with a toast.
 */
package com.evsavex._3rdParty.impls.shop;

import android.util.Log;
import android.widget.Toast;

import com.evsavex._3rdParty._3rdPartyShop;
import com.evsavex.utils.GameProperties;

public class _3rdPartyShop_FabZat extends _3rdPartyShop
{		
	private static boolean mVisible = false;
	
	public _3rdPartyShop_FabZat()
	{
		LOG_TAG = "FabZat";
	}
	
	@Override
	protected void _Enable()
	{
		Log.i(LOG_TAG, "Enabled.");
		loadLibrary("fabjni");
	}
	
	@Override
	protected void _Init(int resID)
	{
		// A non-positive resource ID means there is no properties file, so mShopID and mShopToken
		// keep whatever values they already had.
		if (resID <= 0)
		{
			Log.d(LOG_TAG, "Nothing loaded from file.");
			return;
		}
		
		GameProperties properties = GameProperties.getInstance(mLinkedActivity, resID);
		if (properties != null)
		{
			mShopID = properties.getString("FabZat.shopID");
			mShopToken = properties.getString("FabZat.shopToken");
		}
	}

	@Override
	protected boolean _Usable()
	{
		// A value equal to its own key name ("shopId" or "shopToken", ignoring case) counts as an
		// unfilled template value, so a shop ID of "SHOPID" fails this check just as an empty one
		// does.
		if ((mShopID == null) || (mShopID.length() == 0) || (mShopToken == null) || (mShopToken.length() <= 0)
				|| (mShopID.equalsIgnoreCase("shopId")) || (mShopToken.equalsIgnoreCase("shopToken")))
		{
			Toast.makeText(mLinkedActivity, "Invalid FabZat store settings", Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
	}

	@Override
	public boolean isVisible()
	{		
		return mVisible;		
	}

	@Override
	public void hide()
	{		
		
	}

	@Override
	public void show()
	{		
		
	}
}
