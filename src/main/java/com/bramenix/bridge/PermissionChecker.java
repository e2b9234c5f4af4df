/*
 * Asks the user at runtime for phone-state, external-storage and Wi-Fi-state permissions for the
 * current Unity activity, and closes that activity when the first two are still missing.
 * CheckPermission starts the flow. The host activity must forward its permission results to
 * onRequestPermissionsResult, which matches them by REQUEST_PERMISSIONS_CODE. Every method reads
 * UnityPlayer.currentActivity, so it must be set before any call.
 */
package com.bramenix.bridge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
	
	public static final int REQUEST_PERMISSIONS_CODE = 100;
	
	/**
	 * Gathers the permissions not yet granted so they can be asked for in one dialog; it is static
	 * and shared by all calls.
	 */
	private static List<String> _needRequestPMSList = new ArrayList<String>();
	
	/**
	 * 检测Android的各种权限，SDK 23以上
	 */
	public static void CheckPermission() {
		// Runtime permission prompts exist only from API level 23; below that nothing is
		// requested.
		if (Build.VERSION.SDK_INT >= 23) {
			_CheckAndRequestPermissions();
		} 
	}
	
	/**
	 * 检查是否拥有必要的权限
	 * @return boolean
	 */
	private static boolean _IsNecessaryPermissionGranted() {
		return ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * 检测权限并提权
	 */
	private static void _CheckAndRequestPermissions() {
		if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			_needRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			_needRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
			_needRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
		}
		
		// Skips the request when all three are granted; the list is copied into an array because
		// requestPermissions takes a String array.
		if(_needRequestPMSList.size() != 0) {
			String[] permissions = new String[_needRequestPMSList.size()];
			_needRequestPMSList.toArray(permissions);
			ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permissions, REQUEST_PERMISSIONS_CODE);
		}
	}
	
	public static void onRequestPermissionsResult(int requestCode, 
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode == REQUEST_PERMISSIONS_CODE) {
			// Rechecks the current grants rather than reading grantResults, and only phone-state
			// and storage count, so a denied Wi-Fi-state permission alone does not enter this
			// branch.
			if(!_IsNecessaryPermissionGranted()) {
				Toast.makeText(UnityPlayer.currentActivity, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + UnityPlayer.currentActivity.getPackageName());
				intent.setData(uri);
				// Opens this package's system settings page so the user can grant the permissions
				// by hand, then finishes the activity; the page is started while the activity is
				// still alive.
				UnityPlayer.currentActivity.startActivity(intent);

				UnityPlayer.currentActivity.finish();
			}
		}
	}
	
	private static void _Init() {
		IDSAdManager.GetInstance().InitMobgiAds();
	}
	
}
