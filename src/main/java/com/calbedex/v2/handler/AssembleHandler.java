/*
 * Each get...Map method builds an ordered map that starts from head: event name, formatted time,
 * app, channel, SDK version, device, oaid and game uid. user adds the current player id after
 * that, and the event's own columns follow. Most columns are read by reflection from the value
 * object held by the matching handler. The caller must therefore set that handler's value before
 * asking for the map, and the listed names must match the value class's declared field names
 * exactly. A missing field or a null value object still adds the column, with null.
 */
package com.calbedex.v2.handler;

import com.calbedex.v2.model.TerminalBean;
import com.calbedex.v2.utils.LogUtil;
import com.calbedex.v2.vo.CustomEventVo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Builds one record per event from the values its handler holds. Only the values go on the wire, in insertion
 * order: the event name, time, app, channel, SDK version, device, oaid and game uid, then the event's own columns.
 */
public class AssembleHandler {
    private static final String TAG = "Dsv2Trackstat";
    /**
     * Key of the event-name column; BlackListUtil.isRejected looks records up by it.
     */
    public static final String EVENT = "event";

    public static LinkedHashMap<String, Object> getDeviceStartMap() {
        // DeviceStart has no player column: it uses head rather than user, then adds the model and
        // OS version.
        LinkedHashMap<String, Object> map = head("DeviceStart");
        map.put("vModel", InitParamHandler.getTerminalBean().getModel());
        map.put("vOsVersion", InitParamHandler.getTerminalBean().getOsVersion());
        return map;
    }

    public static LinkedHashMap<String, Object> getPlayerRegisterMap() {
        // Register, login and logout records take vUsersid from their own value object, so they
        // start from head rather than user.
        return put(head("PlayerRegister"), PlayerRegisterHandler.value,
                "GameSvrId", "vUsersid", "ZoneId", "vGameUsersid", "extStr1");
    }

    public static LinkedHashMap<String, Object> getPlayerLoginMap() {
        return put(head("PlayerLogin"), PlayerLoginHandler.value, "GameSvrId", "vUsersid", "vPlatformUserId", "ZoneId",
                "Level", "PlayerFriendsNum", "vGameId", "vOpenId", "vGameUsersid", "roleId", "extStr1", "bandFlag",
                "userProperty", "GuestFlag", "ChannelOpenId", "InnerExtProps", "LoginType");
    }

    public static LinkedHashMap<String, Object> getPlayerLogoutMap() {
        return put(head("PlayerLogout"), PlayerLogoutHandler.value,
                "GameSvrId", "vUsersid", "ZoneId", "Level", "PlayerFriendsNum", "roleId", "extStr1");
    }

    public static LinkedHashMap<String, Object> getEnterCompletedFlowMap() {
        return put(user("EnterCompletedFlow"), EnterCompletedFlowHandler.value,
                "GameSvrId", "ZoneId", "roleId", "Level", "vGameUsersid");
    }

    public static LinkedHashMap<String, Object> getLoadingCompletedMap() {
        LinkedHashMap<String, Object> map = user("LoadingCompleted");
        map.put("loadingTime", LoadingCompletedHandler.loadingTime);
        return map;
    }

    public static LinkedHashMap<String, Object> getMoneyFlowMap() {
        return put(user("MoneyFlow"), MoneyFlowHandler.value,
                "AddOrReduce", "AfterMoney", "iMoney", "iMoneyType", "Reason", "SubReason", "Level", "extStr1");
    }

    public static LinkedHashMap<String, Object> getItemFlowMap() {
        return put(user("ItemFlow"), ItemFlowHandler.value,
                "iGoodsType", "iGoodsId", "AfterCount", "Count", "Reason", "SubReason", "AddOrReduce", "extStr1");
    }

    public static LinkedHashMap<String, Object> getItemMoneyFlowMap() {
        return put(user("ItemMoneyFlow"), ItemMoneyFlowHandler.value,
                "iGoodsType", "iGoodsId", "Count", "iMoney", "Level", "iMoneyType", "extStr1");
    }

    public static LinkedHashMap<String, Object> getPlayerExpFlowMap() {
        return put(user("PlayerExpFlow"), PlayerExpFlowHandler.value,
                "ExpChange", "BeforeLevel", "AfterLevel", "Time", "Reason", "SubReason", "extStr1");
    }

    public static LinkedHashMap<String, Object> getSnsFlowMap() {
        return put(user("SnsFlow"), SnsFlowHandler.value, "RecNum", "Count", "SNSType", "SNSSubType", "extStr1");
    }

    public static LinkedHashMap<String, Object> getRoundFlowMap() {
        return put(user("RoundFlow"), RoundFlowHandler.value,
                "BattleID", "BattleType", "RoundScore", "RoundTime", "Result", "Rank", "Gold", "extStr1");
    }

    public static LinkedHashMap<String, Object> getRoleFlowMap() {
        return put(user("RoleFlow"), RoleFlowHandler.value,
                "iRoleId", "vRoleName", "vRoleType", "vRoleSex", "vRoleLevel", "VPERATIONTYPE", "extStr1");
    }

    /**
     * The SDK's own events (isSDK) go to their own table, the game's to CustomEventFlow.
     */
    public static LinkedHashMap<String, Object> getCustomEventFlowMap() {
        CustomEventVo vo = CustomEventFlowHandler.value;
        // With no value object the record still goes out as CustomEventFlow, with every listed
        // column null.
        return put(user(vo != null && vo.isSDK ? "SdkCustomEventFlow" : "CustomEventFlow"), vo,
                "EventId", "EventParam", "EventParamValue", "extStr1");
    }

    public static LinkedHashMap<String, Object> getLevelTaskFlowMap() {
        return put(user("LevelTaskFlow"), LevelTaskFlowHandler.value, "iLevelId", "iTaskId", "Result", "extStr1");
    }

    /**
     * The heartbeat: who is online and for how long (seconds) since the last one, and in this session.
     */
    public static LinkedHashMap<String, Object> getHeartbeatMap(long onlineTime, long sessionTime) {
        LinkedHashMap<String, Object> map = user("Heartbeat");
        map.put("onlineTime", onlineTime);
        map.put("sessionTime", sessionTime);
        return map;
    }

    private static LinkedHashMap<String, Object> head(String event) {
        TerminalBean terminal = InitParamHandler.getTerminalBean();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(EVENT, event);
        // A new formatter is made on each call, because one SimpleDateFormat is not safe to share
        // across threads. The time is in the device's default time zone.
        map.put("dtEventTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        map.put("vGameAppid", InitParamHandler.appId);
        map.put("vChannel", InitParamHandler.channelId);
        map.put("vSdkVersion", InitParamHandler.sdkVersion);
        map.put("vDeviceId", terminal.getDeviceId());
        map.put("vOaid", terminal.getOaid());
        map.put("vGameUid", InitParamHandler.gameUid);
        return map;
    }

    /**
     * The head followed by the player last reported.
     */
    private static LinkedHashMap<String, Object> user(String event) {
        LinkedHashMap<String, Object> map = head(event);
        // Reads the id last set on the shared UserParamBean, for example by
        // PlayerLoginHandler.setValue. Before any login it is null.
        map.put("vUsersid", CustomEventFlowHandler.getUserParamBean().getvUsersid());
        return map;
    }

    /**
     * Adds the value object's fields of these names in this order (all empty when there is none).
     */
    private static LinkedHashMap<String, Object> put(LinkedHashMap<String, Object> map, Object vo, String... names) {
        for (String name : names) {
            Object value = null;
            try {
                if (vo != null) {
                    // getDeclaredField sees only fields declared in the value object's own class,
                    // so a field inherited from a superclass comes out null.
                    Field field = vo.getClass().getDeclaredField(name);
                    // Lets the read reach private fields.
                    field.setAccessible(true);
                    value = field.get(vo);
                }
            } catch (ReflectiveOperationException e) {
                LogUtil.d(TAG, "no field " + name + ": " + e);
            }
            // Put even when the read failed, so every listed column is always present and the
            // column order never shifts.
            map.put(name, value);
        }
        return map;
    }
}
