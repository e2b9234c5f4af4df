/*
 * Loads all locally stored accounts and splits them into a recent list of at most 10 and an
 * overflow list, and keeps one of them as the selected account. The dialog view shows the recent
 * list. Selecting an account moves it to the front, deleting one refills the recent list from the
 * overflow, and logging in sends the stored tokens to the server through MsLoginApiLogic. Each
 * outcome ends in a view call that finishes the task, hands off to another login flow or reports
 * the error as a toast. start must run first, because every other method relies on mUserList.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.utils.TimeUtils;

import java.util.ArrayList;

public class SwitchAccountPresenter implements ISwitchAccountContract.ISwitchAccountPresenter {
    private static final String TAG = "d5g-SwitchAccountPresenter";
    private ISwitchAccountContract.ISwitchAccountView mView;

    private final int CODE_TOKEN_INVALID = 10130000;//token无效

    /**
     * Holds at most the first 10 stored accounts; this list is what the view displays.
     */
    private ArrayList<DatabaseUserBean> mRecentUserList = new ArrayList<>(10);
    /**
     * Holds the stored accounts after the first 10, used to refill the recent list after a
     * deletion.
     */
    private ArrayList<DatabaseUserBean> mLastUserList = new ArrayList<>(3);
    /**
     * The full query result from start, kept in query order, which also decides which 10 accounts
     * count as recent.
     */
    private ArrayList<DatabaseUserBean> mUserList;
    private DatabaseUserBean mSelectUser;
    private boolean isPullDown;

    public SwitchAccountPresenter(ISwitchAccountContract.ISwitchAccountView view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Does nothing when no account is selected. Before the request, the selected account's tokens
     * are saved again with the current time. A failure with any code other than CODE_TOKEN_INVALID
     * only shows the message, and the dialog stays open.
     */
    @Override
    public void login() {
        if (mSelectUser != null) {
            DatabaseUserBean user = mSelectUser;
            MsLoginApiLogic.getInstance().saveTokenToDatabase(user.getPlayerId(), 1, user.getAccessToken(), user.getTokenType(), user.getRefreshToken(), String.valueOf(TimeUtils.getNowMills()), user.getPhone(), user.getCurrentLoginType());
            mView.showLoadingBar();
            MSLog.i(TAG, "切换帐号 -> 登录用户：" + user);
            MsLoginApiLogic.getInstance().tokenLogin(user.getPlayerId(),
                    user.getAccessToken(),
                    user.getTokenType(),
                    user.getRefreshToken(),
                    new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            mView.closeLoadingBar();
                            MSLog.i(TAG, "tokenLogin onSuccess ");
                            mView.selectAccountFinish();
                            mView.dismissSelf();

                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            mView.closeLoadingBar();
                            MSLog.i(TAG, "tokenLogin onFailure code:" + code + "  currentLoginType:" + user.getCurrentLoginType());
                            // With an invalid token, phone and username accounts open username
                            // login and still show the message. Device accounts switch to guest
                            // login without a toast. Any other type goes to other-account login
                            // and shows the message.
                            boolean showToast = true;
                            if (code == CODE_TOKEN_INVALID && user.getCurrentLoginType() != null) {
                                if ("Hphone".equals(user.getCurrentLoginType()) || "Huser".equals(user.getCurrentLoginType())) {
                                    startUserLogin();
                                } else if ("Hdevice".equals(user.getCurrentLoginType())) {
                                    showToast = false;
                                    startGuestLogin();
                                } else {
                                    loginByOtherAccount();
                                }
                            }
                            if (showToast) {
                                mView.showToast(msg);
                            }
                        }
                    });
        }
    }

    /**
     * Logs in as a guest. On success the dialog only dismisses itself and sets no result code; on
     * failure it shows the message.
     */
    public void startGuestLogin() {
        MsLoginApiLogic.getInstance().guestLogin(false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, "autoGuestLogin onSuccess ");
                mView.dismissSelf();

            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, "autoGuestLogin onFail code:" + code + " msg:" + msg);
                mView.showToast(msg);

            }
        });
    }

    public void startUserLogin() {
        mView.usernameLogin();
        mView.dismissSelf();
    }

    @Override
    public void loginByOtherAccount() {
        mView.otherAccountLoginFinish();
        mView.dismissSelf();
    }

    @Override
    public void deleteAccount(String playerId) {
        MSLog.i(TAG, "deleteAccount: ");
        mView.showDeleteAccountConfirmDialog(playerId);
    }

    /**
     * Removes the account from both the recent list and the full list. The head of the overflow
     * list then moves up, so with 12 accounts, deleting a recent one leaves 10 recent and 1
     * overflow. The loop breaks straight after changing the list it iterates over, which avoids
     * ConcurrentModificationException. The stored user data is deleted even when the id is not in
     * the recent list.
     */
    @Override
    public void deleteAccountConfirmed(String playerId) {
        MSLog.i(TAG, "deleteAccountConfirmed: ");
        for (DatabaseUserBean item : mRecentUserList) {
            if (item.getPlayerId().equals(playerId)) {
                mRecentUserList.remove(item);
                mUserList.remove(item);
                if (!mLastUserList.isEmpty()) {
                    mRecentUserList.add(mLastUserList.remove(0));
                }
                break;
            }
        }
        printList("mRecentUserList", mRecentUserList);
        printList("mLastUserList", mLastUserList);
        //彻底删除该用户的数据
        MsLoginApiLogic.getInstance().deleteUserByPlayerId(playerId);

        // With no recent accounts left, the flow falls back to other-account login; otherwise the
        // first remaining account becomes the selection.
        if (mRecentUserList != null && mRecentUserList.size() == 0){
            loginByOtherAccount();
            return;
        }
        
        mSelectUser = mRecentUserList.get(0);
        mView.setSelectedAccount(mSelectUser);
        mView.refreshListData();
    }


    @Override
    public void tryToClose() {
        // Reports -13001 with "cancel" to the callback registered under "login" before closing the
        // dialog.
        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
        mView.dismissSelf();
    }

    @Override
    public boolean isPullDown() {
        return isPullDown;
    }

    /**
     * pullDown and pullUp redraw the selection and the list in the same way; they differ only in
     * the flag and in whether the buttons are shown.
     */
    @Override
    public void pullDown() {
        isPullDown = true;
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);
        mView.setButtonVisibility(false);
    }

    @Override
    public void pullUp() {
        isPullDown = false;
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);
        mView.setButtonVisibility(true);
    }

    /**
     * Rebuilds the recent list from mUserList, which drops earlier reordering, and then moves the
     * chosen account to the front. closePopupWindow then fires the popup's dismiss listener, which
     * calls pullUp a second time.
     */
    @Override
    public void selectAccount(String playerId) {
        initRecentUserList();
        for (DatabaseUserBean item : mRecentUserList) {
            if (item.getPlayerId().equals(playerId)) {
                mSelectUser = item;
                mRecentUserList.remove(item);
                mRecentUserList.add(0, item);
                break;
            }
        }
        printList("mRecentUserList", mRecentUserList);
        pullUp();
        mView.closePopupWindow();
    }

    /**
     * Reports the number of stored accounts, and when none exist, goes straight to other-account
     * login without filling the view.
     */
    @Override
    public void start() {
        mUserList = MsLoginApiLogic.getInstance().queryLocalDataAllUser();
        userCountsReport(new NormalInfo("mssdk_login", "login_record", "" + mUserList.size(), null));
        printList("mUserList", mUserList);
        initRecentUserList();
        printList("mRecentUserList", mRecentUserList);
        printList("mLastUserList", mLastUserList);
        if (mRecentUserList.isEmpty() == false) mSelectUser = mRecentUserList.get(0);
        if (mSelectUser == null) {
            loginByOtherAccount();
            return;
        }
        mView.setSelectedAccount(mSelectUser);
        mView.showAccountList(mRecentUserList);


    }

    /**
     * Splits mUserList at index 10, so 13 stored accounts give 10 recent and 3 overflow, and 10 or
     * fewer all go to the recent list. Both lists are cleared first, which makes repeated calls
     * give the same result.
     */
    public void initRecentUserList() {
        mRecentUserList.clear();
        mLastUserList.clear();
        if (mUserList.size() > 10) {
            mRecentUserList.addAll(mUserList.subList(0, 10));
            mLastUserList.addAll(mUserList.subList(10, mUserList.size()));
        } else {
            mRecentUserList.addAll(mUserList);
        }
    }

    /**
     * Logs the list name and size, then each entry with its index; a null list logs nothing.
     */
    private void printList(String name, ArrayList<DatabaseUserBean> list) {
        if (list == null) return;
        MSLog.i(TAG, "--------------------------------name: " + name + " size:" + list.size());
        for (int i = 0; i < list.size(); ++i) {
            MSLog.i(TAG, i + " " + list.get(i));
        }
    }


    /**
     * The method body is empty and does nothing when called here.
     */
    @NormalReport
    private void userCountsReport(NormalInfo normalInfo) {
    }

}
