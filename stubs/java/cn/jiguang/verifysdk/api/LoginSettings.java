// Stand-in for the JiGuang JVerification SDK cn.jiguang.verifysdk.api (not served by any registry): only the members the app calls.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    AuthPageEventListener authPageEventListener;

    public void setTimeout(int timeout) {
    }

    public void setAutoFinish(boolean autoFinish) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
