/*
 * Sends results from Java to Unity as JSON strings, delivered by UnityPlayer.UnitySendMessage to
 * the HUnityCallbacks object. The MSG_ constants are the keys and status values callers put into
 * those messages.
 */
package com.bramenix.sdk.hunityutil;

import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

public class Util {

    public static final String MSG_ID_KEY = "ID";
    public static final String MSG_USER_NAME_KEY = "NAME";
    public static final String MSG_USER_WXNICK_KEY = "WXNICK";
    public static final String MSG_USER_WXICON_KEY = "WXICON";
    public static final String MSG_USER_WXOPID_KEY = "WXOPID";
    public static final String MSG_REAL_NAME_KEY = "REALNAME";
    public static final String MSG_DATA_KEY = "DATA";
    public static final String MSG_REASON_KEY = "REASON";
    public static final String MSG_STATUS_KEY = "STATUS";
    public static final String MSG_STATUS_OK = "OK";
    public static final String MSG_STATUS_ERROR = "Error";

    public static final String gameObject = "HUnityCallbacks";
    public static final String gameFunction = "HandleCallbacks";

    /**
     * Builds an object with msgID and STATUS, then the pairs from params: UnitySendMsg("7",
     * MSG_STATUS_OK, MSG_USER_NAME_KEY, "a") sends {"msgID":"7","STATUS":"OK","NAME":"a"} to
     * HandleCallbacks.
     */
    public static void UnitySendMsg(String callbackID, String status, String... params) {
        JsonObject object = new JsonObject();
        object.addProperty("msgID", callbackID);
        object.addProperty(MSG_STATUS_KEY, status);
        // params must hold key, value pairs; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            object.addProperty(params[i], params[i + 1]);
        }
        UnityPlayer.UnitySendMessage(gameObject, gameFunction, object.toString());
    }

    /**
     * The gameFunction parameter hides the static field, so the caller picks the Unity method, and
     * no msgID or status is added.
     */
    public static void UnitySendMsgCustom(String gameFunction, String... params) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            object.addProperty(params[i], params[i + 1]);
        }
        UnityPlayer.UnitySendMessage(gameObject, gameFunction, object.toString());
    }

    static public boolean IsNullOrEmpty(String op) {
        return op == null || op.length() <= 0;
    }

}
