/*
 * Collects the permissions the SDK wants to ask for before any request is made: an optional list,
 * and a required list with a display name for each required permission. State lives in static
 * fields that the lazily created singleton's constructor resets. get() must therefore run before
 * any instance method.
 */
package com.ms.sdk.base.permission;

import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MsPrePermissionManager {
    private static ArrayList<String> prePermissions;    //预申请权限
    private static ArrayList<String> preMustPermissions;    //必须申请权限
    private static HashMap<String, String> preMustPermissionMap;


    public static MsPrePermissionManager get() {
        return SingleTonFifthInner.SINGLETON;
    }


    /**
     * The holder class makes creation lazy and thread-safe through class initialization.
     */
    private static class SingleTonFifthInner {
        private static final MsPrePermissionManager SINGLETON = new MsPrePermissionManager();
    }


    private MsPrePermissionManager() {
        prePermissions = new ArrayList<>();
        preMustPermissions = new ArrayList<>();
        preMustPermissionMap = new HashMap<>();
    }


    /**
     * 必须要配置
     */
    public void request(String s) {
        if (TextUtils.isEmpty(s)) return;
        String[] s1 = new String[1];
        s1[0] = s;
        request(s1);
    }

    /**
     * Keys are added to the required list, and the whole required list is then appended to the
     * general list. Repeated calls therefore add earlier keys again: {A} then {B} leaves the
     * general list as A, A, B.
     */
    public void mustRequest(HashMap<String, String> sMap) {
        if (sMap == null || sMap.size() == 0) return;

        preMustPermissionMap.putAll(sMap);
        for (String key : sMap.keySet()) {
            preMustPermissions.add(key);
        }

        String[] s1 = new String[preMustPermissions.size()];
        preMustPermissions.toArray(s1);
        request(s1);
    }

    public void request(String[] sArray) {
        if (sArray == null || sArray.length == 0) return;

        prePermissions.addAll(Arrays.asList(sArray));
    }

    public String[] getPrePermissions() {
        String[] s1 = new String[prePermissions.size()];
        prePermissions.toArray(s1);
        return s1;
    }

    /**
     * Returns the live list, so a caller's changes alter this manager's state.
     */
    public ArrayList<String> getPreMustPermissions() {
        return preMustPermissions;
    }

    /**
     * Joins the display names looked up in the required map with 、, e.g. names X and Y give X、Y; a
     * null or empty list gives an empty string.
     */
    public String getPermissionsName(ArrayList<String> preMustPermissions) {
        if (preMustPermissions == null || preMustPermissions.size() == 0) return "";

        StringBuffer s = new StringBuffer();
        for (int i = 0; i < preMustPermissions.size(); i++) {
            s.append(preMustPermissionMap.get(preMustPermissions.get(i)));
            if (i != preMustPermissions.size() - 1) {
                s.append("、");
            }
        }

        return s.toString();
    }

}
