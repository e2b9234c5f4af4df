/*
 * Static helpers for system UI: detecting a navigation bar by scanning the decor view, hiding
 * navigation in immersive mode, and pinning the font scale to 1. None of them keep state.
 * hideBottomUI also installs a visibility listener on the decor view that hides the bars again
 * whenever they come back.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统相关工具类，适配一些系统相关操作
 */
public class AndroidSystemUtil {

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * 手机导航栏是否存在，如果存在返回true，否则返回false
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity){
        // Detection relies on the window having a direct child of the decor view whose resource
        // entry name is navigationBarBackground. A bar added any other way yields false.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children without an id (-1, View.NO_ID) are skipped before their id is resolved
                // to an entry name.
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 隐藏虚拟导航栏
     */
    public static void hideBottomUI(View decorView) {    //隐藏底部导航栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |         //隐藏导航条
                View.SYSTEM_UI_FLAG_FULLSCREEN |              //全屏
                View.SYSTEM_UI_FLAG_IMMERSIVE);
        // A view holds a single such listener, so this replaces any listener set earlier on the
        // same decor view.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the fullscreen bit has cleared, the system bars are showing again,
                        // so the same flags are reapplied to hide them.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE);
                        }
                    }
                });
    }

    /**
     * 隐藏底部虚拟按键
     *
     * @param window 传入window
     */
    public static void hideBottomUIMenu(Window window) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API 12 to 18 write to the decor view directly. API 11 and below match neither
            // branch, so nothing changes there.
            View v = window.getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            WindowManager.LayoutParams params = window.getAttributes();
            // On API 19 and up the flags go through the window's layout params and take effect
            // only once setAttributes applies them.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    /**
     * SDK主动设置字体大小，忽略外界设置的字体大小
     */
    public static void setResourcesConfig(Context context) {
        Resources resources = context.getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                // 如果字体大小不是默认大小，则设置成默认字体大小
                if (config.fontScale != 1) {
                    config.fontScale = 1;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            }
        }
    }

}
