/*
 * Dialog that acts as the view side of the juveniles tips contract. The constructor applies a
 * style looked up by name and drops the title bar. beginTask then inflates the layout by resource
 * name, hides the back and close buttons, blocks cancelling and shows the dialog. A tap on the
 * confirm button goes to the presenter, which must be set through setPresenter first.
 */
package com.ms.sdk.plugin.policy.function.juvenilestips;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;

public class JuvenilesTipsDialog extends Dialog implements IJuvenilesTipsContract.IJuvenilesTipsView, View.OnClickListener {

    private static final String TAG = "d5g-policy-" + JuvenilesTipsDialog.class.getSimpleName();
    private ImageButton ibClose, ibBack;
    private Button btnGetIt;
    private IJuvenilesTipsContract.IJuvenilesTipsPresenter mPresenter;
    private Context mContext;
    private TextView tvTitle, tvDesc;

    public JuvenilesTipsDialog(@NonNull Context context) {
        // getIdentifier returns 0 when no style of that name exists in the app package, and the
        // dialog then falls back to the default theme.
        super(context, context.getResources().getIdentifier("MsSdkStyleLoginDialog", "style", context.getPackageName()));
        // Has to come before setContentView, which initView calls, because Android rejects window
        // features requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id is resolved by name on every click, the same lookup initView uses to wire the
        // button.
        if (id == ResourceToolsUtils.getid("btn_juveniles_get")) {
            mPresenter.getIt();
        }
    }


    /**
     * initView has to run before show and before setDesc, because tvDesc is only assigned inside
     * initView.
     */
    public void beginTask() {
        initView();
        show();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_policy_ledou_ui_dialog_juveniles"));
        // With cancelable false, back presses and outside taps do not close the dialog; it closes
        // only through dismissSelf.
        setCancelable(false);
        tvTitle=findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_policy_ledou_juveniles_pay_tips_title")));
        tvDesc=findViewById(ResourceToolsUtils.getid("tv_content"));
        ibBack=findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        ibClose=findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        ibClose.setVisibility(View.GONE);
        ibBack.setVisibility(View.GONE);
        btnGetIt = findViewById(ResourceToolsUtils.getid("btn_juveniles_get"));
        btnGetIt.setOnClickListener(this);
    }


    public void setDesc(String desc){
        tvDesc.setText(desc);
    }

    @Override
    public void dismissSelf() {
        this.dismiss();
    }

    @Override
    public void setPresenter(IJuvenilesTipsContract.IJuvenilesTipsPresenter presenter) {
        this.mPresenter = presenter;
    }
}
