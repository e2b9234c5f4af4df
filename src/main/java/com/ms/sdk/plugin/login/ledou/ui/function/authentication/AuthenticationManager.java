/*
 * Process-wide holder for one AuthenticationDialog, so that other code can close it. getImp
 * creates the single instance lazily under a class lock. policyDismissAuthenticationDialog closes
 * the saved dialog through niceClose only while it is showing, then drops the reference.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

public class AuthenticationManager {

    private static AuthenticationManager mAuthenticationManager;

    private AuthenticationDialog authenticationDialog;




    public static AuthenticationManager getImp() {

        synchronized (AuthenticationManager.class) {
            if (mAuthenticationManager == null) {
                mAuthenticationManager = new AuthenticationManager();
            }
        }
        return mAuthenticationManager;
    }
    public void saveAuthenticationDialog(AuthenticationDialog authenticationDialog){
        this.authenticationDialog = authenticationDialog;
    }

    /**
     * 关闭正在显示的实名认证弹框
     */
    public void policyDismissAuthenticationDialog(){
        if(authenticationDialog != null && authenticationDialog.isShowing()){

            authenticationDialog.niceClose();
            // The reference is cleared only on this path; a saved dialog that is not showing stays
            // referenced.
            authenticationDialog = null;
        }

    }

}
