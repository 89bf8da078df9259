// Stand-in for Scoreloop's Achievement model (com.scoreloop.client.android.core.model): an
// achievement and its award, whose identifier is the id the achievement was asked for by.
package com.scoreloop.client.android.core.model;

public class Achievement
{
	public static class Award
	{
		private final String mIdentifier;

		Award(String identifier)
		{
			mIdentifier = identifier;
		}

		public String getIdentifier()
		{
			return mIdentifier;
		}
	}

	private final Award mAward;

	public Achievement(String awardIdentifier)
	{
		mAward = new Award(awardIdentifier);
	}

	public Award getAward()
	{
		return mAward;
	}

	@Override
	public String toString()
	{
		return "Achievement " + mAward.getIdentifier();
	}
}
