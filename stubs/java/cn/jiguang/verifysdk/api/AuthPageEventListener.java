// Stand-in for the JiGuang JVerification SDK cn.jiguang.verifysdk.api (not served by any registry): only the members the app calls.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
