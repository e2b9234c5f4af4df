/*
 * Robolectric tests of the host activity's helpers that Unity calls: splash hiding, toasts, the
 * channel id, asset copying and sharing, network checks, the permission check with its refusal
 * path, and the device id. Each test starts a fresh activity through StartTest.start. It then
 * reads the outcome from Robolectric shadows such as the latest toast, the next started activity
 * or the last permission request.
 */
package com.bramenix.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testutil.Loop;

/** MainActivity's public methods that Unity calls, PermissionChecker and UDIDUtil. */
@RunWith(RobolectricTestRunner.class)
public class HostUtilitiesTest {

    @Test
    public void hideSplashHidesTheSplashView() {
        MainActivity activity = StartTest.start();
        // The Unity player is taken as the first child of the content view and the splash as its
        // last child, so this test relies on that view order.
        ViewGroup unityPlayer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View splash = unityPlayer.getChildAt(unityPlayer.getChildCount() - 1);
        activity.HideSplash();
        // The check goes through Loop.until rather than a single assertion, so the hide may happen
        // after HideSplash returns.
        Loop.until(() -> splash.getVisibility() == View.GONE);
    }

    @Test
    public void showToastAndGetChannelID() {
        MainActivity activity = StartTest.start();
        activity.ShowToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // In this test setup the expected channel id is an empty string, not null.
        assertEquals("", activity.GetChannelID());
    }

    @Test
    public void copyAssetsFileToPhoneCopiesOnceAndShareSendsTheFile() throws Exception {
        MainActivity activity = StartTest.start();
        // The copy goes to the mhdtw folder under the public external storage root. The same file
        // is shared below.
        File copy = new File(Environment.getExternalStoragePublicDirectory("") + "/mhdtw/share_image.png");
        byte[] asset = activity.getAssets().open("share_image.png").readAllBytes();
        activity.CopyAssetsFileToPhone(activity, "share_image.png");
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        Files.write(copy.toPath(), new byte[]{1});
        activity.CopyAssetsFileToPhone(activity, "share_image.png"); // a non-empty file stays
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(copy.toPath()));
        Files.write(copy.toPath(), new byte[0]);
        activity.CopyAssetsFileToPhone(activity, "share_image.png"); // an empty one is copied over
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

        // With a file path and true as the last argument, Share sends an image through a chooser.
        // The second argument becomes the subject and the third the text, as the asserts show.
        activity.Share(activity, copy.getPath(), "猫之家", "来玩", "", true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("来玩", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("猫之家", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // An empty path with false gives a text/plain send with neither a stream nor a subject
        // extra. The third argument is still the text.
        activity.Share(activity, "", "", "只有文字", "", false);
        // getNextStartedActivity removes each intent as it is read, so this returns the second
        // chooser, not the first.
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM) || send.hasExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void isNetworkEnableAnswersFromWifiOrMobile() {
        MainActivity activity = StartTest.start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Trace: with both types down the result is false, with mobile alone it is true, and with
        // wifi alone it is true, so either type is enough.
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, false);
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, false);
        assertFalse(activity.IsNetworkEnable());
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(activity.IsNetworkEnable());
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, false);
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, true);
        assertTrue(activity.IsNetworkEnable());
    }

    /**
     * Builds a shadow NetworkInfo for one type with matching detailed and coarse states, so the
     * activity sees that type as connected or disconnected.
     */
    private static void setNetwork(ConnectivityManager cm, int type, boolean connected) {
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void checkPermissionAsksForTheMissingOnesAndARefusalClosesTheGame() {
        MainActivity activity = StartTest.start();
        // All three are denied at application level, so CheckPermission finds every one of them
        // missing and asks for all three.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE);
        PermissionChecker.CheckPermission();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE};
        // CheckPermission uses request code 100, and the same code is fed back into
        // onRequestPermissionsResult below.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With all three refused, the toast names READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE
        // joined by 、, and the activity opens its app settings page and then finishes.
        activity.onRequestPermissionsResult(100, asked, refused);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package: Uri built from its package
        // name.
        assertEquals("package:com.beldatra.cathome", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheTwoRequiredPermissionsCloseTheGame() {
        MainActivity activity = StartTest.start();
        // Only ACCESS_WIFI_STATE is refused and neither required permission is missing, so no
        // settings page opens and the activity keeps running.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_WIFI_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void getDeviceIDIsTheSameTwiceOnOneDevice() {
        MainActivity activity = StartTest.start();
        String id = new UDIDUtil(activity).GetDeviceID();
        // The id must be 32 upper-case hex characters. The message argument prints the actual id
        // if the match fails.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        // An application context yields the same id as the activity, so the id does not depend on
        // the kind of context.
        assertEquals(id, new UDIDUtil(activity.getApplicationContext()).GetDeviceID());
        // Changing ANDROID_ID changes the result, so the id depends on it and is not kept across
        // UDIDUtil instances.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertNotEquals(id, new UDIDUtil(activity).GetDeviceID());
    }
}
