// Stand-in for the WeChat OpenSDK com.tencent.mm.opensdk (not served by any registry): only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
