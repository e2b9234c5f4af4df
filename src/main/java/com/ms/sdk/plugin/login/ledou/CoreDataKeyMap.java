/*
 * One-entry map passed by ThirdLoginQqCallback to the coreData/get router action, naming the key
 * it looks up.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

class CoreDataKeyMap extends HashMap<String, Object> {
    final ThirdLoginQqCallback outer;

    CoreDataKeyMap(ThirdLoginQqCallback thirdLoginQqCallback) {
        this.outer = thirdLoginQqCallback;
        put("key", "ids_Hqq_login_identifier");
    }
}
