/*
 * Base for the plugin's dialogs: the constructor applies the style, hardware acceleration and a
 * no-title window, forces the font scale to 1, inflates the subclass layout, schedules a width
 * adjustment and finally calls initViews. Because layout() and initViews() run inside this
 * constructor, subclasses must not rely on their own constructor body or field initializers having
 * run yet.
 */
package com.ms.sdk.plugin.update.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ResourceToolsUtils;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // requestWindowFeature must come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setResourcesConfig(context);

        int layout = layout();
        final View view = LayoutInflater.from(context).inflate(layout, null);
        setContentView(view);
        // Deferred with post so it runs once the view is attached to the dialog window and has
        // layout params to edit.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // Width scales against a 1440-pixel reference: a 1080-pixel screen gives 1080 /
                // 1440 * 1260 = 945 pixels, and screens 1440 or wider stay at 1260.
                if (screenWidth < 1440) {
                    params.width = (int) (screenWidth / 1440.0f * 1260);
                } else {
                    params.width = 1260;
                }
                view.setLayoutParams(params);
            }
        });

        initViews();
    }

    protected abstract int layout();

    protected abstract void initViews();

    /**
     * dp转px
     *
     * @param dpValue dp
     * @return px
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Changes the font scale in the given context's Resources configuration, so views using those
     * Resources ignore the system text size; for example, 1.3 becomes 1. Nothing is written when
     * the scale is already 1.
     */
    public static void setResourcesConfig(Context context) {
        //取消系统文字字号缩放
        Resources resources = context.getResources();
        if (null != resources) {
            Configuration configuration = resources.getConfiguration();
            if (null != configuration && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }
}
