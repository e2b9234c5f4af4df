/*
 * Makes dialog windows immersive and pads a dialog's content away from a display cutout.
 * setFullScreen and hideNavigation each apply a flag set to the decor view, then install a
 * listener that reapplies it on every visibility change. adaptCutout picks a strategy: on API 28
 * and up it reads DisplayCutout insets asynchronously. Otherwise it tries adaptHuawei,
 * adaptXiaomiAndroidO, adaptOPPO and adaptVIVO in that order, stopping at the first positive
 * width. The strategy that succeeds sets equal left and right padding on the given ViewGroup and
 * reports that width through AdaptCutoutCallback.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.utils.ConvertUtils;
import com.ms.sdk.utils.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @function 设置dialog全屏、以及兼容刘海屏的工具类
 */

public class DialogSetFullScreenUtils {

    private static final String TAG = "d5g-DialogSetFullScreenUtil";

    /**
     * 设置dialog全屏模式
     */
    public static void setFullScreen(Dialog dialog) {
        // The dialog must already have a window, whose decor view receives the flags.
        final View view = dialog.getWindow().getDecorView();

        if (view != null) {
            int flags;
            int kitKat = Build.VERSION.SDK_INT;

            // API 19 and up get sticky immersive mode, so bars swiped into view hide again on
            // their own. Older versions fall back to low-profile mode.
            if (kitKat >= Build.VERSION_CODES.KITKAT) {
                // 19
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            view.setSystemUiVisibility(flags);

            final int finalFlags = flags;
            // This listener reapplies the flags on every change, not only when bars reappear.
            // Because a view holds one listener, a later hideNavigation call on the same dialog
            // replaces it.
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    if (view != null) {
                        view.setSystemUiVisibility(finalFlags);
                    }
                }
            });
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public static void hideNavigation(Dialog dialog) {

        final View view = dialog.getWindow().getDecorView();
        if (view != null) {
            int flags;
            int kitKat = Build.VERSION.SDK_INT;

            // Unlike setFullScreen, this hides only the navigation bar and leaves the status bar
            // visible, requesting dark status bar icons through the light-status-bar flag.
            if (kitKat >= Build.VERSION_CODES.KITKAT) {
                // 19
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }

            view.setSystemUiVisibility(flags);
            final int finalFlags = flags;
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    if (view != null) {
                        view.setSystemUiVisibility(finalFlags);
                    }
                }
            });
        }
    }

    /**
     * 兼容刘海屏,设置该回调会直接设置viewgroup的左右padding
     */
    public static void adaptCutout(Dialog dialog, ViewGroup viewGroup, AdaptCutoutCallback callback) {
        // callback must be non-null even on this early exit, since it is invoked here with 0.
        if (dialog == null || viewGroup == null) {
            MSLog.e(TAG, "adaptCutout: dialog and viewgrout can not be null");
            callback.complete(0);
            return;
        }

        // android 9.0
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.P) {
            adaptAndroidP(dialog, viewGroup, callback);
            return;
        }

        // A probe that returns a positive width has already applied the padding itself, so the
        // first hit wins and the remaining probes are not run.
        int height = adaptHuawei(dialog, viewGroup);
        if (height > 0) {
            callback.complete(height);
            return;
        }

        height = adaptXiaomiAndroidO(dialog, viewGroup);
        if (height > 0) {
            callback.complete(height);
            return;
        }

        height = adaptOPPO(dialog, viewGroup);
        if (height > 0) {
            callback.complete(height);
            return;
        }
        height = adaptVIVO(dialog, viewGroup);
        if (height > 0) {
            callback.complete(height);
            return;
        }

        // Reached only when every probe returned 0, so this reports 0 and no padding was changed.
        callback.complete(height);
    }

    /**
     * Android 9.0 设置刘海屏
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void adaptAndroidP(Dialog dialog, final ViewGroup viewGroup, final AdaptCutoutCallback callback) {
        MSLog.i(TAG, "adaptAndroidO: ");
        // Guards direct calls; adaptCutout already checks the version before calling here.
        if (DeviceUtils.getSDKVersionCode() < Build.VERSION_CODES.P) {
            MSLog.i(TAG, "adaptAndroidP: 不是Android 9.0");
            callback.complete(0);
            return;
        }

        String flag = new String();

        final View decorView = dialog.getWindow().getDecorView();
        // Posting defers the inset read until after the decor view has been attached and laid out.
        // When the view is not attached, getRootWindowInsets returns null and the callback gets 0.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                final WindowInsets windowInsets = decorView.getRootWindowInsets();

                if (windowInsets == null) {
                    MSLog.i(TAG, "adaptAndroidP: Activity并未设置兼容刘海屏 windowInsets == null");
                    callback.complete(0);
                    return;
                }

                final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    MSLog.i(TAG, "adaptAndroidP: Activity并未设置兼容刘海屏 displayCutout == null");
                    callback.complete(0);
                    return;
                }

                // 输出刘海屏信息
                MSLog.i(TAG, "adaptAndroidO 安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                MSLog.i(TAG, "adaptAndroidO 安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                MSLog.i(TAG, "adaptAndroidO 安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                MSLog.i(TAG, "adaptAndroidO 安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                List<Rect> rects = displayCutout.getBoundingRects();
                if (rects == null || rects.size() == 0) {
                    MSLog.i(TAG, "adaptAndroidO 不是刘海屏");
                    callback.complete(0);
                } else {
                    MSLog.i(TAG, "adaptAndroidO 刘海屏数量:" + rects.size());

                    for (Rect rect : rects) {
                        MSLog.i(TAG, "adaptAndroidO 刘海屏区域：" + rect);
                    }

                    // Padding is the larger of the left and right safe insets, never below 0. For
                    // example, left 0 and right 80 give 80 on both sides; the top and bottom
                    // insets are not used.
                    int height = 0;
                    if (displayCutout.getSafeInsetLeft() > 0) {
                        height = displayCutout.getSafeInsetLeft();
                    }

                    if (displayCutout.getSafeInsetRight() > height) {
                        height = displayCutout.getSafeInsetRight();
                    }

                    if (height >= 0) {
                        // setPadding also sets top and bottom to 0, overwriting any vertical
                        // padding the ViewGroup had. Every probe in this class does the same.
                        viewGroup.setPadding(height, 0, height, 0);
                    }
                    callback.complete(height);
                }
            }
        });
    }

    /**
     * 华为手机设置刘海屏代码，通过反射进行判断
     */
    private static int adaptHuawei(Dialog dialog, ViewGroup viewGroup) {

        MSLog.i(TAG, "adaptHuawei: ");

        // Any reflection failure leaves ret false, so a device without the loaded class reports no
        // notch.
        boolean ret = false;
        try {
            ClassLoader cl = dialog.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl
                    .loadClass("com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil
                    .getMethod("hasNotchInScreen");
            // For a static method the receiver passed to invoke is ignored, so passing the Class
            // object works.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MSLog.i(TAG, "adaptHuawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MSLog.i(TAG, "adaptHuawei hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            MSLog.i(TAG, "adaptHuawei hasNotchInScreen Exception");
        }

        if (!ret) {
            MSLog.i(TAG, "adaptHuawei: 不是刘海屏");
            return 0;
        }

        int[] notchSize = {0, 0};
        try {
            ClassLoader cl = dialog.getContext().getClassLoader();
            Class HwNotchSizeUtil = cl
                    .loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil
                    .getMethod("getNotchSize");

            notchSize = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MSLog.i(TAG, "adaptHuawei getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MSLog.i(TAG, "adaptHuawei getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            MSLog.i(TAG, "adaptHuawei getNotchSize Exception");
        }
        // Element 1 of the returned array becomes both the padding and the reported width. A null
        // or empty array, or a value of 0 or less, gives 0.
        if (notchSize == null || notchSize.length == 0 || notchSize[1] <= 0) {
            MSLog.i(TAG, "adaptHuawei: 判断是刘海屏,但是获取到的高度为错误 " + notchSize);
            return 0;
        } else {

            MSLog.i(TAG, "adaptHuawei: 是刘海屏 " + notchSize[1]);
            viewGroup.setPadding(notchSize[1], 0, notchSize[1], 0);
            return notchSize[1];
        }
    }

    /**
     * 小米手机设置刘海屏代码
     */

    private static int adaptXiaomiAndroidO(Dialog dialog, ViewGroup viewGroup) {
        MSLog.i(TAG, "adaptXiaomiAndroidO: ");
        // getIdentifier returns 0 when the system has no notch_height dimension, which leaves
        // height at 0 and applies no padding.
        int resourceId = dialog.getContext().getResources().getIdentifier("notch_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = dialog.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        if (height <= 0) {
            MSLog.i(TAG, "adaptXiaomiAndroidO: 不是刘海屏");
            return 0;
        } else {
            MSLog.i(TAG, "adaptXiaomiAndroidO: 是刘海屏 " + height);
            viewGroup.setPadding(height, 0, height, 0);
            return height;
        }
    }


    /**
     * OPPO手机设置刘海屏
     */

    private static int adaptOPPO(Dialog dialog, ViewGroup viewGroup) {
        MSLog.i(TAG, "adaptOPPO: ");
        // A system feature check runs first; without the feature, the property read is skipped.
        boolean ret = dialog.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (!ret) {
            MSLog.i(TAG, "adaptOPPO: 不是刘海屏");
            return 0;
        }

        String notchSize = getOPPOConfig("ro.oppo.screen.heteromorphism");
        try {

            // Takes the text after the last comma as the width, so a value ending in ",80" gives
            // 80. A failed property read returns "", so substring yields "" and valueOf throws; a
            // null result fails the same way. Both are caught below and return 0.
            int height = Integer.valueOf(notchSize.substring(notchSize.lastIndexOf(",") + 1, notchSize.length()));
            MSLog.i(TAG, "adaptOPPO: 是刘海屏 " + height);
            viewGroup.setPadding(height, 0, height, 0);
            return height;
        } catch (Exception e) {
            MSLog.e(TAG, "adaptOPPO: 解析高度出错?", e);
        }
        return 0;
    }

    /**
     * Reads a system property by reflection through the hidden android.os.SystemProperties class.
     * Each of the caught reflection failures is logged and turned into an empty string.
     */
    public static String getOPPOConfig(String property) {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class};
            Method get = SystemProperties.getMethod("get", paramTypes);
            // Parameters
            Object[] params = {property};
            // get is static, so the newly created instance serves only as an ignored receiver.
            return (String) get.invoke(SystemProperties.newInstance(), params);
        } catch (ClassNotFoundException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        } catch (NoSuchMethodException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        } catch (InstantiationException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        } catch (IllegalAccessException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        } catch (IllegalArgumentException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        } catch (InvocationTargetException e) {
            MSLog.e(TAG, "adaptOPPO: get error() ", e);
        }
        return "";
    }

    /**
     * VIVO手机设置刘海屏
     */
    private static int adaptVIVO(Dialog dialog, ViewGroup viewGroup) {
        MSLog.i(TAG, "adaptVIVO: ");
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Two feature ids are queried, and either one being supported counts as a notch. If
            // the second call throws, the result of the first is kept.
            ret = (boolean) get.invoke(null, 0x00000020);
            ret = (boolean) get.invoke(null, 0x00000008) || ret;
        } catch (ClassNotFoundException e) {
            MSLog.i(TAG, "adaptVIVO: get error() ", e);
        } catch (NoSuchMethodException e) {
            MSLog.i(TAG, "adaptVIVO: get error() ", e);
        } catch (IllegalAccessException e) {
            MSLog.i(TAG, "adaptVIVO: get error() ", e);
        } catch (IllegalArgumentException e) {
            MSLog.i(TAG, "adaptVIVO: get error() ", e);
        } catch (InvocationTargetException e) {
            MSLog.i(TAG, "adaptVIVO: get error() ", e);
        }

        if (!ret) {
            MSLog.i(TAG, "adaptVIVO: 不是刘海屏");
            return 0;
        }


        // The width is the fixed value from ConvertUtils.dp2px(50), not a measured one.
        int height = ConvertUtils.dp2px(50);


        MSLog.i(TAG, "adaptVIVO: 是刘海屏 " + height);
        viewGroup.setPadding(height, 0, height, 0);
        return height;
    }

    /**
     * Receives the horizontal padding in pixels that was applied, or 0 when none was.
     */
    public interface AdaptCutoutCallback {
        void complete(int height);
    }

}
