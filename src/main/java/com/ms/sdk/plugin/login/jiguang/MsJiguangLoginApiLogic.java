/*
 * Runs one-click phone login through the JVerification SDK. init starts SDK initialization and a
 * background wait, then checks whether verification is available, recording each stage in the
 * shared JiguangStatus field. runWaitThread polls that status and IsGetOnlineConfig for a bounded
 * time, then settles any pending "JIGUANG_LOGIN" callback on the main thread. loginAuth builds the
 * custom authorization dialog through customAuthView and maps the SDK result onto the caller's
 * SDKRouterCallBack. The isCheck field is shared between dialog setup and the auth-page event
 * listener, and every milestone goes through jgReport, whose execution is routed through
 * NormalReportAspectJ.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.utils.ConvertUtils;
import com.ms.sdk.utils.ScreenUtils;
import com.ms.sdk.utils.ToastUtils;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 极光登录初始化、调起逻辑【极光API接入】
 */
public class MsJiguangLoginApiLogic {

    private static final String TAG = "d5g-JiguangLoginLogic";

    /**
     * Only read in this class: the wait loop ends before its timeout only once this is true and
     * init has reached a terminal status.
     */
    public static boolean IsGetOnlineConfig = false;

    /**
     * Stage of initialization: 0 before any result, 1 after SDK init succeeded while the verify
     * check runs, 2 when verification is available, -1 when init failed, -2 when the check failed;
     * volatile because the wait thread polls it while other code sets it.
     */
    public static volatile int JiguangStatus;
    /**
     * Set just before the SDK init call and used only to log how long the init callback took.
     */
    public static long InitStartTime = 0L;

    /**
     * Current state of the privacy-agreement checkbox; customAuthView seeds it and auth-page
     * events 6 and 7 update it, so the event 8 hint toast sees the latest value.
     */
    public static boolean isCheck = false;

    // AspectJ 织入的切点
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptors used by initNoPermission and jgReport; it runs from
     * the static initializer, so both exist before either method can be called.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MsJiguangLoginApiLogic.java", MsJiguangLoginApiLogic.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "initNoPermission", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic",
                "android.content.Context", "context", "", "void"), 82);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "jgReport", "com.ms.sdk.plugin.login.jiguang.MsJiguangLoginApiLogic",
                "com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo", "normalInfo", "", "void"), 572);
    }

    /**
     * Waits on a background thread for init to finish, then posts message 1 to the main-thread
     * handler from runWaitThread; 500 ms sleeps for at most 12 rounds cap the wait at about 6 s.
     */
    static class TimeWaitThread extends Thread{
        private Handler mainHandler = null;
        private int sleepTime = 500;
        private int count = 0;
        private int maxCount = 12;

        public TimeWaitThread(Handler mainHandler){
            this.mainHandler = mainHandler;
        }

        @Override
        public void run() {
            try {
                // Trace: count goes 0 to 11 across twelve 500 ms sleeps; on the thirteenth check
                // count is 12 and the break fires. If both conditions already hold on entry, the
                // loop does not sleep at all.
                while(!IsGetOnlineConfig || !isInitEnd()){
                    MSLog.i(TAG,"TimeWaitThread count: "+count);
                    if (count >= maxCount){
                        break;
                    }
                    count++;
                    sleep(sleepTime);
                }
                MSLog.i(TAG,"TimeWaitThread  count: "+count+"  IsGetOnlineConfig:"+IsGetOnlineConfig+"  JiguangStatus:"+JiguangStatus);
                // Sent on timeout as well as on success; the handler judges the outcome from
                // JiguangStatus at the moment it runs.
                mainHandler.sendEmptyMessage(1);
            }catch (Exception e){
                MSLog.i(TAG,"TimeWaitThread e: "+e.getMessage());
            }
        }
    }

    /**
     * 无初始化权限
     * @param context
     */
    @NormalReport
    public static void initNoPermission(Context context){
        try {
            // Wraps the real body in a closure and gives it to the aspect's around advice, so
            // initNoPermission_aroundBody0 runs only when that advice proceeds.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null, context);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {context, point};
            aspect.report(new MsJiguangLoginApiLogic$AjcClosure1(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared$) {
            // Rethrows whatever the advice threw, checked or not, without declaring it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Marks init as failed, still starts the wait thread so a pending login callback gets settled
     * (with "init_fail"), then reports the missing permission.
     */
    static final void initNoPermission_aroundBody0(Context context, JoinPoint point){
        JiguangStatus = -1;
        MSLog.i(TAG,"init no permission --> JiguangStatus："+JiguangStatus);
        runWaitThread(context);
        jgReport(new NormalInfo("oneclick_init",
                "init_request",
                "init_fail",
                "init_fail_no_permission"));
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(final Context context) {
        try {
            // Runs inside the try, so a failed env-mode lookup is handled like an init failure by
            // the catch below.
            processInitMode();

            MSLog.i(TAG,"init start --> JiguangStatus："+JiguangStatus);
            // Returns early only once status is terminal (2 or negative); a status of 0 or 1 goes
            // on and calls the SDK init again.
            if(isInitEnd()){
                return;
            }
            // Started before the SDK call so that the bounded wait also covers the time the SDK
            // takes to initialize.
            runWaitThread(context);
            InitStartTime = System.currentTimeMillis();
            JVerificationInterface.init(context, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    MSLog.i(TAG,"init onResult -> code:"+code+ " msg:"+result+"  time:"+(System.currentTimeMillis()-InitStartTime));

                    // This callback treats only 8000 as success; the report is sent before the
                    // status changes.
                    if(8000 == code){
                        jgReport(new NormalInfo("oneclick_init",
                                "init_request",
                                "init_success",
                                ""));
                    }else{
                        jgReport(new NormalInfo("oneclick_init",
                                "init_request",
                                "init_fail",
                                result));
                    }

                    if (8000 == code) {
                        // Status 1 is not terminal, so isInitEnd stays false until
                        // processcheckVerify replaces it with 2 or -2 right below.
                        JiguangStatus = 1;
                        MSLog.i(TAG,"init onResult -> JiguangStatus："+JiguangStatus);

                        processcheckVerify(context);
                    } else {
                        JiguangStatus = -1;
                        MSLog.i(TAG,"init onResult -> JiguangStatus："+JiguangStatus);
                    }
                }
            });

        } catch (Exception e) {
            // Covers exceptions from processInitMode or the SDK init call; since -1 is terminal,
            // the already-started wait thread can finish early.
            JiguangStatus = -1;
            MSLog.i(TAG,"init -> fail ");
            e.printStackTrace();
            jgReport(new NormalInfo("oneclick_init",
                    "init_request",
                    "init_fail",
                    "init_fail_exception"));
        }
    }

    /**
     * Turns on SDK debug logging for any non-zero env mode. A null or non-Integer router result
     * throws on the cast, which init's catch turns into status -1.
     */
    private static void processInitMode(){
        int mode = (int) SDKRouter.getInstance().syncAction(ApplicationCache.get(),"coreData/getEnvMode",null);
        if(0 != mode)
            JVerificationInterface.setDebugMode(true);//Debug Log设置
    }

    /**
     * Moves status from 1 to its final value: 2 when the SDK reports verification available,
     * otherwise -2. An exception also gives -2, reported with "checkverify_fail_exception".
     */
    private static void processcheckVerify(Context context){
        try{
            boolean enableeChatVerify = checkVerifyEnable(context);
            MSLog.i(TAG,"init onResult -> checkVerifyEnable 网络检查: " + enableeChatVerify);

            if (enableeChatVerify) {
                JiguangStatus = 2;
                jgReport(new NormalInfo("oneclick_checkverify",
                        "checkverify",
                        "checkverify_true",
                        ""));
            } else {
                JiguangStatus = -2;
                jgReport(new NormalInfo("oneclick_checkverify",
                        "checkverify",
                        "checkverify_false",
                        ""));
            }
        }catch (Exception e){
            JiguangStatus = -2;
            MSLog.i(TAG,"processcheckVerify e: "+e.getMessage());
            jgReport(new NormalInfo("oneclick_checkverify",
                    "checkverify",
                    "checkverify_false",
                    "checkverify_fail_exception"));
        }
    }

    /**
     * Builds a handler on the main looper so the login callback is answered on the UI thread, then
     * starts the TimeWaitThread that will post to it.
     */
    public static void runWaitThread(final Context context){
        try {
            Handler handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1 ) {
                        MSLog.i(TAG, "runWaitThread -- JiguangStatus ："+JiguangStatus);
                        // If no "JIGUANG_LOGIN" callback is registered, the message is dropped
                        // without effect.
                        if (OneTimeResultCallbackMap.contain("JIGUANG_LOGIN")) {
                            // Success needs status 2 and the online switch on. For example, status
                            // 2 with the switch off gives -11001 "online_config_not_open", while
                            // status 0 after a timeout, 1, -1 or -2 gives -11001 "init_fail".
                            if (isInitSuccess() && isOneClickLogin(context)) {
                                OneTimeResultCallbackMap.get("JIGUANG_LOGIN").onFinish(
                                        new PluginResultBean(0, null, null)
                                );
                            } else {
                                String resCode = isInitSuccess() ?
                                        "online_config_not_open"
                                        :
                                        "init_fail";

                                OneTimeResultCallbackMap.get("JIGUANG_LOGIN").onFinish(
                                        new PluginResultBean(-11001,
                                                resCode, null)
                                );
                            }
                        }
                    }
                }
            };
            TimeWaitThread thread = new TimeWaitThread(handler);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isInitSuccess(){
        if (JiguangStatus == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInitFail(){
        if (JiguangStatus < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for terminal states, 2 or any negative value; 0 and 1 still count as in progress.
     */
    public static boolean isInitEnd(){
        if(isInitSuccess() || isInitFail())
            return true;
        else
            return false;
    }


    /**
     * Asks the online-config route for the one-click switch; a null result or any exception leaves
     * it false.
     */
    public static boolean isOneClickLogin(Context context){
        boolean isOneClickLogin = false;
        try{
            Object obj = SDKRouter.getInstance().syncAction(context,"onlineconfig/isOneClickLogin",null);
            if(null != obj){
                isOneClickLogin = (boolean) obj;
            }
        }catch (Exception e){

        }
        MSLog.i(TAG,"在线配置开关 isOneClickLogin ："+isOneClickLogin);
        return isOneClickLogin;
    }

    /**
     * Any exception from the SDK check is printed and treated as "not available".
     */
    public static boolean checkVerifyEnable(Context context){
        boolean checkVerifyEnable = false;
        try {
            checkVerifyEnable = JVerificationInterface.checkVerifyEnable(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkVerifyEnable;
    }

    public static void loginAuth(final Context context,Uri uri, final SDKRouterCallBack backCall){
        try {
            // Dismisses an authorization page that is already open before a new one is configured
            // and opened.
            JVerificationInterface.dismissLoginAuthActivity();

            MSLog.i(TAG,"loginAuth start ");
            // getQueryParameter gives null for an absent key, which makes customAuthView fall back
            // to the stored protocol state and the default logo. A null uri throws here and ends
            // in the catch below.
            customAuthView(context,uri.getQueryParameter("agreement_checked"),uri.getQueryParameter("jiguang_logo"),backCall);

            LoginSettings settings = new LoginSettings();

            //设置超时时间，单位毫秒
            settings.setTimeout(3000);

            //设置是否关闭页面后自动从内存中清除预取号信息
            settings.setAutoFinish(true);

            //设置授权页的事件监听
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                    // Events 6 and 7 track the checkbox; event 8 shows the agreement hint only
                    // while isCheck is false.
                    if (6 == cmd) {
                        // 验证页勾选框切换为选中状态
                        isCheck = true;
                    } else if (7 == cmd) {
                        // 验证页勾选框切换为未选中状态
                        isCheck = false;
                    } else if (8 == cmd) {
                        // 未勾选隐私协议时给出提示
                        if (!isCheck) {
                            ToastUtils.showShort(ResourceToolsUtils.getString("ms_sdk_login_ledou_tips_un_select_agreement"));
                        }
                    }
                    MSLog.d(TAG, "授权页监听2  code = " + cmd + ", msg = " + msg + "  isCheck:"+isCheck);
                }
            });

            // Maps the SDK result to the callback: 6000 reports success and passes content as the
            // success data, 6002 becomes -13001 cancel with no report, and any other code reports
            // content and becomes -14003.
            JVerificationInterface.loginAuth(context,settings,new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    MSLog.d(TAG,"授权页监听1  code = "+code + " operator = "+ operator);
                    if (6000 == code) {

                        // With a null backCall the result is dropped, and in this branch the
                        // success report is also skipped.
                        if (backCall != null) {
                            jgReport(new NormalInfo("oneclick_authorize",
                                    "authorize_request",
                                    "authorize_successs",
                                    ""));
                            backCall.onSuccess(content, "");
                        }
                    } else if (6002 == code) {
                        if (backCall != null){
                            backCall.onFail(-13001,
                                    ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_login_cancle"),
                                    "");
                        }
                    } else {
                        if (backCall != null){
                            jgReport(new NormalInfo("oneclick_authorize",
                                    "authorize_request",
                                    "authorize_fail",
                                    content));
                            backCall.onFail(-14003,
                                    ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_login_fail"),
                                    "");
                        }
                    }
                }
            });
        }catch (Exception e){
            // Reached when uri is null or an SDK call throws; the failure is reported, and the
            // callback, if any, gets -14003 with the exception message.
            MSLog.i(TAG,"loginAuth e: "+e.getMessage());
            jgReport(new NormalInfo("oneclick_authorize",
                    "authorize_request",
                    "authorize_fail",
                    "authorize_fail_exception"));
            if (backCall != null) {
                backCall.onFail(-14003,
                        ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_login_fail"),
                        e.getMessage()
                );
            }
        }
    }

    public static void closeAuth(){
        try {
            JVerificationInterface.dismissLoginAuthActivity();
        }catch (Exception e){
            MSLog.i(TAG,"closeAuth e: "+e.getMessage());
        }
    }


    /**
     * Builds the custom views and the JVerifyUIConfig for the auth dialog. Any failure is only
     * logged, so loginAuth goes on to open the page with whatever UI config the SDK already holds.
     */
    public static void customAuthView(final Context context, String checked, String logLogo, final SDKRouterCallBack backCall) {
        try {
            // The code below casts context to Activity; any other context throws
            // ClassCastException, which ends in the catch at the end of this method.
            ScreenUtils.isPortrait();

            // 获取屏幕的宽度和高度
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidthDP = metrics.widthPixels;
            // Converts the height to dp for logging, e.g. 1920 px at density 3.0 gives 640.
            int screenHeightDp = (int)(metrics.heightPixels / metrics.density);
            MSLog.i(TAG,"customAuthView screenHeightDp:"+screenHeightDp+"    "+metrics.heightPixels / metrics.density);

            // IconImg 手机图标
            ImageView iconImg = new ImageView(context);
            // -2 is WRAP_CONTENT, and rule 15 centers the phone icon vertically in its container.
            RelativeLayout.LayoutParams iconImgLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            iconImgLayoutParams.addRule(15);
            iconImgLayoutParams.setMargins(ConvertUtils.dp2px(15f), 0, 0, 0);
            iconImg.setLayoutParams(iconImgLayoutParams);
            iconImg.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_iphone"));

            // PredrawTv 预取号
            TextView predrawTv = new TextView(context);
            predrawTv.setText("+86");
            predrawTv.setTextColor(Color.BLACK);
            // Unit 2 is sp, so "+86" scales with the user's font size.
            predrawTv.setTextSize(2,16);
            RelativeLayout.LayoutParams PredrawTvLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            PredrawTvLayoutParams.setMargins(ConvertUtils.dp2px(60f), ConvertUtils.dp2px(12f), 0, 0);
            predrawTv.setLayoutParams(PredrawTvLayoutParams);

            //预取号父容器
            RelativeLayout predrawContainer = new RelativeLayout(context);
            predrawContainer.setBackgroundResource(ResourceToolsUtils.getDrawable("ms_sdk_login_ledou_ui_bg_jglogin_phone_bg"));
            // A 290 x 60 dp box placed 15 dp from the left and 79 dp from the top; it holds the
            // "+86" prefix and the phone icon and matches the 290 login button width set below.
            RelativeLayout.LayoutParams predrawContainerLayoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(290f), ConvertUtils.dp2px(60f));
            predrawContainerLayoutParams.setMargins(ConvertUtils.dp2px(15f), ConvertUtils.dp2px(79f), 0,0);
            predrawContainer.setLayoutParams(predrawContainerLayoutParams);
            predrawContainer.addView(predrawTv);    //添加预取号view 至容器
            predrawContainer.addView(iconImg);

            // close 关闭按钮
            ImageButton closeButton = new ImageButton(context);
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(-2, -2);
            closeButtonParams.setMargins(0,0, ConvertUtils.dp2px(10f),0);
            // Rule 11 aligns the close button to the right edge, 10 dp in.
            closeButtonParams.addRule(11);
            closeButton.setLayoutParams(closeButtonParams); //设置关闭按钮的位置和大小
            closeButton.setImageResource(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_close_s")); //设置关闭按钮的图片或图标
            closeButton.setBackgroundColor(Color.TRANSPARENT); //设置关闭按钮的背景

            // tv 其他登录按钮
            TextView ohterTv = new TextView(context);
            ohterTv.setText("其他登录方式");
            ohterTv.setTextColor(-13265921);
            // Unit 1 is dip, so this label does not follow the system font scale.
            ohterTv.setTextSize(1,11);
            RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(67f), -2);
            tvLayoutParams.setMargins(ConvertUtils.dp2px(126), ConvertUtils.dp2px(244f), 0, 0);
            ohterTv.setLayoutParams(tvLayoutParams);

            // Toast 是否未勾选时的提示框
            Toast toast = Toast.makeText(context, ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_agree_toast"), Toast.LENGTH_SHORT);
            // Centered hint toast, handed to the SDK through enableHintToast for when the user
            // tries to log in without agreeing.
            toast.setGravity(Gravity.CENTER,0,0);

            // Both agreements load from local html files under the app's external "html"
            // directory; if getExternalFilesDir returns null, this throws and the dialog is not
            // configured.
            String userAgreement = "file:///"+context.getExternalFilesDir("html").getPath()+ File.separator+"userAgreement.html";
            String privateAgreement = "file:///"+context.getExternalFilesDir("html").getPath()+File.separator+"privateAgreement.html";
            MSLog.i(TAG,"customAuthView agreement html:"+userAgreement+"  "+privateAgreement);

            // "1" means checked, any other non-null value means unchecked, and a missing parameter
            // falls back to the protocol route.
            if(null != checked)
                isCheck = checked.equals("1");
            else
                isCheck = syncProtocolChecked(context);

            MSLog.i(TAG,"customAuthView isCheck:"+isCheck);

            String logoName = "ms_sdk_login_ledou_ui_ic_login_logo_l";
            // A non-null jiguang_logo parameter replaces the default logo resource name.
            if(null != logLogo)
                logoName = logLogo;
            MSLog.i(TAG,"customAuthView logoName:"+logoName);

            // Configuration is set on the SDK as a whole and only takes effect for pages opened
            // afterwards, which is why loginAuth calls this method before
            // JVerificationInterface.loginAuth.
            JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                    .setDialogTheme(320, 275, 0, 0, false) //弹窗宽高
                    .setAuthBGImgPath("ms_sdk_login_ledou_ui_bg_fillet")
                    .setNavHidden(true) // 隐藏导航栏
                    .setLogoImgPath(logoName)
                    .setLogoOffsetY(12) //Logo Y偏移量
                    .setLogoHeight(53)  //Logo 高度
                    .setLogoWidth(130)  //Logo 宽度
                    .setNumFieldOffsetX(113)
                    .setNumFieldOffsetY(91)
                    .setNumberColor(Color.BLACK) //手机号字体颜色
                    .setNumberSize(16) //设置手机号字体大小
                    .setLogBtnText("手机一键登录") //设置按钮上的文字
                    .setLogBtnImgPath("ms_sdk_login_ledou_ui_bg_jglogin_custom")
                    .setLogBtnOffsetY(151)
                    .setLogBtnWidth(290)
                    .setSloganOffsetX(75 )
                    .setSloganOffsetY(114)
                    .setSloganTextColor(-7895675)//设置slogan文字颜色
                    .setPrivacyTopOffsetY(203)
                    .setPrivacyOffsetX(0)
                    .setAppPrivacyColor(-7895675, -13265921)
                    .setAppPrivacyOne(ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_privacy_one"), userAgreement)
                    .setAppPrivacyTwo(ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_privacy_two"), privateAgreement)
                    .setPrivacyText(ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_privacy_text"),"、","、","")
                    .setPrivacyTextSize(11)//隐私条款文字大小
                    .setPrivacyTextCenterGravity(false)
                    .setPrivacyState(isCheck) //隐私条款默认勾选状态
                    .setPrivacyWithBookTitleMark(false) //隐私条款名称是否加书名号
                    .setPrivacyTextWidth(275)
                    .setCheckedImgPath("umcsdk_useragreementbox_checked")
                    .setUncheckedImgPath("umcsdk_useragreementbox_unchecked")
                    .setPrivacyCheckboxSize(15)//复选框大小
                    .setPrivacyCheckboxInCenter(false)//复选框和隐私条款文字第一行字中心对齐
                    .enableHintToast(true, toast)
                    .addCustomView(ohterTv, true, new JVerifyUIClickCallback() { //其他登录方式
                        // The "other login" label only reports the click here; this callback does
                        // not notify the caller.
                        @Override
                        public void onClicked(Context context, View view) { //view为回调的自定义view
                            MSLog.i(TAG,"--------> 其他方式登录 ");
                            jgReport(new NormalInfo("mssdk_login",
                                    "loginPanel_MSSDKLogin",
                                    ResourceToolsUtils.getString("ms_sdk_login_ledou_jg_custom_btn"),
                                    ""));
                        }
                    })
                    .addCustomView(closeButton, true, new JVerifyUIClickCallback() { //关闭按钮
                        // The close button likewise only reports "authorize_cancel"; the predraw
                        // container is added with false and no callback.
                        @Override
                        public void onClicked(Context context, View view) { //view为回调的自定义view
                            MSLog.i(TAG,"--------> 返回 ");
                            jgReport(new NormalInfo("oneclick_authorize",
                                    "authorize_request",
                                    "authorize_cancel",
                                    ""));
                        }
                    })
                    .addCustomView(predrawContainer, false, null)   //预取号容器
                    .build());

        }catch (Exception e){
            MSLog.i(TAG,"customAuthView e: "+e.getMessage());
            e.printStackTrace();

        }
    }

    @NormalReport
    public static void jgReport(NormalInfo normalInfo) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null, normalInfo);
            NormalReportAspectJ aspect = NormalReportAspectJ.aspectOf();
            Object[] state = {normalInfo, point};
            aspect.report(new MsJiguangLoginApiLogic$AjcClosure3(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The woven body itself does nothing, so anything a report does happens in the aspect's
     * advice.
     */
    static final void jgReport_aroundBody2(NormalInfo normalInfo, JoinPoint point) {

    }

    /**
     * Casting a null router result throws on unboxing, which is swallowed, so the checkbox then
     * defaults to unchecked.
     */
    private static boolean syncProtocolChecked(Context context){
        boolean checked = false;
        try{
            checked = (boolean) SDKRouter.getInstance().syncAction(context,"protocol/syncProtocolChecked",null);
        }catch (Exception e){

        }
        return checked;
    }

    /**
     * Throws any Throwable unchanged; the unchecked cast to T lets callers rethrow checked
     * exceptions without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
