/*
 * Operations the login-method manager calls on its host dialog to size the list, add buttons, show
 * tips and close.
 */
package com.ms.sdk.plugin.login.ledou.ui.manage.moreway;

import android.view.View;

public interface MorewayInterface {

    void closeDialog();

    void showTips(String msg);

    void setLoginMethodCounts(int counts);

    void addLoginButton(int resId, String title, View.OnClickListener listener);

}
