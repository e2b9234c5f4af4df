/*
 * Subclasses call init once to show the first dialog, and finish is the single exit for their task
 * type T.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

import com.ms.sdk.plugin.login.ledou.base.BaseTask;

/**
 * Builds a chain of dialogs (init) and receives the task when a dialog steps past either end of it
 * (finish).
 */
public abstract class BaseAssembler<T extends BaseTask> {

    public abstract void init();

    public abstract void finish(T task);
}
