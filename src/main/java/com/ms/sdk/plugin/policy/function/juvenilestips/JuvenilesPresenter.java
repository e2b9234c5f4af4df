/*
 * Presenter for the juveniles tips view. The constructor registers itself with the view through
 * setPresenter. getIt reports GET_IT to the listener first and then asks the view to dismiss
 * itself.
 */
package com.ms.sdk.plugin.policy.function.juvenilestips;

import android.content.Context;
import android.support.annotation.NonNull;

public class JuvenilesPresenter implements IJuvenilesTipsContract.IJuvenilesTipsPresenter {

    private static final String TAG = "d5g-policy-" + JuvenilesPresenter.class.getSimpleName();
    /**
     * Public and non-final; it is the value the listener receives when the confirm action fires.
     */
    public static int GET_IT = 1000;
    private IJuvenilesTipsContract.IJuvenilesTipsView mView;
    private Context context;
    private JuvenelesListener listener;

    public JuvenilesPresenter(@NonNull Context context, @NonNull IJuvenilesTipsContract.IJuvenilesTipsView mView, JuvenelesListener listener) {
        this.context = context;
        this.mView = mView;
        this.listener=listener;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIt() {
        listener.onClick(GET_IT);
        mView.dismissSelf();
    }

    //监听点击
    public interface JuvenelesListener{
        void onClick(int where);
    }
}
