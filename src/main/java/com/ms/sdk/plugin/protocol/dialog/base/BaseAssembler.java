/*
 * Generic over the task type, so finish receives the concrete BaseTask subclass that the chain
 * produces, such as NormalTask.
 */
package com.ms.sdk.plugin.protocol.dialog.base;

/**
 * Builds a chain of dialogs (init) and receives the task that leaves the chain (finish).
 */
public abstract class BaseAssembler<T extends BaseTask> {

    public abstract void init();

    public abstract void finish(T task);
}
