/*
 * Builds a new default Gson on every call, so callers never share an instance.
 */
package com.ms.sdk.base.gson.custom;

import com.ms.sdk.base.gson.Gson;
import com.ms.sdk.base.gson.GsonBuilder;

/**
 * Gson used by the SDK for its beans.
 */
public class MSGson {

    public static Gson newGson() {
        return new GsonBuilder().create();
    }
}
