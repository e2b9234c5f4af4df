/*
 * Splits the consent dialog into a view and a presenter. The view shows loading, tips and
 * formatted agreement text and supplies a Context. The presenter's start drives it, and the view
 * can switch to the aggregated agreement dialog.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Consent dialog: view and presenter.
 */
public interface IProtocolContract {

    interface ProtocolView {
        void setPresenter(ProtocolPresenter presenter);

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String msg);

        void setProtocol(SpannableStringBuilder content);

        void gotoProtocolAggregationDialog();

        Context getTVContext();
    }

    interface ProtocolPresenter {
        void start();
    }
}
