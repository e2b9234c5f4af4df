/*
 * Called once the environment client has finished initializing.
 */
package com.ms.sdk.core.env;

public interface MSEnvClientInitCallback {

    void initialized();
}
