/*
 * Shows a non-cancelable dialog where the user types a phone number, accepts the agreements and
 * requests a verification code. beginTask stores the NormalTask, builds the views, shows the
 * dialog and starts a MainPresenter, which hooks itself in through setPresenter and decides
 * whether the back button appears. onClick sends the agreement links and back to the presenter but
 * handles Next, close and the checkbox itself. Next is enabled only at exactly 11 characters, and
 * both Next and the extra login-method buttons are blocked until the agreement box is checked. A
 * successful code request passes the task on through safeNext and then dismisses the dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.MsLoginUILogic;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.SwitchAccountAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayInterface;
import com.ms.sdk.plugin.login.ledou.ui.manage.moreway.MorewayManager;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.KeyboardUtils;
import com.ms.sdk.utils.SizeUtils;
import com.ms.sdk.utils.ToastUtils;

public class MainDialog extends BaseDialog<NormalTask> implements IMainContract.IMainView, View.OnClickListener, MorewayInterface {

    public static String TAG = "d5g-MainDialog";

    private EditText editTextPhone;
    private Button button;
    private ImageButton btnBack;
    private CheckBox imageButtonIsCheck;
    /**
     * Tip text for an unchecked agreement box. It is loaded once in initView and reused by
     * nextByType and by the login-method buttons.
     */
    private String tipAgreeNoCheck;

    /**
     * Set by MainPresenter's constructor through setPresenter; onClick relies on it for the
     * agreement links and for back.
     */
    private IMainContract.IMainPresenter iPresenter;
    /**
     * Task handed in by beginTask. Its phone prefills the field, and clickNext writes the entered
     * phone back into it.
     */
    private NormalTask task;
    private LinearLayout moreLoginMethodLayout;

    private int agreementGetCount = 0;
    /**
     * Number of extra login methods, set through setLoginMethodCounts. addLoginButton divides 290
     * dp of width by it.
     */
    private int moreLoginMethodCounts = -1;
    private Activity activity;

    public MainDialog(@NonNull Context context) {
        super(context);
        // Non-cancelable, so the back key does not close the dialog. The context is cast to
        // Activity on the next line, so this dialog must be built with an Activity.
        setCancelable(false);
        activity = (Activity) context;
    }

    @Override
    public void beginTask(NormalTask loginTask) {
        // Order matters: initView reads the task's phone, and the presenter's start toggles
        // btnBack, so the task must be stored and the views found before either runs.
        this.task = loginTask;
        initView();
        show();
        new MainPresenter(this).start();
    }

    private void initView() {
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_main"));
        findViewById(ResourceToolsUtils.getid("ms_img_login_close")).setOnClickListener(this);

        editTextPhone = findViewById(ResourceToolsUtils.getid("ms_et_phone_login"));
        addTextChangedListener(editTextPhone);

        button = findViewById(ResourceToolsUtils.getid("ms_btn_next"));
        button.setOnClickListener(this);
        // setText fires the watcher added above, which is why button is assigned first. The lines
        // after it then enable Next whatever the prefilled phone's length. With no phone, the
        // button starts disabled.
        if (task.getPhone()!=null){
            editTextPhone.setText(task.getPhone());
            editTextPhone.setSelection(editTextPhone.getText().toString().length());
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
            button.setClickable(true);
        }else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }

        btnBack = findViewById(ResourceToolsUtils.getid("ms_img_login_back"));
        btnBack.setOnClickListener(this);
        imageButtonIsCheck = findViewById(ResourceToolsUtils.getid("ms_img_check_agreement"));
        imageButtonIsCheck.setOnClickListener(this);
        // The checkbox first takes the synchronously stored protocol state; initAgreement below
        // may overwrite it when its asynchronous answer arrives.
        boolean isChecked = MsLoginUILogic.getInstance().syncProtocolChecked(activity);
        MSLog.i(TAG, "imageButtonIsCheck isChecked: " + isChecked);
        imageButtonIsCheck.setChecked(isChecked);

        findViewById(ResourceToolsUtils.getid("ms_tv_user_agreement")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_private_agreement")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_tv_operator_agreement")).setOnClickListener(this);
        tipAgreeNoCheck = ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_tips_un_select_agreement"));
        findViewById(ResourceToolsUtils.getid("ms_tv_agreet")).setOnClickListener(this);

        initAgreement();

        // Must be assigned before the manager starts, since addLoginButton adds its views to this
        // layout.
        moreLoginMethodLayout = findViewById(ResourceToolsUtils.getid("login_ll_other"));
        // The manager receives this dialog as its MorewayInterface, the type that declares
        // setLoginMethodCounts and addLoginButton.
        MorewayManager morewayManager = new MorewayManager(activity, this);
        morewayManager.start(1);
    }

    /*
    同意协议方法
     */
    @NormalReport(eventId = "File_click", eventParam = "Check")
    private void checkAgree() {
    }

    /**
     * Empty body like checkAgree; only the NormalReport parameter differs, Uncheck instead of
     * Check.
     */
    @NormalReport(eventId = "File_click", eventParam = "Uncheck")
    private void uncheckAgree() {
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
        // Long toast centred on the screen with zero offsets.
        Toast toast = Toast.makeText(activity, tips, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public void clickNext() {
        // The phone and the login phone type are written into the task before the request, so the
        // request reads them from it.
        task.setPhone(editTextPhone.getText().toString());
        task.setPhoneType("login");
        showLoadingBar();
        // On failure the dialog stays open and shows the server message. On success it hands the
        // task on with safeNext and only then dismisses itself.
        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(task, new MsAccountCallback() {
            @Override
            public void onSuccess(int retCode, String message, Object obj) {
                MSLog.i(TAG, "onSuccess: ");

                closeLoadingBar();
                safeNext(task);
                closeDialog();

            }

            @Override
            public void onFailure(int retCode, String message, Object obj) {
                MSLog.i(TAG, "onFail: ");

                closeLoadingBar();
                ToastUtils.showLong(message);

            }
        });

    }

    @NormalReport(eventId = "File_show", eventParam = "Protocol")
    @Override
    public void showUserAgreementDialog() {
        showLoadingBar();
        // Protocol kind 1 here, 2 and 3 in the two methods below; the three callbacks are
        // otherwise the same.
        MsLoginApiLogic.getInstance().showProtocol(activity, 1, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String type, Object obj) {
                closeLoadingBar();
                // Only the exact type string success refreshes the checkbox; any other type string
                // is shown to the user as a toast.
                if (type.equals("success")) {
                    isCheckAgreementStatus();
                    imageButtonIsCheck.setChecked(isCheckAgreementStatus());
                } else {
                    ToastUtils.showLong(type);
                }
            }

            @Override
            public void onFail(int retCode, String message, Object obj) {
                closeLoadingBar();
            }
        });
    }

    @NormalReport(eventId = "File_show", eventParam = "Policy")
    @Override
    public void showPrivateAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().showProtocol(activity, 2, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String type, Object obj) {
                closeLoadingBar();
                if (type.equals("success")) {
                    isCheckAgreementStatus();
                    imageButtonIsCheck.setChecked(isCheckAgreementStatus());
                } else {
                    ToastUtils.showLong(type);
                }
            }

            @Override
            public void onFail(int retCode, String message, Object obj) {
                closeLoadingBar();
            }
        });
    }

    /**
     * Carries the same Policy report parameter as showPrivateAgreementDialog.
     */
    @NormalReport(eventId = "File_show", eventParam = "Policy")
    @Override
    public void showOperatorAgreementDialog() {
        showLoadingBar();
        MsLoginApiLogic.getInstance().showProtocol(activity, 3, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String type, Object obj) {
                closeLoadingBar();
                if (type.equals("success")) {
                    isCheckAgreementStatus();
                    imageButtonIsCheck.setChecked(isCheckAgreementStatus());
                } else {
                    ToastUtils.showLong(type);
                }
            }

            @Override
            public void onFail(int retCode, String message, Object obj) {
                closeLoadingBar();
            }
        });
    }

    private void initAgreement() {
        // Asynchronous: the box becomes checked only when the result object equals the string 1.
        // Any other value, including null, unchecks it, and a failure leaves the state set in
        // initView.
        MsLoginApiLogic.getInstance().protocolChecked(activity, new SDKRouterCallBack() {

            @Override
            public void onSuccess(String type, Object obj) {
                imageButtonIsCheck.setChecked("1".equals(obj));
            }

            @Override
            public void onFail(int retCode, String message, Object obj) {

            }
        });
    }

    @Override
    public void closeDialog() {
        // Called by the presenter's back and after a successful code request.
        dismiss();
    }

    /*
    暂不显示隐私政策协议
     */
    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(activity);
        privacyDialog.show();
        privacyDialog.setClickListener(new PrivacyDialog.ClickCallBack() {
            @Override
            public void clickYes(PrivacyDialog dialog) {
                // performClick toggles the checkbox and runs onClick, so the Check or Uncheck
                // report fires as for a manual tap.
                imageButtonIsCheck.performClick();
                dialog.dismiss();
            }

            @Override
            public void clickNo(PrivacyDialog dialog) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean isCheckAgreementStatus() {
        // Reads the live checkbox state, so it reflects taps, initAgreement and the
        // protocol-dialog refreshes alike.
        return imageButtonIsCheck.isChecked();
    }

    @Override
    public String getPhone() {
        // Returns the raw field text, untrimmed; nextByType and the presenter validate it.
        return editTextPhone.getText().toString();
    }

    @Override
    public void isShowBackButton(boolean isShow) {
        MSLog.i(TAG, "isShowBackButton: ");
        if (isShow) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the button's layout space, unlike INVISIBLE.
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void backToSwitchAccountAssember() {
        // Starts the switch-account flow; the presenter's back closes this dialog right after.
        new SwitchAccountAssembler(activity).init();
    }

    @Override
    public void setPresenter(@NonNull IMainContract.IMainPresenter iMainPresenter) {
        this.iPresenter = iMainPresenter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceToolsUtils.getid("ms_img_login_close")) {
            // Task code 13 is reset to 0 and finished through the inherited assembler, while any
            // other code starts the guest login flow. The dialog is dismissed in both cases.
            if (task.getCode() == 13) {
                task.setCode(0);
                assembler.finish(task);
            } else {
                new GuestLoginAssembler(activity,false).init();
            }
            dismiss();

        }

        if (id == ResourceToolsUtils.getid("ms_btn_next")) {
            // Next goes through nextByType rather than the presenter's next; both apply the same
            // phone and agreement checks.
            nextByType();
        }

        if (id == ResourceToolsUtils.getid("ms_tv_user_agreement")) {
            iPresenter.userAgreement();
        } else if (id == ResourceToolsUtils.getid("ms_tv_private_agreement")) {
            iPresenter.privateAgreement();
        } else if (id == ResourceToolsUtils.getid("ms_tv_operator_agreement")) {
            iPresenter.operatorAgreement();
        } else if (id == ResourceToolsUtils.getid("ms_img_check_agreement")
                || id == ResourceToolsUtils.getid("ms_tv_agreet")) {

            // The checkbox toggles itself when tapped, but the label does not, so a tap on
            // ms_tv_agreet flips the box by hand before the state is reported.
            if (id == ResourceToolsUtils.getid("ms_tv_agreet")) {
                if (imageButtonIsCheck.isChecked()) {
                    imageButtonIsCheck.setChecked(false);
                } else {
                    imageButtonIsCheck.setChecked(true);
                }
            }

            // Reports the state after the toggle, so a tap that checks the box reports Check.
            if (isCheckAgreementStatus()) {
                checkAgree();
            } else {
                uncheckAgree();
            }
        }

        if (id == ResourceToolsUtils.getid("ms_img_login_back")) {
            iPresenter.back();
        }

    }

    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only exactly 11 characters enable Next and hide the keyboard; 10 or 12 leave the
                // button disabled. The real format check waits for nextByType.
                changeNextButtonStatus(s.length() == 11);
                if (editText != null && s.length() == 11) {
                    KeyboardUtils.hideSoftInput(editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Swaps the background between the enabled and disabled drawables and sets clickability to
     * match, so a disabled button ignores taps.
     */
    private void changeNextButtonStatus(boolean isAvailable) {
        if (isAvailable) {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_selector_btn_blue"));
            button.setClickable(true);
        } else {
            button.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_btn_blue_disable"));
            button.setClickable(false);
        }
    }

    /**
     * Checks the format first, then the agreement, so a valid number with the box unchecked shows
     * only the agreement tip. Any exception is printed and swallowed, leaving the dialog
     * unchanged.
     */
    private void nextByType() {
        try {
            if (PhoneNumberFormatUtil.isPhone(getPhone())) {
                if (isCheckAgreementStatus()) {
                    clickNext();
                } else {
                    showTips(tipAgreeNoCheck);
                }
            } else {
                showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_phone_check")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addLoginButton(int resId, String name, final View.OnClickListener listener) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Each slot takes 290 dp divided by the method count with integer division: 3 methods give
        // 290 / 3 = 96 dp each. setLoginMethodCounts must run before this.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(290 / moreLoginMethodCounts), ViewGroup.LayoutParams.WRAP_CONTENT));
        moreLoginMethodLayout.addView(relativeLayout);

        // Horizontal row, centred in its slot, holding a 25 dp icon and an 11 sp gray label with a
        // 4 dp left margin.
        LinearLayout linearLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout.addView(linearLayout);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        SizeUtils.dp2px(25.0F),
                        SizeUtils.dp2px(25.0F)
                )
        );
        imageView.setImageResource(resId);
        linearLayout.addView(imageView);

        TextView textView = new TextView(getContext());

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(SizeUtils.dp2px(4.0F), 0, 0, 0);

        textView.setLayoutParams(textLayoutParams);
        textView.setText(name);
        textView.setTextColor(getContext().getResources().getColor(ResourceToolsUtils.getColor("ms_sdk_color_c3_gray")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        linearLayout.addView(textView);
        // The agreement check gates clicks on the row, not on the whole slot. With the box
        // unchecked, the tip shows and the given listener is never called.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCheckAgreementStatus()) {
                    showTips(tipAgreeNoCheck);
                } else {
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setLoginMethodCounts(int count) {
        // Must be set before any addLoginButton call, since each slot's width is divided by it.
        moreLoginMethodCounts = count;
    }
}
