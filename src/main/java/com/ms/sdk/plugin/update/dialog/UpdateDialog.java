/*
 * Update prompt dialog whose views are looked up by resource name when BaseDialog's constructor
 * calls initViews, after which callers chain setTitle, setTips and the listener setters before
 * show. Clicks on both buttons go through onClick, which forwards them to whichever listener is
 * stored. Only the cancel path dismisses the dialog itself, so confirm listeners must dismiss it
 * themselves. The progress row keeps its layout visibility until showProgressBar, and setProgress
 * updates the bar and both labels together.
 */
package com.ms.sdk.plugin.update.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.update.dialog.base.BaseDialog;

/**
 * 更新Dialog
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Assigned by initViews while the superclass constructor runs; these fields have no
     * initializers, which would otherwise run after super() and reset them to null.
     */
    private TextView mTvTips;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvTitle;
    private LinearLayout mLlProgress;
    private TextView mTvProgress1;
    private TextView mTvProgress2;
    private ProgressBar mProgressBar;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;

    /**
     * dialog创建方法
     *
     * @param context activity
     * @return UpdateDialog
     */
    public static UpdateDialog create(Context context) {
        return new UpdateDialog(context);
    }

    public UpdateDialog(@NonNull Context context) {
        super(context);
        // The back key and outside touches cannot close it, so only the buttons end the dialog.
        setCancelable(false);
    }

    @Override
    protected int layout() {
        return ResourceToolsUtils.getLayout("ms_sdk_update_ui_dialog_update");
    }

    @Override
    protected void initViews() {
        mTvTitle = findViewById(ResourceToolsUtils.getid("ms_tv_update_title"));
        mTvTips = findViewById(ResourceToolsUtils.getid("ms_tv_update_tips"));

        mTvCancel = findViewById(ResourceToolsUtils.getid("ms_tv_update_cancel"));
        mTvCancel.setOnClickListener(this);
        mTvConfirm = findViewById(ResourceToolsUtils.getid("ms_tv_update_confirm"));
        mTvConfirm.setOnClickListener(this);

        mLlProgress = findViewById(ResourceToolsUtils.getid("ms_ll_update_progress"));
        mProgressBar = findViewById(ResourceToolsUtils.getid("ms_progress_bar_update_progress"));
        mTvProgress1 = findViewById(ResourceToolsUtils.getid("ms_tv_update_progress1"));
        mTvProgress2 = findViewById(ResourceToolsUtils.getid("ms_tv_update_progress2"));

    }

    public UpdateDialog setTitle(String text) {
        mTvTitle.setText(text);
        return this;
    }

    public UpdateDialog setTips(String text) {
        mTvTips.setVisibility(View.VISIBLE);
        // Empty text keeps whatever the view already shows, but the tips view is still made
        // visible.
        if (!TextUtils.isEmpty(text)) {
            mTvTips.setText(text);
        }
        return this;
    }

    public UpdateDialog setConfirmListener(View.OnClickListener listener) {
        // Passing null text keeps the button's current label and visibility and only stores the
        // listener.
        return setConfirmListener(null, listener);
    }

    public UpdateDialog setConfirmListener(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTvConfirm.setText(text);
            mTvConfirm.setVisibility(View.VISIBLE);
        }
        mConfirmListener = listener;
        return this;
    }

    public UpdateDialog showProgressBar() {
        mLlProgress.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The labels assume a scale of 100: 42 gives "42%" and "42/100", while the bar uses whatever
     * maximum its layout defines.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);

        mTvProgress1.setText(progress + "%");
        mTvProgress2.setText(progress + "/100");
    }

    public UpdateDialog setCancelListener(View.OnClickListener listener) {
        return setCancelListener(null, listener);
    }

    public UpdateDialog setCancelListener(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTvCancel.setText(text);
            mTvCancel.setVisibility(View.VISIBLE);
        }
        mCancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved by name on every click, using the same names as initViews.
        if (id == ResourceToolsUtils.getid("ms_tv_update_confirm")) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(view);
            }

        } else if (id == ResourceToolsUtils.getid("ms_tv_update_cancel")) {
            if (mCancelListener != null) {
                mCancelListener.onClick(view);
            }

            // Dismissal happens after the cancel listener runs, and also when no listener is set.
            dismiss();

        }
    }
}
