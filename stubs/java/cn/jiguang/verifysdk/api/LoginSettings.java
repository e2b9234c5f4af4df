// Stand-in for the JiGuang JVerification SDK cn.jiguang.verifysdk.api (not served by any registry): only the members the app calls.
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    int timeout;
    boolean autoFinish;
    AuthPageEventListener authPageEventListener;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
