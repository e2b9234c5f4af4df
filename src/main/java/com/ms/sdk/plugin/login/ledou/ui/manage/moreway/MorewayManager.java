/*
 * Builds the login buttons for a login dialog from online configuration and runs the chosen login
 * when one is tapped. start reads a map from method key to order through SDKRouter, keeps the
 * entries whose value parses to a nonzero int, sorts them by that value and adds buttons through
 * the MorewayInterface host. With more than two methods, the main dialog gets the first two plus a
 * More button and the other dialog gets the rest. Each button carries a MyClickListener whose tag
 * selects the login routine. Each routine closes the host once it has handed off or succeeded, or
 * shows the error message on failure.
 */
package com.ms.sdk.plugin.login.ledou.ui.manage.moreway;

import android.app.Activity;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.GuestLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.assembler.UsernameLoginAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.moreway.MoreDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

/**
 * 登陆方式的管理类
 */

public class MorewayManager {

    private static final String TAG = "d5g-login-ui-MorewayManager";


    private Activity activity;

    /**
     * start compares only against FROM_MAINDIALOG, so any other value, not just FROM_MOREDIALOG,
     * takes the more-dialog branch.
     */
    public static final int FROM_MAINDIALOG = 1;//没有更多登陆方式界面，入口在主登陆界面
    public static final int FROM_MOREDIALOG = 2;//更多登陆方式界面入口

    private MorewayInterface morewayInterface;
    /**
     * Tags stored in each MyClickListener to select the routine in onClick; only their being
     * distinct matters.
     */
    private final int FAST_LOGIN = 0x1;
    private final int ACCOUNT_LOGIN = 0x2;
    private final int MORE_LOGIN = 0x3;
    private final int QQ_LOGIN = 0x4;
    private final int WECHAT_LOGIN = 0x5;

    public MorewayManager(Activity activity, MorewayInterface morewayInterface) {
        this.morewayInterface = morewayInterface;
        this.activity = activity;

    }


    public void start(int type) {

        // The router result is cast, unchecked, to a map from method key to display order given as
        // text.
        HashMap<String, String> loginMethodMap = (HashMap<String, String>) SDKRouter.getInstance().syncAction(activity,"onlineconfig/getMoreLoginMethod", null);
        if(loginMethodMap==null){
            loginMethodMap = new HashMap<String, String>();
        }
        // An empty or missing config falls back to fast login at order 1 and account login at
        // order 2, so the dialog then shows just those two.
        if(loginMethodMap.size()==0){
            loginMethodMap.put("fast","1");
            loginMethodMap.put("account","2");
        }
        ArrayList<LoginType> loginTypeList = transMap2List(loginMethodMap);

            if(loginTypeList.size()>0) {
                // Sorts ascending by order, e.g. {account:"2", qq:"3", fast:"1", wechat:"4"}
                // becomes fast, account, qq, wechat. The sort is stable, so ties keep the
                // HashMap's key iteration order, which is unspecified.
                Collections.sort(loginTypeList, new Comparator<LoginType>() {
                    @Override
                    public int compare(final LoginType o1, final LoginType o2){
                        return o1.index - o2.index;
                    }
                });

                // With that example, the main dialog reports 3 slots and adds fast, account and
                // More, while the other dialog reports 2 and adds qq and wechat. Unknown keys
                // still count toward the slot number but add no button.
                if(loginTypeList.size()>2){
                    if(type==FROM_MAINDIALOG) {
                        morewayInterface.setLoginMethodCounts(3);
                        for (int i = 0; i < 2; i++) {
                            swichLoginType(loginTypeList.get(i).type);
                        }
                        addMoreWayButton();
                    }else {
                        morewayInterface.setLoginMethodCounts(loginTypeList.size()-2);
                        for (int i = 2; i < loginTypeList.size(); i++) {
                            swichLoginType(loginTypeList.get(i).type);
                        }
                    }

                }else{
                    // With two or fewer methods, all of them are shown and no More button is
                    // added, whichever dialog asked.
                    morewayInterface.setLoginMethodCounts(loginTypeList.size());
                    for (int i = 0; i < loginTypeList.size(); i++) {
                        swichLoginType(loginTypeList.get(i).type);
                    }

                }
            }else{
                // Reached when every configured value is 0, null or not an integer.
                MSLog.d(TAG,"配置不是整型或者配置都为关闭");
            }
    }

    /** 检测配置的登陆方式数字是否合法*/
    private int checkFormat(String str){
        // Returns 0 for null or unparsable text, and transMap2List drops any 0, so "abc", null and
        // "0" all disable a method. Negative values are kept and sort first.
        try{
            if(str!=null) {
                return Integer.parseInt(str);
            }
        }catch (NumberFormatException nfe){
            MSLog.e(TAG, nfe.getMessage());
        }
        return 0;
    }

    /** 开启登陆方式*/
    private void swichLoginType(String string){
        // Keys must match exactly; any other key adds nothing.
        if("fast".equals(string)){
            addQuickLoginButton();
        }else if("account".equals(string)){
            addAccountLoginButton();
        }else if("qq".equals(string)){
            addQQLoginButton();
        }else if("wechat".equals(string)){
            addWechatLoginButton();
        }
    }

    /** map 转 List*/
    private ArrayList<LoginType> transMap2List(HashMap<String, String> loginMethodMap) {
        Set<String> keys = loginMethodMap.keySet();
        ArrayList<LoginType> loginTypes = new ArrayList<>();
        for(String k:keys){
            int index = checkFormat(loginMethodMap.get(k));
            if(index!=0){
                loginTypes.add(new LoginType(k,index));
            }
        }
        return loginTypes;
    }

    /**
     * 加载快速登陆
     */
    private void addQuickLoginButton() {
        morewayInterface.addLoginButton(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_fast"), ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_login_fast"),
                new MyClickListener(FAST_LOGIN));
    }

    /**
     * 加载用户名登陆
     */
    private void addAccountLoginButton() {
        morewayInterface.addLoginButton(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_login_account"), ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_login_user"), new MyClickListener(ACCOUNT_LOGIN));
    }


    /**
     * 加载更多登录方式
     */
    private void addMoreWayButton() {
        // The More button is tagged MORE_LOGIN, so a tap opens MoreDialog through moreLogin.
        morewayInterface.addLoginButton(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_moreways"),  ResourceToolsUtils.getString("ms_sdk_login_ledou_text_more_way"),new MyClickListener(MORE_LOGIN));
    }

    /**
     * 加载qq登录
     */
    private void addQQLoginButton() {
        morewayInterface.addLoginButton(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_qq"), ResourceToolsUtils.getString("ms_sdk_login_ledou_text_more_qq_login"),new MyClickListener(QQ_LOGIN));
    }

    /**
     * 加载微信登陆
     */
    private void addWechatLoginButton() {
        morewayInterface.addLoginButton(ResourceToolsUtils.getMipmap("ms_sdk_login_ledou_ui_ic_wechat"),ResourceToolsUtils.getString("ms_sdk_login_ledou_text_more_wechat_login"),new MyClickListener(WECHAT_LOGIN));

    }


    private class MyClickListener implements View.OnClickListener{
        private int type;

        public MyClickListener(int type){
            this.type=type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {

                case FAST_LOGIN:
                    quickLogin();
                    break;

                case ACCOUNT_LOGIN:
                    accountLogin();
                    break;

                case MORE_LOGIN:
                    moreLogin();
                    break;
                case QQ_LOGIN:
                    qqLogin();
                    break;
                case WECHAT_LOGIN:
                    wechatLogin();

                default:

            }
        }
    }

    /**
     * 快速登陆
     */
    private void quickLogin() {

        // The router result is unboxed to a boolean. True hands off to GuestLoginAssembler and
        // closes this dialog at once; false logs in as a guest directly behind a loading bar.
        if((boolean) SDKRouter.getInstance().syncAction(activity, "onlineconfig/isShowSafeTip", null)){
            GuestLoginAssembler guestLoginAssembler = new GuestLoginAssembler(activity, false);
            guestLoginAssembler.init();

            morewayInterface.closeDialog();
        }else{
            LoadingDialogUtil.getInstance().showLoadingBar(activity);
            MsLoginApiLogic.getInstance().guestLogin(false, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    MSLog.i(TAG,  "guestLogin onSuccess ");
                    LoadingDialogUtil.getInstance().closeLoadingBar();
                    morewayInterface.closeDialog();
                }

                @Override
                public void onFailure(int code, String msg, Object errMsgBean) {
                    MSLog.i(TAG,  "guestLogin onFail"+" code:"+code+" msg:"+msg);
                    LoadingDialogUtil.getInstance().closeLoadingBar();
                    // On failure the dialog stays open and only the message is shown.
                    morewayInterface.showTips(msg);
                }
            });
        }



    }

    /**
     * 用户登陆
     */
    private void accountLogin() {
        // Hands off to the username login flow, then closes this dialog right after init.
        UsernameLoginAssembler usernameLoginAssembler = new UsernameLoginAssembler(activity);
        usernameLoginAssembler.init();
        morewayInterface.closeDialog();
    }

    /**
     * 更多登录方式弹出
     */
    private void moreLogin() {

        MoreDialog moreDialog = new MoreDialog(activity);
        moreDialog.show();
        morewayInterface.closeDialog();
    }

    private void qqLogin() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
        // QQ and WeChat login follow the guest pattern: loading bar first, close on success,
        // message on failure.
        MsLoginApiLogic.getInstance().qqLogin(activity, false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                MSLog.i(TAG,"qqLogin onSuccess ");
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object errMsgBean) {
                MSLog.i(TAG,"qqLogin onFail"+" code:"+code+" msg:"+msg);
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.showTips(msg);
            }
        });
    }

    private void wechatLogin() {
        LoadingDialogUtil.getInstance().showLoadingBar(activity);
        MsLoginApiLogic.getInstance().wechatLogin(activity, false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                MSLog.i(TAG,"wechatLogin onSuccess ");
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object errMsgBean) {
                MSLog.i(TAG,"wechatLogin onFail"+" code:"+code+" msg:"+msg);
                LoadingDialogUtil.getInstance().closeLoadingBar();
                morewayInterface.showTips(msg);
            }
        });
    }

    /**
     * One enabled login method: its config key and the parsed order used for sorting.
     */
    private class LoginType {
        String type;
        int index;
        LoginType(String type, int index){
            this.type =type;
            this.index =index;
        }

    }

}
