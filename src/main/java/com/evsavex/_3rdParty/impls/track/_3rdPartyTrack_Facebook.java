/*
 * Registers under its own log tag, calls onStart from _Init without reading any properties, always
 * reports usable, and returns the base class's onPause and onResume results unchanged.
 */
package com.evsavex._3rdParty.impls.track;

import com.evsavex._3rdParty._3rdPartyTrack;

public class _3rdPartyTrack_Facebook extends _3rdPartyTrack
{
	public _3rdPartyTrack_Facebook()
	{
		LOG_TAG = "Facebook";
	}
	
	
	@Override
	protected void _Init(int pGamePropertiesID)
	{
		onStart();
	}

	@Override
	protected void _Enable()
	{
		
	}

	@Override
	protected boolean _Usable()
	{
		return true;
	}
	
	@Override
	public boolean onPause()
	{
		if (super.onPause())
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean onResume()
	{
		if (super.onResume())
		{
			return true;
		}
		return false;
	}
	
}
