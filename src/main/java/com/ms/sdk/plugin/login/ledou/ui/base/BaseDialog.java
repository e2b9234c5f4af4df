/*
 * Base for login dialogs that are chained into a flow: each dialog holds an assembler plus
 * optional next and last dialogs, and one task is passed along the chain. Subclasses start their
 * screen in beginTask. safeNext and safeLast forward the task to the neighbour's beginTask, and at
 * either end of the chain they hand it to the assembler's finish instead.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.base.BaseTask;
import com.ms.sdk.plugin.login.ledou.util.AndroidSystemUtil;

public abstract class BaseDialog<T extends BaseTask> extends Dialog {

    protected BaseAssembler assembler;

    protected BaseDialog nextDialog;
    protected BaseDialog lastDialog;

    public BaseDialog(@NonNull Context context) {
        // Window setup runs in the constructor because requestWindowFeature has to be called
        // before any content is added. The style resource is looked up by its name.
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidSystemUtil.setResourcesConfig(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AndroidSystemUtil.setResourcesConfig(context);
    }

    public void setNextDialog(BaseDialog nextDialog) {
        this.nextDialog = nextDialog;
    }

    public void setLastDialog(BaseDialog lastDialog) {
        this.lastDialog = lastDialog;
    }

    public void setAssembler(BaseAssembler assembler) {
        this.assembler = assembler;
    }

    /**
     * If setAssembler was never called, reaching a chain end with no neighbour set throws a
     * NullPointerException, because assembler is then null.
     */
    public void safeLast(T task) {
        if(lastDialog == null)
            assembler.finish(task);
        else
            lastDialog.beginTask(task);
    }

    public void safeNext(T task) {
        if(nextDialog == null)
            assembler.finish(task);
        else
            nextDialog.beginTask(task);
    }

    public abstract void beginTask(T task);

}
