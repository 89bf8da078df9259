package com.evsavex._3rdParty;

/** An in-game shop, identified by its shop id and token. */
public abstract class _3rdPartyShop extends _3rdPartyAddon
{
	protected String mShopID;
	protected String mShopToken;

	public abstract boolean isVisible();
	public abstract void hide();
	public abstract void show();
}
