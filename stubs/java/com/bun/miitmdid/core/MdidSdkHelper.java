// Stand-in for the MSA OAID SDK (miit_mdid, not served by any registry): only the members the app calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * InitSdk asks the device's identifier service for the OAID and answers the listener. Here the
 * device service is this stand-in: it makes one random id per device (kept in its own
 * preferences file, "msa_device_ids", as the system keeps it) and hands the same id out on every
 * request until the data is cleared. Answers 0, or -1 when InitEntry has not run.
 */
public final class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, com.bun.supplier.IIdentifierListener listener) {
        if (JLibrary.context == null) {
            Log.w("MdidSdkHelper", "InitSdk before InitEntry");
            return -1;
        }
        SharedPreferences ids = context.getSharedPreferences("msa_device_ids", Context.MODE_PRIVATE);
        String oaid = ids.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            ids.edit().putString("oaid", oaid).apply();
        }
        final String id = isGetOAID ? oaid : "";
        Log.d("MdidSdkHelper", "OnSupport oaid " + id);
        // Support is always reported as true here, while the MSA SDK passes false on devices
        // without an identifier service.
        listener.OnSupport(true, new com.bun.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }
        });
        return 0;
    }
}
