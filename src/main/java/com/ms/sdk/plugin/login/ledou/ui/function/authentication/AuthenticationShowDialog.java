/*
 * Read-only dialog that shows the logged-in account's real name and ID card, taken from the stored
 * login result. beginTask creates an AuthenticationShowPresenter (whose constructor also assigns
 * mPresenter through setPresenter), then builds the view and shows it. The back and close buttons
 * both go through the presenter, which only dismisses the dialog. Unlike AuthenticationDialog, no
 * task code or message is set and nothing is passed on.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.StringUtils;

/**
 * AuthenticationShowDialog 展示实名认证弹框
 */
public class AuthenticationShowDialog extends BaseDialog<NormalTask> implements IAuthenticationContract.IAuthenticationShowView  , View.OnClickListener {

    private static final String TAG = "d5g-AuthenticationShowDialog";
    private IAuthenticationContract.IAuthenticationShowPresenter mPresenter;
    private View ibBack;
    private View ibClose;
    private Context mContext;


    public AuthenticationShowDialog(@NonNull Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click; with else-if, at most one branch runs per click.
        if(id == ResourceToolsUtils.getid("ms_sdk_login_tv_back")){

            // 上一页
            mPresenter.tryToBack();

        }else if(id == ResourceToolsUtils.getid("ms_sdk_login_tv_close")){

            mPresenter.tryToClose();

        }
    }

    @Override
    public void beginTask(NormalTask task) {
        // Created before initView, so the click listeners always find a presenter.
        mPresenter = new AuthenticationShowPresenter(this);
        initView();
        show();
    }

    private void initView() {

        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_auth_show" ));
        // Not cancelable; the dialog closes only through the two buttons.
        setCancelable(false);
        ibBack = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_close"));

        ibBack.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();

        TextView tv_realName = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_realname"));
        // Both values pass through StringUtils.getVaildString before they are displayed.
        tv_realName.setText(StringUtils.getVaildString(msLoginResultBean.getRealName()));
        TextView tv_idcard = findViewById(ResourceToolsUtils.getid("ms_sdk_login_tv_idcard"));
        tv_idcard.setText(StringUtils.getVaildString(msLoginResultBean.getIdCard()));

    }

    @Override
    public void dismissSelf() {

        dismiss();
    }

    @Override
    public void setPresenter(IAuthenticationContract.IAuthenticationShowPresenter presenter) {
        mPresenter = presenter;
    }

}
