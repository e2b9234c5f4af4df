// Stand-in for the QQ Open SDK's AssistActivity (not served by any registry), where the QQ app answers a login:
// the QQ account signed in there (a test may set account) agrees, and the answer carries the openid QQ gives that
// account for this app id, and a new access token.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AssistActivity extends Activity {

    public static final String APP_ID = "qq_app_id";
    public static final String RESPONSE = "qq_response";
    /** The QQ account signed in on this phone. */
    public static String account = "20231234";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the QQ Open SDK, which relays the login to the QQ app, this stub builds the
        // answer here from the app id and account.
        try {
            String appId = getIntent().getStringExtra(APP_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest((appId + ":" + account).getBytes(StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("openid", String.format("%032X", new BigInteger(1, digest)));
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", 7776000);
            setResult(RESULT_OK, new Intent().putExtra(RESPONSE, answer.toString()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
