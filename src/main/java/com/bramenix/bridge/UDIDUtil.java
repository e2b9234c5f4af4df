/*
 * Derives a device identifier from build properties, the Android ID and the Wi-Fi MAC address, and
 * condenses them into an MD5 hex string. GetDeviceID joins the other getters' results in a fixed
 * order, so changing any getter or that order changes every ID it produces.
 */
package com.bramenix.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UDIDUtil {
	private Context mContext;

	public UDIDUtil(Context mContext) {
		this.mContext = mContext;
	}

	public String getPesudoUniqueID() {
		// Appends one digit per build field, its length mod 10, after the fixed prefix: a BRAND of
		// "google" (6 chars) adds 6 and a 12-char MODEL adds 2, giving 15 characters.
		String buildInfo = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
		String serial = "serial";
		try {
			// Reads SERIAL by reflection; any failure falls back to the literal serial, and both
			// paths return serial followed by the build digits.
			serial = Build.class.getField("SERIAL").get((Object)null).toString();
			return serial + buildInfo;
		} catch (Exception e) {
			serial = "serial";
		}

		return serial + buildInfo;
	}

	public String getIMEI() {
		return "";
	}

	public String getAndroidID() {
		String androidId = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
		if(androidId == null) {
			androidId = "";
		}

		return androidId;
	}

	public String getWLANMACAddress() {
		String result = "";

		WifiManager wifiManager = (WifiManager)this.mContext.getSystemService("wifi");
		if(wifiManager != null) {
			String macAddress = wifiManager.getConnectionInfo().getMacAddress();
			if(macAddress == null) {
				macAddress = "";
			}

			result = macAddress;
		}

		return result;
	}

	public String getBTMACAddress() {
		String result = "";

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter != null) {
			String address = adapter.getAddress();
			if(address == null) {
				address = "";
			}

			result = address;
		}

		return result;
	}

	public String GetDeviceID() {
		String source = this.getIMEI();
		source += this.getPesudoUniqueID();
		source += this.getAndroidID();
		source += this.getWLANMACAddress();

		MessageDigest digest = null;

		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		digest.update(source.getBytes(), 0, source.length());
		byte[] hash = digest.digest();
		String hex = new String();

		// Each byte is masked to 0..255 and written as two hex digits, padding values up to 15
		// with a zero: byte -1 gives ff and 10 gives 0a, so the 16-byte hash yields 32 uppercase
		// characters.
		for(int i = 0; i < hash.length; ++i) {
			int value = hash[i] & 255;
			if(value <= 15) {
				hex = hex + "0";
			}

			hex = hex + Integer.toHexString(value);
		}

		return hex.toUpperCase();
	}
}
