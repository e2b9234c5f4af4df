/*
 * View and presenter for the tabbed agreement page. seletProtocol receives a tab tag, and the view
 * shows the chosen agreement as a plain String along with loading and tip states.
 */
package com.ms.sdk.plugin.protocol.dialog.all;

/**
 * Agreement page with three tabs: view and presenter.
 */
public interface IProtocolAggregationContract {

    interface ProtocolAggregationView {
        void setProtocol(String content);

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String msg);

        void setPresenter(ProtocolAggregationPresenter presenter);
    }

    interface ProtocolAggregationPresenter {
        void start();

        void seletProtocol(int tag);
    }
}
