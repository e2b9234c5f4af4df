/*
 * Base for protocol dialogs that are chained as a doubly linked list. Each dialog holds its next
 * dialog, its previous dialog and a shared assembler. A subclass implements beginTask to show
 * itself for a task. safeNext and safeLast pass the same task along the chain, and when there is
 * no neighbour in that direction the task goes to assembler.finish instead. The assembler must be
 * set before either of them is called.
 */
package com.ms.sdk.plugin.protocol.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ResourceToolsUtils;

/**
 * 协议显示的基类
 * 这里使用一种链式调度的方法，减少对某个协议调用的耦合度，每个协议知道自己要开启的下一个协议即可
 * 我们先不管打不打开下一个协议，因为我们知道当前页面点击是时候，既是点击取消或者同意，我们只需要在同意后
 * 如果有下个协议则打开下一个协议，取消则关闭下个协议，想要打开指定的协议，只需要调用对应协议的beginTask
 * 开启指定协议，并传递task即可
 */
public abstract class BaseDialog <T extends BaseTask> extends Dialog {

    //下一个协议
    protected BaseDialog nextDialog;

    //上一个协议
    protected BaseDialog lastDialog;

    //协议的控制者
    protected BaseAssembler assembler;

    public BaseDialog(@NonNull Context context) {
        // The dialog style is looked up by resource name at run time. The window flag and the
        // no-title request are set here in the constructor because a window feature must be
        // requested before any content view is set.
        super(context, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setResourcesConfig(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setResourcesConfig(context);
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
     * 这里使用一个type来作为执行哪个协议的标识，更新这个协议的页面
     *
     * @param task
     */
    public abstract void beginTask(T task);

    /**
     * 安全执行上一个协议
     *
     * @param task
     */
    public void safeLast(T task) {
        if (lastDialog == null) {
            assembler.finish(task);
        } else {
            lastDialog.beginTask(task);
        }
    }

    /**
     * 安全执行下一个协议
     *
     * @param task
     */
    public void safeNext(T task) {
        if (nextDialog == null) {
            assembler.finish(task);
        } else {
            nextDialog.beginTask(task);
        }
    }

    /**
     * 还原activity中resources的fontScale
     */
    public static void setResourcesConfig(Context context){
        Resources res = context.getResources();
        if(null != res) {
            Configuration config = res.getConfiguration();
            // Resets the font scale held by this context's Resources to 1.0, so a system setting
            // of 1.3 becomes 1.0 and protocol text keeps its designed size. It only writes the
            // configuration back when the scale differs from 1.0.
            if(null != config && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config , res.getDisplayMetrics());
            }
        }
    }
}
