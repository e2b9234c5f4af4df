/*
 * Builds the first consent page's text and binds it to the view. The constructor registers itself
 * with the view, and start pushes the result of editContent into setProtocol. The clickable span
 * added there calls back into the view's gotoProtocolAggregationDialog when tapped. The stored
 * taskId is kept but does not change the text.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;

/**
 * 第一次协议弹窗
 */
public class ProtocolPresenter implements IProtocolContract.ProtocolPresenter {

    private final String TAG = getClass().getSimpleName();

    private IProtocolContract.ProtocolView iView;

    private int taskId;

    public ProtocolPresenter(@NonNull IProtocolContract.ProtocolView iView, int taskId) {
        iView.setPresenter(this);
        this.iView = iView;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        iView.setProtocol(editContent());
    }


    /**
     * 处理协议弹窗文本
     * 使用固定下标来标记协议的链接文字
     */
    private SpannableStringBuilder editContent() {
        // The offsets 5 and 24 are fixed, so the string resource must keep its link phrase at
        // those positions; the end is exclusive, so indexes 5 through 23, 19 characters, are
        // styled and clickable, and a string shorter than 24 characters makes setSpan throw.
        String content = ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_protocol_content");
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);
        //为了精确匹配，对于字符串的处理代码比较固化，更新文案时务必注意
        ssBuilder.setSpan(new TextAppearanceSpan(iView.getTVContext(), ResourceToolsUtils.getStyle("MsSdkSpanTextStyle")), 5, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Both spans cover the same range, so the styled text and the tappable text match exactly.
        ssBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MSLog.d(TAG, "跳转到协议聚合界面");
                iView.gotoProtocolAggregationDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super applies the default link colour and underline; the underline is
                // then removed and any shadow cleared.
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 5, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssBuilder;
    }

}
