/*
 * Full-window dialog that shows help HTML in a WebView. onCreate builds the views, then creates a
 * UserCenterHelpPresenter with this dialog and starts it. The presenter supplies HTML through
 * setWebViewHtmlValue and closes the dialog through dismissSelf. Landscape goes full screen with
 * cutout adaptation and scaled text. Portrait hides navigation and pads the page bottom after each
 * load.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.util.DialogSetFullScreenUtils;
import com.ms.sdk.utils.BarUtils;
import com.ms.sdk.utils.ConvertUtils;
import com.ms.sdk.utils.ScreenUtils;
import com.ms.sdk.utils.ToastUtils;

public class UserCenterHelpDialog extends Dialog implements IUserCenterHelpContract.IUserCenterHelpView, View.OnClickListener {

    private final static String TAG = "d5g-" + UserCenterHelpDialog.class.getSimpleName();
    private Context mContext;
    private TextView tvTitle;
    private ImageButton ibBack;
    private ImageButton ibClose;
    private WebView webHelp;
    private LinearLayout llUserCenterHelp;
    private IUserCenterHelpContract.IUserCenterHelpPresenter mPresenter;

    public UserCenterHelpDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // mPresenter is assigned only through setPresenter, so back clicks rely on the presenter
        // registering itself during construction; start() runs after every view exists.
        UserCenterHelpPresenter presenter = new UserCenterHelpPresenter(this);
        presenter.start();
    }

    @SuppressLint("InflateParams")
    private void initView() {

        View view = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_user_help"), null);
        // Deferred until after layout so the decor view has measured sizes; a zero width or height
        // leaves the window attributes untouched.
        view.post(new Runnable() {
            @Override
            public void run() {

                int decorViewWidth = getWindow().getDecorView().getMeasuredWidth();
                int decorViewHeight = getWindow().getDecorView().getMeasuredHeight();

                if (decorViewWidth != 0 && decorViewHeight != 0) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.height = decorViewWidth;
                    attributes.height = decorViewHeight;
                    getWindow().setAttributes(attributes);
                }
            }
        });

        setContentView(view);
        // Not cancelable, so the back key and outside touches do not dismiss it; closing goes
        // through the back button and the presenter.
        setCancelable(false);

        tvTitle = findViewById(ResourceToolsUtils.getid("tv_banner_title"));
        tvTitle.setText(ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_user_center_help_title"));

        // 返回按钮
        ibBack = findViewById(ResourceToolsUtils.getid("ib_banner_back"));
        ibClose = findViewById(ResourceToolsUtils.getid("ib_banner_close"));
        // Only the back button is offered in the banner; the close button is hidden.
        ibClose.setVisibility(View.GONE);
        ibBack.setOnClickListener(this);

        webHelp = findViewById(ResourceToolsUtils.getid("ms_web_help"));
        webHelp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                if (ScreenUtils.isPortrait()) {
                    // In portrait, injects script that sets the body's bottom padding to the
                    // status bar height converted to dp. The trailing "void 0" keeps the
                    // javascript: URL from replacing the page content.
                    webHelp.loadUrl("javascript:document.body.style.paddingBottom=" + "\"" + ConvertUtils.px2dp(BarUtils.getStatusBarHeight()) + "px\"; void 0");
                }

            }
        });

        llUserCenterHelp = findViewById(ResourceToolsUtils.getid("ms_ll_user_center_help"));

        if (ScreenUtils.isLandscape()) {

            DialogSetFullScreenUtils.setFullScreen(this);
            DialogSetFullScreenUtils.adaptCutout(this, llUserCenterHelp, new DialogSetFullScreenUtils.AdaptCutoutCallback() {
                @Override
                public void complete(int leftCutoutHeight) {

                    WebSettings mWebSettings = webHelp.getSettings();
                    mWebSettings.setSupportZoom(true);

                    int screenWidth = ScreenUtils.getScreenWidth();
                    int judgeWidth = screenWidth - leftCutoutHeight * 2;
                    // Screen height as a percentage of the width left after a cutout on both
                    // sides. For example, height 1080, width 2340 and cutout 80 give 2180, and
                    // 108000/2180 truncates to 49, so text zoom becomes 49%.
                    int proportion = ScreenUtils.getScreenHeight() * 100 / judgeWidth;

                    // Text zoom is only ever reduced; a ratio of 100 or more leaves the default.
                    if (proportion < 100) {
                        mWebSettings.setTextZoom(proportion);
                    }
                }
            });

        } else {
            // Portrait skips the full-screen and cutout handling and only hides the navigation
            // bar.
            DialogSetFullScreenUtils.hideNavigation(this);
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
    public void showToast(String msg) {

        ToastUtils.showShort(msg);
    }

    @Override
    public void setWebViewHtmlValue(String webViewValue) {

        // Loads the presenter's HTML with no base URL; JavaScript is enabled here, which the
        // padding script in onPageFinished needs.
        webHelp.loadDataWithBaseURL(null, webViewValue, "text/html", "UTF-8", null);
        webHelp.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setPresenter(IUserCenterHelpContract.IUserCenterHelpPresenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {

        // Compares against the resource id looked up by name, the same lookup used to find the
        // back button.
        if (v.getId() == ResourceToolsUtils.getid("ib_banner_back")) {
            mPresenter.tryToClose();
        }
    }
}
