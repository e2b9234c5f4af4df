/*
 * One shared instance, created when the class loads, keeps the Activity passed to Init. A later
 * call to Init replaces it.
 */
package com.bramenix.bridge;

import android.app.Activity;

/**
 * Host device helper, initialised with the Unity activity.
 */
public class PhoneManager {

    private static final PhoneManager _instance = new PhoneManager();
    private Activity _activity;

    public static PhoneManager GetInstance() {
        return _instance;
    }

    public void Init(Activity activity) {
        _activity = activity;
    }
}
