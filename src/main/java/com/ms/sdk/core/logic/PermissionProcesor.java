/*
 * Shows a blocking alert that names the refused permissions and hands the user's choice to a
 * listener; the dialog itself decides nothing about what happens next.
 */
package com.ms.sdk.core.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ms.sdk.base.utils.ResourceToolsUtils;

/**
 * Explains the required permissions that were refused; the user can ask again (or go to the
 * settings page) or leave the game.
 */
public class PermissionProcesor {

    /**
     * What the caller does for each button: tryAgain for the positive one, exit for the negative
     * one.
     */
    public interface ProcessListener {
        void tryAgain();

        void exit();
    }

    public static void process(Activity activity, String permissionNames, final ProcessListener listener) {
        // Not cancelable, so back presses and outside taps are ignored and only the two buttons
        // close it; permissionNames fills the format placeholder of the message string, and
        // listener must be non-null or the button tap throws.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceToolsUtils.getString("ms_sdk_permission_title"))
                .setMessage(String.format(ResourceToolsUtils.getString("ms_sdk_permission_msg"), permissionNames))
                .setCancelable(false)
                .setPositiveButton(ResourceToolsUtils.getString("ms_sdk_permission_try_again"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.tryAgain();
                    }
                })
                .setNegativeButton(ResourceToolsUtils.getString("ms_sdk_permission_exit"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .show();
    }
}
