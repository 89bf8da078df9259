package com.evsavex.raidenlegacy;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class RLDownloaderService extends DownloaderService {

	// You must use the public key belonging to your publisher account
	public static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	// You should also modify this salt
	public static byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Alarms are scheduled against this class name, so it must name the receiver that restarts
	 * this service.
	 */
	@Override
	public String getAlarmReceiverClassName() {
		return RLAlarmReceiver.class.getName();
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

}
