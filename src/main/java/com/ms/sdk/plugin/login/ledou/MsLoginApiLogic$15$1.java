/*
 * One-entry parameter map for the coreData/get router action, whose key entry selects the stored
 * value to read back.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

    class MsLoginApiLogic$15$1 extends HashMap<String, Object> {
        final /* synthetic */ MsLoginApiLogic$15 this$1;

        MsLoginApiLogic$15$1(MsLoginApiLogic$15 outer) {
            super();
            this.this$1 = outer;
            this.put("key", "ids_Hwx_login_identifier");
        }
    }
