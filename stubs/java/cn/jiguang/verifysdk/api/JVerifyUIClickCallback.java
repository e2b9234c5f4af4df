// Stand-in for the JiGuang JVerification SDK cn.jiguang.verifysdk.api (not served by any registry): only the members the app calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
