/*
 * Parameter map filled from the constructor's two strings under agreement_checked and
 * jiguang_logo; values are stored as given, so a null argument becomes a null entry.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

    class MsLoginApiLogic$17 extends HashMap {
        final /* synthetic */ MsLoginApiLogic this$0;
        final /* synthetic */ String val$checked;
        final /* synthetic */ String val$logo;

        MsLoginApiLogic$17(MsLoginApiLogic this$0, String checked, String logo) {
            super();
            this.this$0 = this$0;
            this.val$checked = checked;
            this.val$logo = logo;
            this.put("agreement_checked", this.val$checked);
            this.put("jiguang_logo", this.val$logo);
        }
    }
