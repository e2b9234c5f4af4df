/*
 * Robolectric tests of the SDK's update actions, run against StubServer. The UpdateArea statics
 * choose what the server serves: mode is none, update or force, and ignoreRange makes it skip the
 * Range header. ranges records the Range value of each download request. Each test starts an
 * activity and sets mode itself. It then either reads an action result directly, or calls update,
 * clicks through dialogs found by their tip text and waits for the install intent, with Loop.until
 * pumping the main looper. Downloads end as 2.0.0.apk in downloads(), and a partial download is
 * named 2.0.0.apk.tmp.
 */
package com.ms.sdk.plugin.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramenix.bridge.MainActivity;
import com.bramenix.bridge.StartTest;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.plugin.update.utils.DownloadUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import stubserver.UpdateArea;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Runs once before any test in the class, and every test talks to this one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * External storage is set to mounted before StartTest.start builds the activity, so the SDK
     * finds it available from its first call.
     */
    static MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return StartTest.start();
    }

    /** Robolectric grants every permission the manifest asks for: a refusal is a name the package doesn't ask for. */
    static void storagePermission(boolean granted) {
        // Rewrites the package's requested-permission array in place. startsWith matches both the
        // plain name and the refused form, so calls can switch back and forth: false turns
        // WRITE_EXTERNAL_STORAGE into WRITE_EXTERNAL_STORAGE.refused, and true turns it back. If
        // no entry matches, nothing changes.
        String[] names = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.beldatra.cathome").requestedPermissions;
        for (int i = 0; i < names.length; i++) {
            if (names[i].startsWith(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                names[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE + (granted ? "" : ".refused");
            }
        }
    }

    static AtomicReference<Object[]> update(MainActivity activity) {
        // Returns at once, and the reference stays null until the SDK calls back. A success is
        // stored as {0, msg, data}, so both outcomes share the shape {code, msg, data}, and tests
        // assert null to show that no callback has come.
        AtomicReference<Object[]> result = new AtomicReference<>();
        MSLDSDK.action(activity, "update/update", null, new MSLDCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                result.set(new Object[]{0, msg, data});
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                result.set(new Object[]{code, msg, data});
            }
        });
        return result;
    }

    /** The shown update dialog whose tips start with the text (waits for it). */
    static Dialog dialog(String tips) {
        AtomicReference<Dialog> found = new AtomicReference<>();
        // Every shown dialog is read, so each one must have a ms_tv_update_tips TextView. When
        // several showing dialogs match, the last one in the list wins, and Loop.until fails with
        // an AssertionError after 15 seconds if none appears.
        Loop.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && text(d, "ms_tv_update_tips").startsWith(tips)) {
                    found.set(d);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static View view(Dialog d, String id) {
        return d.findViewById(ResourceToolsUtils.getid(id));
    }

    static String text(Dialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    /** Confirms the update dialog and, off wifi, the traffic warning. */
    static void confirm() {
        // Order matters: the second wait starts only after the first click, and it times out if no
        // traffic warning follows, so call this only where that warning is expected.
        view(dialog("新版本"), "ms_tv_update_confirm").performClick();
        view(dialog("您当前处于非wifi网络环境下"), "ms_tv_update_confirm").performClick();
    }

    static Intent installIntent(MainActivity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // Pops one started intent per round and drops any that is not ACTION_VIEW, so an intent
        // started before the installer is no longer there for later checks.
        Loop.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    static File downloads(MainActivity activity) {
        // Uses DownloadUtil.mSavePath once it is set, and otherwise the MsFileUtil download path.
        // mkdirs lets a test place files there before any download has made the folder.
        File dir = new File(DownloadUtil.mSavePath != null ? DownloadUtil.mSavePath
                : MsFileUtil.getMsFilePath(activity, "download"));
        dir.mkdirs();
        return dir;
    }

    static byte[] apk(MainActivity activity) throws Exception {
        // The exact bytes StubServer serves for this package at UpdateArea.version, used as the
        // expected file content.
        return UpdateArea.apk(activity.getPackageName(), UpdateArea.version);
    }

    @Test
    public void checkUpdateAnswersWhatTheServerServes() {
        MainActivity activity = start();
        UpdateArea.mode = "none";
        assertEquals(false, ((Map<?, ?>) StartTest.action(activity, "update/checkUpdate", null)[2]).get("update"));
        UpdateArea.mode = "update";
        Object[] result = StartTest.action(activity, "update/checkUpdate", null);
        Map<?, ?> data = (Map<?, ?>) result[2];
        assertEquals(0, result[0]);
        assertEquals(true, data.get("update"));
        // The download URL names the package and the served version 2.0.0, which the other tests
        // also use as the file name.
        assertTrue(((String) data.get("url")).contains("packageName=com.beldatra.cathome&version=2.0.0"));
        assertEquals(false, data.get("forceUpdate"));
        assertTrue(((String) data.get("updateTips")).startsWith("新版本 2.0.0"));
        assertEquals(1, data.get("trafficTips"));
    }

    @Test
    public void updateDownloadsWithProgressAndStartsTheInstaller() throws Exception {
        MainActivity activity = start();
        UpdateArea.mode = "update";
        File apkFile = new File(downloads(activity), "2.0.0.apk");
        // Removing any earlier 2.0.0.apk forces a real download.
        apkFile.delete();
        // Only requests made from this index on belong to this test.
        int requests = UpdateArea.ranges.size();
        AtomicReference<Object[]> result = update(activity);
        confirm();
        Intent install = installIntent(activity);
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && text(d, "ms_tv_update_tips").startsWith("您当前处于非wifi网络环境下")));
        // Exactly one request, recorded with an empty Range entry, so nothing was resumed.
        assertEquals(Arrays.asList(""), UpdateArea.ranges.subList(requests, UpdateArea.ranges.size()));
        // No further activity was started after the installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk reaches the installer through the app's file provider rather than as a file
        // path.
        assertEquals("content://com.beldatra.cathome.ms.update.fileProvider/ms_update_download/2.0.0.apk",
                install.getData().toString());
        assertArrayEquals(apk(activity), Files.readAllBytes(apkFile.toPath()));
        Dialog progress = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "正在下载".equals(text(d, "ms_tv_update_title"))).findFirst().get();
        // The progress dialog is still in the shown list after the download, and its progress is
        // above 0.
        assertTrue(((ProgressBar) view(progress, "ms_progress_bar_update_progress")).getProgress() > 0);
        // Starting the installer does not answer the update callback.
        assertNull(result.get());
    }

    @Test
    public void cancelFailsAndAForcedUpdateHasNoCancel() {
        MainActivity activity = start();
        UpdateArea.mode = "update";
        AtomicReference<Object[]> result = update(activity);
        view(dialog("新版本"), "ms_tv_update_cancel").performClick();
        Loop.until(() -> result.get() != null);
        assertEquals(Arrays.asList(-11001, "更新失败:用户取消更新"), Arrays.asList(result.get()).subList(0, 2));

        // A forced update hides cancel and keeps confirm. The result of this second call is not
        // checked.
        UpdateArea.mode = "force";
        update(activity);
        Dialog forced = dialog("新版本");
        assertEquals(View.GONE, view(forced, "ms_tv_update_cancel").getVisibility());
        assertEquals(View.VISIBLE, view(forced, "ms_tv_update_confirm").getVisibility());
    }

    @Test
    public void noUpdateServedAnswersNoUpdatableVersion() {
        MainActivity activity = start();
        UpdateArea.mode = "none";
        // With no update served, the action still succeeds: code 0, the no-updatable-version
        // message and empty data.
        Object[] result = StartTest.action(activity, "update/update", null);
        assertEquals(Arrays.asList(0, "没有可更新版本", ""), Arrays.asList(result));
    }

    @Test
    public void aPartialDownloadResumesFromItsLength() throws Exception {
        MainActivity activity = start();
        UpdateArea.mode = "update";
        File dir = downloads(activity);
        new File(dir, "2.0.0.apk").delete();
        // A .tmp file holding the apk's first 100000 bytes makes a partial download, so the resume
        // request is bytes=100000- and the finished file must still equal the whole apk.
        // Arrays.copyOf would pad with zeros, so the apk must be longer than 100000 bytes.
        Files.write(new File(dir, "2.0.0.apk.tmp").toPath(), Arrays.copyOf(apk(activity), 100000));
        update(activity);
        confirm();
        installIntent(activity);
        assertEquals("bytes=100000-", UpdateArea.ranges.get(UpdateArea.ranges.size() - 1));
        assertArrayEquals(apk(activity), Files.readAllBytes(new File(dir, "2.0.0.apk").toPath()));

        // a host that ignores the Range sends the whole apk, which replaces the part
        UpdateArea.ignoreRange = true;
        new File(dir, "2.0.0.apk").delete();
        Files.write(new File(dir, "2.0.0.apk.tmp").toPath(), Arrays.copyOf(apk(activity), 100000));
        update(activity);
        confirm();
        installIntent(activity);
        // The flag is reset before the assert, so a failed comparison does not leave later
        // downloads ignoring the Range.
        UpdateArea.ignoreRange = false;
        assertArrayEquals(apk(activity), Files.readAllBytes(new File(dir, "2.0.0.apk").toPath()));
    }

    @Test
    public void aDownloadedApkIsInstalledOnlyWhenItsLengthMatches() throws Exception {
        MainActivity activity = start();
        UpdateArea.mode = "update";
        File apkFile = new File(downloads(activity), "2.0.0.apk");
        Files.write(apkFile.toPath(), apk(activity));
        int requests = UpdateArea.ranges.size();
        update(activity);
        // Only the new-version dialog is confirmed, because with a complete file no traffic
        // warning is expected.
        view(dialog("新版本"), "ms_tv_update_confirm").performClick();
        installIntent(activity);
        // One request with an empty Range entry and no progress dialog: the existing file is
        // installed without being downloaded again.
        assertEquals(Arrays.asList(""), UpdateArea.ranges.subList(requests, UpdateArea.ranges.size()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> "正在下载".equals(text(d, "ms_tv_update_title"))));

        // A 1000-byte file no longer matches the served length, so the traffic warning and the
        // download both run again and the file is replaced.
        Files.write(apkFile.toPath(), Arrays.copyOf(apk(activity), 1000));
        update(activity);
        confirm();
        installIntent(activity);
        assertArrayEquals(apk(activity), Files.readAllBytes(apkFile.toPath()));
    }

    @Test
    public void withoutStoragePermissionTheUserIsSentToSettingsOrCancels() {
        MainActivity activity = start();
        UpdateArea.mode = "update";
        new File(downloads(activity), "2.0.0.apk").delete();
        storagePermission(false);
        AtomicReference<Object[]> result = update(activity);
        view(dialog("新版本"), "ms_tv_update_confirm").performClick();
        // With storage refused, confirming the new version shows the permission dialog, and
        // confirming that opens this app's details page in Settings.
        view(dialog("更新需开启存储权限"), "ms_tv_update_confirm").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.beldatra.cathome", settings.getData().toString());
        // Resuming while the permission is still refused keeps the dialog up. Resuming after the
        // grant moves on to the traffic warning.
        activity.onResume();
        assertTrue(dialog("更新需开启存储权限").isShowing());
        storagePermission(true);
        activity.onResume();
        dialog("您当前处于非wifi网络环境下");
        // No callback has come yet, because the update is still running.
        assertNull(result.get());

        storagePermission(false);
        AtomicReference<Object[]> cancelled = update(activity);
        view(dialog("新版本"), "ms_tv_update_confirm").performClick();
        // Cancelling the permission dialog fails the update with -11001 and the missing-permission
        // message.
        view(dialog("更新需开启存储权限"), "ms_tv_update_cancel").performClick();
        Loop.until(() -> cancelled.get() != null);
        assertEquals(Arrays.asList(-11001, "更新失败:缺少必须授权"), Arrays.asList(cancelled.get()).subList(0, 2));
    }
}
