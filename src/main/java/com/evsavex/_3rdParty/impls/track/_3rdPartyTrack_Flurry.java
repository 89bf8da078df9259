/*
 * Loads a track ID from the game properties resource whose ID is passed to _Init, stores it in
 * mTrackID, and otherwise leans on the base class. Start, stop, enable and usability are
 * pass-throughs or constants: onStart/onStop return the superclass result and _Usable is always
 * true.
 */
package com.evsavex._3rdParty.impls.track;

import android.util.Log;

import com.evsavex._3rdParty._3rdPartyTrack;
import com.evsavex.utils.GameProperties;

public class _3rdPartyTrack_Flurry extends _3rdPartyTrack
{
	/*************************************************
	 * CONSTRUCT/DESTROY
	 *************************************************/
	public _3rdPartyTrack_Flurry()
	{
		LOG_TAG = "Flurry";
	}
	
	@Override
	protected void _Init(int pGamePropertiesID)
	{
		// A non-positive ID means there is no properties resource, so mTrackID is left unchanged
		// and only a debug line is logged.
		if (pGamePropertiesID > 0)
		{
			// Read the track ID from the game properties
			GameProperties lGameProperties = GameProperties.getInstance(mLinkedActivity, pGamePropertiesID);
			// getInstance may yield null; in that case nothing is read and mTrackID keeps its
			// previous value.
			if(lGameProperties != null)
				mTrackID = lGameProperties.getString("Flurry.TrackID");
		}
		else
			Log.d(LOG_TAG, "Nothing loaded from file.");
	}
	@Override
	public boolean onStart()
	{
		if ( super.onStart() )
		{
			return true;
		}
		
		return false;
	}
	@Override
	public boolean onStop()
	{
		if ( super.onStop() )
		{
			return true;
		}
		
		return false;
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
}
