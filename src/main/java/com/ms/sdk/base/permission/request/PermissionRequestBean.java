/*
 * Ties a request code to the permissions asked for and the callback that receives the answer, plus
 * a flag set once that callback has run.
 */
package com.ms.sdk.base.permission.request;

import com.ms.sdk.base.permission.request.callback.PermissionCallback;

public class PermissionRequestBean {
    private PermissionRequestBean(){}

    public PermissionRequestBean(int requestCode, String[] permisssions, PermissionCallback callBack) {
        this.requestCode = requestCode;
        this.permisssions = permisssions;
        this.callback = callBack;
    }

    public int requestCode;
    /**
     * Holds the caller's array reference; directly-failed matching compares results only against
     * its first element.
     */
    public String[] permisssions;
    public com.ms.sdk.base.permission.request.callback.PermissionCallback callback;

    /**
     * 是否已经回调
     */
    public boolean isCallbacked;
}
