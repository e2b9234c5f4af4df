/*
 * Holds the environment mode and log switch in a lazily created singleton; initialize only fires
 * the callback, since neither value is assigned anywhere after construction.
 */
package com.ms.sdk.core.env;

/**
 * SDK 环境: env mode 0 online, 1 test, 2 sandbox, 3 develop, and the log switch. Nothing in the
 * build sets them, so a release runs online (0) with the log switch off.
 */
public class MsEnvClient {

    private int mEnvMode = 0;
    private boolean mLogSwitchState = false;

    private MsEnvClient() {
    }

    public static MsEnvClient getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    /**
     * Calls back before returning, so getEnvMode is usable right after.
     */
    public void initialize(MSEnvClientInitCallback callback) {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.initialized();
        }
    }

    public int getEnvMode() {
        return mEnvMode;
    }

    public boolean isLogSwitchState() {
        return mLogSwitchState;
    }

    /**
     * The holder class loads on the first getInstance, which makes creation lazy and single
     * without any locking.
     */
    private static class SingleTonFifthInner {
        private static final MsEnvClient SINGLETON = new MsEnvClient();
    }
}
