package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * What one protocol dialog hands to the next along the chain.
 */
public class BaseTask {
}
