/*
 * Holds the success values from the real-name authentication wrapper. When the user-info refresh
 * finishes, it hands them unchanged to that wrapper's stored caller callback.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$13$1 implements RefreshUserInfo.RefreshCallBack {
    final com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl$13 parent;
    final int code;
    final String msg;
    final Object object;

    DataLogicImpl$13$1(com.ms.sdk.plugin.login.ledou.logic.DataLogicImpl$13 dataLogicImpl$13, int code, String msg, Object object) {
        this.parent = dataLogicImpl$13;
        this.code = code;
        this.msg = msg;
        this.object = object;
    }

    @Override // com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo.RefreshCallBack
    public void processDone() {
        // Reads the package-visible callBack field of the DataLogicImpl$13 instance that created
        // this object.
        this.parent.callBack.onSuccess(this.code, this.msg, this.object);
    }
}
