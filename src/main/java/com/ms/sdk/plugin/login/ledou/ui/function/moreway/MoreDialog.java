/*
 * Lists alternative login methods as a grid of icon-and-label buttons in a non-cancelable dialog.
 * The constructor builds the layout, starts a MorewayManager with this dialog as its
 * MorewayInterface, and then binds a MorePresenter. Through that interface, setLoginMethodCounts
 * fixes the grid's columns and addLoginButton appends one button per method. Close only dismisses
 * the dialog, and back reopens phone login.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.ui.assembler.PhoneLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayInterface;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayManager;
import com.ms.sdk.utils.SizeUtils;

public class MoreDialog extends Dialog implements IMoreContract.IMoreView, View.OnClickListener, MorewayInterface {
    public static String TAG = "d5g-login-ui-MoreDialog";
    private IMoreContract.IMorePresenter iPresenter;
    private Activity activity;

    GridLayout moreLoginMethodLayout;//更多登录方式布局
    /**
     * Holds -1 until setLoginMethodCounts runs, and is used as the divisor for button widths.
     */
    private int moreLoginMethodCounts = -1;//一共有几种登录方式

    public MoreDialog(@NonNull Context context) {
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        activity = (Activity) context;
        setCancelable(false);
        initView();
        // Created after initView; the MorePresenter constructor calls setPresenter on this dialog.
        new MorePresenter(this).start();
    }

    private void initView() {//对话框
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_more"));
        findViewById(ResourceToolsUtils.getid("ms_img_login_close")).setOnClickListener(this);    //关闭按钮
        findViewById(ResourceToolsUtils.getid("ms_img_login_back")).setOnClickListener(this);
        moreLoginMethodLayout = (GridLayout) findViewById(ResourceToolsUtils.getid("login_gl_other"));
        // Filling the grid starts here, so the grid view must already be looked up above.
        new MorewayManager(activity, this).start(2);
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    @Override
    public void showTips(String tips) {
        Toast toast = Toast.makeText(activity, tips, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void setPresenter(IMoreContract.IMorePresenter presenter) {
        iPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("ms_img_login_close"))
            this.dismiss();
        else if (id == ResourceToolsUtils.getid("ms_img_login_back")) {
            new PhoneLoginAssembler(activity).init();
            this.dismiss();
        }
    }


    @Override
    public void addLoginButton(int resId, String loginMethod, View.OnClickListener onClickListener) {
        RelativeLayout moreLoginLayout = new RelativeLayout(getContext());
        GridLayout.LayoutParams gridLayoutParam = new GridLayout.LayoutParams();
        // Divides 290 dp evenly by the method count using integer division: 3 methods give 96 dp
        // each, and 4 give 72 dp. setLoginMethodCounts must therefore run first with a positive
        // count.
        gridLayoutParam.width = SizeUtils.dp2px(290 / moreLoginMethodCounts);
        gridLayoutParam.setMargins(0, 0, 0, SizeUtils.dp2px(8.0F));
        moreLoginLayout.setLayoutParams(gridLayoutParam);
        moreLoginMethodLayout.addView(moreLoginLayout);

        TextView moreLoginTv = new TextView(getContext());
        RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        moreLoginTv.setLayoutParams(textViewParam);
        moreLoginTv.setGravity(Gravity.CENTER);
        moreLoginTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a 48 dp square
        // before the icon is placed in the top slot, above the text.
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), resId);//图标在文字上方
        drawable.setBounds(0, 0, SizeUtils.dp2px(48.0F), SizeUtils.dp2px(48.0F));
        moreLoginTv.setCompoundDrawables(null, drawable, null, null);
        moreLoginTv.setCompoundDrawablePadding(SizeUtils.dp2px(8.0F));
        moreLoginTv.setText(loginMethod);
        // The named color is resolved to a resource ID, then to a color value.
        moreLoginTv.setTextColor(getContext().getResources().getColor(ResourceToolsUtils.getColor("ms_sdk_color_c15_black")));
        moreLoginTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        moreLoginLayout.addView(moreLoginTv);

        // The listener sits on the text view, which draws both the icon and the label, so a tap on
        // either one triggers it.
        moreLoginTv.setOnClickListener(onClickListener);
    }

    @Override
    public void setLoginMethodCounts(int i) {
        moreLoginMethodCounts = i;
        // With one column per method, all buttons fit in a single row.
        moreLoginMethodLayout.setColumnCount(i);
    }
}
