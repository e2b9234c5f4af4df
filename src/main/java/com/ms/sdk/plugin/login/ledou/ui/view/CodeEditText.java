/*
 * Draws a row of four outlined boxes in place of the EditText's normal text. Each typed character
 * is drawn near the centre of its box, or as a filled dot when isPassword is set. onTextChanged
 * records the current text and its length, then invalidates so that onDraw repaints from those
 * fields. When the length reaches exactly four, it hands the text to the registered
 * OnInputFinishListener.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 输入验证码类
 */
public class CodeEditText extends EditText {

    /**
     * Horizontal gap in pixels between boxes. PWD_SIZE is the dot radius, and PWD_LENGTH is both
     * the box count and the length that triggers the finish listener.
     */
    private final int PWD_SPACING = 36;
    private final int PWD_SIZE = 20;
    private final int PWD_LENGTH = 4;
    private Rect mRect;
    private Paint mRectPaint;
    //密码画笔
    private Paint mPwdPaint, mPwdPaintText;
    //输入的密码或验证码长度
    private int mInputLength; // 位数
    private boolean isPassword = false;    // 是否为密码
    private int mWidth, mHeight;
    private String text;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor("#FF3593FF"));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#FF3593FF"));
        mPwdPaintText.setTextSize(60);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics()));
        mRectPaint.setColor(Color.parseColor("#1A000000"));
        mRectPaint.setAntiAlias(true);
    }

    /**
     * super.onDraw is never called, so EditText's own text and cursor rendering is skipped and
     * only these boxes and characters appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //计算方框宽高
        mWidth = getWidth()-10;
        mHeight = getHeight();
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0,0,mWidth,mHeight,bgPaint);
        //每一小格的边长
        int width = (mWidth - PWD_SPACING * (PWD_LENGTH - 1)) / PWD_LENGTH;
        for (int i = 0; i < PWD_LENGTH; i++) {
            int left = i * width + i * PWD_SPACING + 1;
            int top = 2;
            int right = left + width;
            int bottom = mHeight - 2;
            mRect = new Rect(left, top, right, bottom);
            canvas.drawRect(mRect, mRectPaint);
        }
        //密码展示
        for (int i = 0; i < mInputLength; i++) {
            // Each glyph is shifted 15 px left of its box centre. With 100 px boxes the first
            // lands at x 35 and the second at 171, while cy sits 15 px below the vertical middle.
            int cx = width / 2 + i * (width + PWD_SPACING) - 15;    //计算小球x轴坐标
            int cy = mHeight / 2 + 15;//计算小球y轴坐标
            // With isPassword at its initial false, the characters themselves are drawn rather
            // than dots.
            if (!isPassword){
                canvas.drawText(String.valueOf(text.charAt(i)),cx,cy,mPwdPaintText);
            }else {
                canvas.drawCircle(cx, cy, PWD_SIZE, mPwdPaint);    //绘制小球
            }
        }

    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // Fires on every change that leaves exactly four characters, so deleting one and typing it
        // again calls the listener a second time.
        if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }

    private OnInputFinishListener mOnInputFinishListener;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }

}
