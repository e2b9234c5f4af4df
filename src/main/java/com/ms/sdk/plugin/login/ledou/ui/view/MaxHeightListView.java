/*
 * Caps a ListView's height at 160 dp by rewriting the height measure spec before the normal
 * ListView measurement runs.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ms.sdk.utils.ConvertUtils;

public class MaxHeightListView extends ListView {

    private int mMaxHeight = ConvertUtils.dp2px(160);

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a spec larger than the cap is replaced, and then with AT_MOST. If the cap is 320
        // px, a parent offering 600 px becomes AT_MOST 320, while 200 px passes through unchanged.
        heightMeasureSpec = mMaxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > mMaxHeight
                ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
