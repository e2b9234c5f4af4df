/*
 * Shows the user center as a non-cancelable dialog and serves as the view half of the user center
 * contract. beginTask inflates and wires the layout, shows the dialog, then creates and starts a
 * UserCenterPresenter with this dialog as its view; the setter methods are how account state
 * reaches the screen. Taps arrive in onClick and go to the presenter, but switching account and
 * creating a visitor first pass through a ConfirmDialog. The presenter answers through the goTo
 * methods, each of which opens another flow with this dialog's context. All function tiles live in
 * one grid, and the close and hide methods remove tiles from it.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ImageLoader;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.BindPhoneAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.CreateVisitorAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SetPasswordAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationShowDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.confirm.ConfirmDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp.UserCenterHelpDialog;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.ScreenUtils;

/**
 * 【用户中心】
 */
public class UserCenterDialog extends BaseDialog<NormalTask> implements IUserCenterContract.IUserCenterView, View.OnClickListener {

    /**
     * Log tag used by every MSLog call in this class.
     */
    private static final String TAG = "d5g-UserCenterDialog";
    /**
     * Root container of the layout; in landscape it is passed to the cutout adaptation, which
     * reports the inset used to size the tiles.
     */
    private LinearLayout llUserCenter;


    private TextView tvNickName;
    private TextView tvUserName;
    /**
     * Grid holding the function tiles; removeView on it takes a tile out of the layout for the
     * rest of this dialog's life, since nothing in this class adds one back.
     */
    private GridLayout glFunction;
    private ImageView ivSetPasswordTips;
    private TextView tvSetPassword;
    private TextView tvBindPhoneInfo;
    private ImageView ivBindPhoneTips;
    private ImageView ivAuthenticationTips;
    private TextView tvAuthenticationInfo;
    private ImageView ivAuthenticationGo;
    private ImageButton ibBack;
    private ImageView ivHead;

    private RelativeLayout rlBindPhone;
    private RelativeLayout rlSetPassword;
    private RelativeLayout rlAuthentication;
    private RelativeLayout rlHelp;
    private RelativeLayout rlSwitchAccount;
    private RelativeLayout rlCreateVisitor;
    /**
     * Banner prompting phone binding; tapping it has the same effect as tapping the bind phone
     * tile.
     */
    private RelativeLayout rlBindHint;

    /**
     * Assigned only through setPresenter; onClick calls into it, so it must be set before any tile
     * is tapped.
     */
    private IUserCenterContract.IUserCenterPresenter mPresenter;
    private TextView tvTitle;
    private RelativeLayout rlWeChatAuth;
    private ImageView ivWeChatAuthTip;

    /**
     * Keeps the context for inflating the layout and for constructing the screens the goTo methods
     * open.
     */
    public UserCenterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public UserCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    /**
     * Context from the constructor, used for inflation and for every screen started from this
     * dialog.
     */
    private Context mContext;

    /**
     * Order matters: initView sets the content and finds every view, show displays the dialog, and
     * only then is the presenter started, so its calls into the setters find the views already
     * looked up. The task argument is not read. The NormalReport annotation carries the event id
     * and parameter for this show.
     */
    @Override
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_show")
    public void beginTask(NormalTask task) {
        initView();
        show();
        new UserCenterPresenter(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MSLog.i(TAG, "onCreate: ");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MSLog.i(TAG, "onContentChanged: ");
    }

    /**
     * Builds the screen. It inflates the layout by resource name, sets it as content, looks up
     * each view by id name and registers this dialog as the click listener on the tappable ones.
     * It then applies landscape sizing and system bar handling.
     */
    private void initView() {
        // The back key and outside taps do not dismiss the dialog; leaving goes through the close
        // button, which asks the presenter via tryToClose.
        setCancelable(false);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_activity_user_center"), null);
        // Runs after the view is attached and laid out, when the decor view has a measured size,
        // and fixes that size into the window attributes. A zero width or height means nothing was
        // measured yet, so the attributes are left alone.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int width = getWindow().getDecorView().getMeasuredWidth();
                int height = getWindow().getDecorView().getMeasuredHeight();


                if (width != 0 && height != 0) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.width = width;
                    params.height = height;
                    getWindow().setAttributes(params);
                }
            }
        });
        // The Runnable posted above is queued on the not yet attached view and runs once this call
        // attaches it.
        setContentView(contentView);

        // findViewById on the dialog only works after setContentView, so all lookups follow it.
        rlBindHint = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_bind_hint")));
        rlBindHint.setOnClickListener(this);

        tvNickName = ((TextView) findViewById(ResourceToolsUtils.getid("tv_nick_name")));
        tvUserName = ((TextView) findViewById(ResourceToolsUtils.getid("tv_user_name")));
        ivHead = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_head")));

        ivBindPhoneTips = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_bind_phone_tips")));
        tvBindPhoneInfo = ((TextView) findViewById(ResourceToolsUtils.getid("tv_phone_info")));
        ivSetPasswordTips = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_set_password_tips")));
        tvSetPassword = ((TextView) findViewById(ResourceToolsUtils.getid("tv_set_password")));

        glFunction = ((GridLayout) findViewById(ResourceToolsUtils.getid("ms_gl_function")));
        rlSetPassword = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_set_password")));

        ivAuthenticationTips = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_authentication_tips")));
        tvAuthenticationInfo = ((TextView) findViewById(ResourceToolsUtils.getid("tv_authentication_info")));
        ivAuthenticationGo = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_authentication_go")));


        rlBindPhone = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_bind_phone")));
        rlBindPhone.setOnClickListener(this);
        rlSetPassword = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_set_password")));
        rlSetPassword.setOnClickListener(this);
        rlAuthentication = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_authentication")));
        rlAuthentication.setOnClickListener(this);
        rlHelp = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_help")));
        rlHelp.setOnClickListener(this);
        rlSwitchAccount = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_switch_account")));
        rlSwitchAccount.setOnClickListener(this);

        rlCreateVisitor = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_create_visitor")));
        rlCreateVisitor.setOnClickListener(this);

        llUserCenter = ((LinearLayout) findViewById(ResourceToolsUtils.getid("ms_ll_user_center")));

        // The close button is not kept in a field; onClick matches its id.
        findViewById(ResourceToolsUtils.getid("ib_banner_close_usercenter")).setOnClickListener(this);

        ivWeChatAuthTip = ((ImageView) findViewById(ResourceToolsUtils.getid("iv_wechat_auth_tip")));
        rlWeChatAuth = ((RelativeLayout) findViewById(ResourceToolsUtils.getid("rl_wechat_auth")));
        rlWeChatAuth.setOnClickListener(this);

        // In landscape each tile's width is recomputed once the cutout inset is known: (screen
        // width - 3 - 2 × inset) / 2, using integer division. For a 2340 px screen and an 80 px
        // inset that is (2340 - 3 - 160) / 2 = 1088, so two tiles fit side by side within the
        // inset on both edges.
        if (ScreenUtils.isLandscape()) {
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenter, inset -> {
                ViewGroup.LayoutParams layoutParams = rlBindPhone.getLayoutParams();
                layoutParams.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlBindPhone.setLayoutParams(layoutParams);


                ViewGroup.LayoutParams layoutParams1 = rlSetPassword.getLayoutParams();
                layoutParams1.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlSetPassword.setLayoutParams(layoutParams1);


                ViewGroup.LayoutParams layoutParams2 = rlAuthentication.getLayoutParams();
                layoutParams2.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlAuthentication.setLayoutParams(layoutParams2);


                ViewGroup.LayoutParams layoutParams3 = rlHelp.getLayoutParams();
                layoutParams3.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlHelp.setLayoutParams(layoutParams3);


                ViewGroup.LayoutParams layoutParams4 = rlSwitchAccount.getLayoutParams();
                layoutParams4.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlSwitchAccount.setLayoutParams(layoutParams4);


                ViewGroup.LayoutParams layoutParams5 = rlCreateVisitor.getLayoutParams();
                layoutParams5.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlCreateVisitor.setLayoutParams(layoutParams5);


                ViewGroup.LayoutParams layoutParams6 = rlWeChatAuth.getLayoutParams();
                layoutParams6.width = (ScreenUtils.getScreenWidth() - 1 * 3 - 2 * inset) / 2;
                rlWeChatAuth.setLayoutParams(layoutParams6);
            });
        }


        // Landscape uses the full-screen mode; portrait only hides the navigation bar.
        if (ScreenUtils.isLandscape()) {
            DialogSetFullScreenUtils.setFullScreen(this);
        } else {
            DialogSetFullScreenUtils.hideNavigation(this);
        }




    }

    /**
     * Hides the navigation bar in immersive mode and re-applies a full set of hiding flags
     * whenever the system UI visibility changes, so bars the system brings back are hidden again.
     * From KitKat on, where IMMERSIVE_STICKY is defined, that flag is used; older releases get
     * LOW_PROFILE instead.
     */
    private void setFullScreen() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    int uiOptions =
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                             View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    if (decorView != null) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    /**
     * Works like setFullScreen but leaves the status bar in place with LIGHT_STATUS_BAR requested,
     * hiding only the navigation bar and hiding it again after each visibility change.
     */
    private void hideNavigation() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    MSLog.i(TAG, "onSystemUiVisibilityChange: ");
                    int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :
                             (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    if (decorView != null) {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }


    /**
     * The bind hint banner also leads to binding, so it is hidden along with the tile.
     */
    @Override
    public void closeBindPhone() {
        setBindPhoneTipsVisibility(false);
        glFunction.removeView(rlBindPhone);
    }

    @Override
    public void closeCreateVisitor() {
        glFunction.removeView(rlCreateVisitor);
    }

    @Override
    public void closeAuthentication() {
        glFunction.removeView(rlAuthentication);
    }

    /**
     * Only false changes anything, by removing the tile from the grid. True leaves the grid as it
     * is, so a tile that was already removed does not return.
     */
    @Override
    public void setSwichAccountStatus(boolean hasCustom) {
        if (!hasCustom) {
            glFunction.removeView(rlSwitchAccount);
        }
    }

    @Override
    public void setBindPhoneTipsVisibility(boolean isVisible) {
        if (isVisible) {
            rlBindHint.setVisibility(View.VISIBLE);
        } else {
            rlBindHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(String nickName, String uid) {
        tvNickName.setText(nickName);
        // The uid is appended to a localized prefix string; a null uid shows as the text null.
        tvUserName.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_player_id_prefix")) + uid);
    }

    /**
     * The tip icon and the phone text are shown one at a time. Bound shows the formatted number;
     * unbound shows only the tip icon.
     */
    @Override
    public void setBindState(boolean isBind, String phone) {
        if (isBind) {
            ivBindPhoneTips.setVisibility(View.GONE);
            tvBindPhoneInfo.setText(PhoneNumberFormatUtil.format(phone));
            tvBindPhoneInfo.setVisibility(View.VISIBLE);
        } else {
            ivBindPhoneTips.setVisibility(View.VISIBLE);
            tvBindPhoneInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPasswordState(boolean isSetPassword) {
        // Once a password exists, the label switches to the change-password text. The false branch
        // only shows the tip icon and leaves the label as it was.
        if (isSetPassword) {
            ivSetPasswordTips.setVisibility(View.GONE);
            tvSetPassword.setText(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tv_change_password")));
        } else {
            ivSetPasswordTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An authenticated user sees the given name instead of the tip icon. Otherwise the name is
     * hidden, the tip is shown and the tile is made clickable.
     */
    @Override
    public void setAuthenticationState(boolean hasAuthenticated, String name) {
        if (hasAuthenticated) {
            tvAuthenticationInfo.setText(name);
            tvAuthenticationInfo.setVisibility(View.VISIBLE);
            ivAuthenticationTips.setVisibility(View.GONE);
        } else {
            tvAuthenticationInfo.setVisibility(View.GONE);
            ivAuthenticationTips.setVisibility(View.VISIBLE);
            rlAuthentication.setClickable(true);
        }
    }

    /**
     * An empty or null nickname keeps whatever text the name view already has, for example from
     * setUserInfo.
     */
    @Override
    public void setNickNameAndHead(String nickName, String headUrl) {
        if (!TextUtils.isEmpty(nickName)) {
            tvNickName.setText(nickName);
        }

        // Posted so the image view has been laid out, giving the image loader its real width and
        // height for sizing.
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.load(headUrl, ivHead, ivHead.getWidth(), ivHead.getHeight(), true);
            }
        });

        // The WeChat tip shows when there is no head image URL. setWeChatAuthStatus also sets this
        // tip's visibility, so whichever of the two is called later decides it.
        ivWeChatAuthTip.setVisibility(TextUtils.isEmpty(headUrl) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWeChatAuthStatus(boolean hasWechat, boolean hasAuth) {
        // Unlike the close methods, this hides the tile with GONE, so a later call with true can
        // show it again.
        rlWeChatAuth.setVisibility(hasWechat ? View.VISIBLE : View.GONE);
        ivWeChatAuthTip.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishSelf() {
        this.dismiss();
    }

    @Override
    public void goToBind() {
        MSLog.i(TAG, "goToBind: ");
        // Each goTo creates a fresh assembler or dialog with this dialog's context and starts it;
        // the user center is not dismissed here.
        new BindPhoneAssembler(mContext).init();
    }

    @Override
    public void goToSetPassword() {
        MSLog.i(TAG, "goToSetPassword: ");
        new SetPasswordAssembler(mContext).init();
    }

    @Override
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_idVerify_tap")
    public void goToAuthentication() {
        MSLog.i(TAG, "goToAuthentication: ");

        // The stored login result decides the branch: a user already counted as real-named gets
        // AuthenticationShowDialog, and anyone else goes into the authentication flow through its
        // assembler.
        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();

        if (MsLoginApiLogic.getInstance().isRealName(msLoginResultBean)) {
            new AuthenticationShowDialog(mContext).beginTask(new NormalTask());
        } else {
            new AuthenticationAssembler(mContext).init();
        }
    }

    @Override
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_help_tap")
    public void goToHelp() {
        MSLog.i(TAG, "goToHelp: ");
        // The help dialog is built with a full-screen style looked up by name and shown directly,
        // without a task.
        new UserCenterHelpDialog(mContext, ResourceToolsUtils.getStyle("MsSdkStyleLoginFullscreenDialog")).show();
    }

    @Override
    public void goToSwitchAccount() {
        MSLog.i(TAG, "goToSwitchAccount: ");
        new SwitchAccountAssembler(mContext).init();
    }

    @Override
    public void goToCreateVisitor() {
        new CreateVisitorAssembler(mContext).init();
    }

    /**
     * Only logs; the argument is ignored and no view changes.
     */
    @Override
    public void setSetPasswordVisibility(Boolean isInTW) {
        MSLog.i(TAG, "setSetPasswordVisibility: ");
    }

    @Override
    public void hideSetPassword() {
        glFunction.removeView(rlSetPassword);
    }

    @Override
    public void setPresenter(IUserCenterContract.IUserCenterPresenter iUserCenterPresenter) {
        this.mPresenter = iUserCenterPresenter;
    }

    @Override
    public void onClick(View v) {
        // Each id is resolved by name on every tap and checked in its own if rather than an else
        // chain.
        int id = v.getId();
        if (id == ResourceToolsUtils.getid("rl_bind_phone")) {
            mPresenter.tryToBind();
        }
        if (id == ResourceToolsUtils.getid("rl_set_password")) {
            mPresenter.tryToSetPassword();
        }
        if (id == ResourceToolsUtils.getid("rl_authentication")) {
            mPresenter.tryToAuthentication();
        }
        if (id == ResourceToolsUtils.getid("rl_help")) {
            mPresenter.tryToHelp();
        }
        if (id == ResourceToolsUtils.getid("rl_switch_account")) {
            // Switching account asks for confirmation first. The presenter is called from onFinish
            // whatever confirm type or message it receives. The listener is set after beginTask
            // and before show.
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
            NormalTask normalTask = new NormalTask();
            // confirm type for switching account
            normalTask.setConfirmType(14);
            confirmDialog.beginTask(normalTask);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int confirmType, String resultMessage) {
                    mPresenter.tryToSwitchAccount();
                }
            });
            confirmDialog.show();
        }
        if (id == ResourceToolsUtils.getid("ib_banner_close_usercenter")) {
            mPresenter.tryToClose();
        }
        // The hint banner and the bind tile lead to the same presenter call.
        if (id == ResourceToolsUtils.getid("rl_bind_hint")) {
            mPresenter.tryToBind();
        }
        if (id == ResourceToolsUtils.getid("rl_create_visitor")) {
            // Creating a visitor is confirmed the same way as switching account, with its own
            // confirm type.
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
            NormalTask normalTask = new NormalTask();
            // confirm type for creating a visitor account
            normalTask.setConfirmType(15);
            confirmDialog.beginTask(normalTask);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onFinish(int confirmType, String resultMessage) {
                    mPresenter.tryToCreateVisitor();
                }
            });
            confirmDialog.show();
        }

        // WeChat authorization goes straight to the presenter with no confirmation step.
        if (id == ResourceToolsUtils.getid("rl_wechat_auth")) {
            mPresenter.tryToWeChatAuth();
        }
    }
}
