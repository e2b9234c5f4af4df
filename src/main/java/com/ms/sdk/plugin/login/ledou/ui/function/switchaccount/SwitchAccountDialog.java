/*
 * Shows saved accounts in a dialog and lets the user pick one, open a dropdown list of recent
 * accounts, delete one, log in with another account or close. The dialog builds its views in
 * beginTask, then creates a SwitchAccountPresenter, which registers itself through setPresenter
 * and fills the views in start. User actions are forwarded to the presenter, which calls the view
 * methods here back. The shared NormalTask carries a result code to the assembler when the flow
 * ends, and it also passes the player id to the delete confirmation dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.view.MaxHeightListView;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;
import com.ms.sdk.utils.ToastUtils;

import java.util.ArrayList;

public class SwitchAccountDialog extends BaseDialog<NormalTask> implements ISwitchAccountContract.ISwitchAccountView, View.OnClickListener {
    private static final String TAG = "d5g-SwitchAccountDialog";

    private Context mContext;
    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;
    private NormalTask mTask;
    private ImageButton ibClose;

    private Button btnNext;
    private Button btnLoginByOtherAccount;

    private ImageView imgLogo;
    private RelativeLayout rlBoard;


    private RelativeLayout layoutSelectedAccount;
    private ImageView ivIcon;
    private ImageView ivOperating;
    private TextView tvPhone;
    private TextView tvRecentTime;

    /**
     * Inflated separately from the dialog layout and reused as the content of every dropdown
     * popup.
     */
    private View layoutAccountList;
    private MaxHeightListView lvSwitchAccount;
    private SwitchAccountAdapter lvAdapter;
    /**
     * Created anew each time the selected-account row is clicked, so it is null until the dropdown
     * has been opened once.
     */
    private PopupWindow popupWindow;
    private ArrayList<DatabaseUserBean> mUserList;
    /**
     * Stops a second popup from opening while one is showing; it is reset by the popup's dismiss
     * listener.
     */
    boolean popupWindowIsShow = false;

    public SwitchAccountDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Views must be built before the presenter starts, because start immediately fills the
     * selected account and the list. The mPresenter check makes any later call only replace mTask
     * without building a second presenter or showing the dialog again.
     */
    @Override
    public void beginTask(NormalTask task) {
        mTask = task;
        if (mPresenter == null) {
            initView();
            new SwitchAccountPresenter(this).start();
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        MSLog.i(TAG, "show: ");
    }

    @Override
    public void onAttachedToWindow() {
        MSLog.i(TAG, "onAttachedToWindow: ");
        super.onAttachedToWindow();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Looks up every view by resource name and wires the click handlers; setCancelable(false)
     * means the back key cannot cancel the dialog, so it closes only through the presenter.
     */
    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_switch_account"));
        layoutAccountList = LayoutInflater.from(mContext)
                .inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_popup_account_list"), null);
        lvSwitchAccount = layoutAccountList.findViewById(ResourceToolsUtils.getid("ms_lv_switch_account"));
        ibClose = findViewById(ResourceToolsUtils.getid("ms_ibtn_switch_close"));
        btnNext = findViewById(ResourceToolsUtils.getid("ms_btn_switch_login"));
        btnLoginByOtherAccount = findViewById(ResourceToolsUtils.getid("ms_btn_login_by_other_account"));
        rlBoard = findViewById(ResourceToolsUtils.getid("ms_rl_board"));

        imgLogo = findViewById(ResourceToolsUtils.getid("ms_iv_icon"));

        layoutSelectedAccount = findViewById(ResourceToolsUtils.getid("ms_layout_selected_account"));
        ivIcon = findViewById(ResourceToolsUtils.getid("ms_item_iv_icon"));
        tvPhone = findViewById(ResourceToolsUtils.getid("ms_item_tv_phone"));
        tvRecentTime = findViewById(ResourceToolsUtils.getid("ms_item_tv_recent_time"));
        ivOperating = findViewById(ResourceToolsUtils.getid("ms_item_iv_down"));

        // Opens the dropdown list over the selected-account row; pullDown runs first so the
        // presenter refreshes the list and hides the buttons before the popup appears.
        layoutSelectedAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindowIsShow == true) {
                    return;
                }
                popupWindow = new PopupWindow(mContext);
                mPresenter.pullDown();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(layoutAccountList);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setAnimationStyle(0);
                // On any dismissal, by selection or otherwise, the flag is cleared and pullUp
                // brings the buttons back.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindowIsShow = false;
                        mPresenter.pullUp();
                    }
                });
                // The negative vertical offset of one item height moves the popup up so that it
                // covers the selected row rather than appearing below it.
                popupWindow.showAsDropDown(layoutSelectedAccount, 0, -mContext.getResources().getDimensionPixelSize(ResourceToolsUtils.getDimen("ms_item_height")));
                popupWindowIsShow = true;
            }
        });

        ibClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnLoginByOtherAccount.setOnClickListener(this);
        rlBoard.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * Requires the popup to have been opened at least once, since popupWindow is only created by
     * the row click.
     */
    @Override
    public void closePopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * Each view id is compared with the id resolved from its resource name, so a click triggers at
     * most one presenter action. A click on the board calls only pullUp.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceToolsUtils.getid("ms_ibtn_switch_close")) {
            mPresenter.tryToClose();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_switch_login")) {
            mPresenter.login();
        }
        if (id == ResourceToolsUtils.getid("ms_btn_login_by_other_account")) {
            mPresenter.loginByOtherAccount();
        }
        if (id == ResourceToolsUtils.getid("ms_rl_board")) {
            mPresenter.pullUp();
        }
    }

    /**
     * 选择账号完成
     */
    @Override
    public void selectAccountFinish() {
        // Result code 6 marks completion by choosing a saved account; the task is then passed to
        // the assembler's finish.
        mTask.setCode(6);
        assembler.finish(mTask);
    }

    /**
     * 其他账号登录完成
     */
    @Override
    public void otherAccountLoginFinish() {
        // Result code 5 marks the choice to log in with another account.
        mTask.setCode(5);
        assembler.finish(mTask);
    }

    @Override
    public void usernameLogin() {
        new UsernameLoginAssembler(mContext).startUserlogin();

    }

    /**
     * Relies on the adapter made by showAccountList. Because the adapter wraps the presenter's own
     * list, changes the presenter makes to that list appear after this notify.
     */
    @Override
    public void refreshListData() {
        lvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonVisibility(Boolean isVisible) {
        if (isVisible) {
            btnNext.setVisibility(View.VISIBLE);
            btnLoginByOtherAccount.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            btnLoginByOtherAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissSelf() {
        dismiss();
    }

    @Override
    public void showLoadingBar() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);

    }

    @Override
    public void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);

    }

    /**
     * A null user is logged and ignored. The icon and the main text both depend on whether a phone
     * number is stored. Numbers of 7 or more characters are passed through PhoneNumberFormatUtil,
     * and a number such as "12345" is shown as it is. Without a phone, the player id is shown
     * after a localized prefix.
     */
    @Override
    public void setSelectedAccount(DatabaseUserBean selectedUser) {
        if (selectedUser == null) {
            MSLog.w(TAG, "setSelectedAccount: 数据不符合条件");
            return;
        }
        if (TextUtils.isEmpty(selectedUser.getPhone())) {
            ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_man"));
        } else {
            ivIcon.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_iphone"));
        }
        if (!TextUtils.isEmpty(selectedUser.getPhone())) {
            String phoneNumber = selectedUser.getPhone();
            if (phoneNumber.length() >= 7) {
                phoneNumber = PhoneNumberFormatUtil.format(phoneNumber);
            }
            tvPhone.setText(phoneNumber);
        } else {
            //玩家ID:xxxxx
            String playerIDPrefix = mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_player_id_prefix"));
            tvPhone.setText(playerIDPrefix + selectedUser.getPlayerId());
        }

        String time = TimeFormatUtil.millis2String(selectedUser.getLastLoginTime());
        //上次登录时间: xxxx
        String lastLoginTimePrefix = mContext.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_last_login_time_prefix"));
        tvRecentTime.setText(lastLoginTimePrefix + time);
    }

    /**
     * Replaces the adapter on every call, and hands it the presenter together with the list to
     * show.
     */
    @Override
    public void showAccountList(ArrayList<DatabaseUserBean> datas) {
        this.mUserList = datas;
        lvAdapter = new SwitchAccountAdapter(mContext, mPresenter, mUserList);
        lvSwitchAccount.setAdapter(lvAdapter);
        lvAdapter.notifyDataSetChanged();
    }

    /**
     * The player id is stored in the shared task before the confirm dialog begins, with confirm
     * type 9, and the listener reads it back from the task. Any onFinish call, whatever its code,
     * triggers deleteAccountConfirmed.
     */
    @Override
    public void showDeleteAccountConfirmDialog(String playerId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onFinish(int code, String msg) {
                mPresenter.deleteAccountConfirmed(mTask.getPlayerId());
            }
        });
        mTask.setPlayerId(playerId);
        mTask.setConfirmType(9);
        confirmDialog.beginTask(mTask);
    }

    @Override
    public void setPresenter(ISwitchAccountContract.ISwitchAccountPresenter presenter) {
        mPresenter = presenter;
    }
}
