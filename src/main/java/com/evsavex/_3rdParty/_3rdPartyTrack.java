package com.evsavex._3rdParty;

/** A tracking add-on; its lifecycle calls answer whether it is usable. */
public abstract class _3rdPartyTrack extends _3rdPartyAddon
{
	protected String mTrackID;

	public boolean onStart()
	{
		return usable();
	}

	public boolean onStop()
	{
		return usable();
	}

	public boolean onPause()
	{
		return usable();
	}

	public boolean onResume()
	{
		return usable();
	}
}
