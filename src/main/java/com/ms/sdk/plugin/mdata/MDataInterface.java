/*
 * Lifecycle hooks of the mdata plugin: session start, session end, app creation.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Application;

public interface MDataInterface {
    void startSessionWithParams();

    void finishiSessionWithParams();

    void appOnCreate(Application application);
}
