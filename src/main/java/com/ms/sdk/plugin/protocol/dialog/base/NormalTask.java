/*
 * A single mutable int passed between dialogs. Its meaning depends on whichever step sets it.
 */
package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * A task carrying one code (PConsts.TaskId, a tab or an agreement id); 0 until set.
 */
public class NormalTask extends BaseTask {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
