// Stand-in for XPopup's LoadingView: a spinner of 12 strokes whose bright stroke moves on every
// 80 ms frame while the view is attached. j = current frame, o = the frame runnable.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private static final int STROKES = 12;
    public int j;
    public final Runnable o = new Runnable() {
        @Override
        public void run() {
            j++;
            postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
            postDelayed(o, 80L);
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color = Color.WHITE;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(o);
        postDelayed(o, 80L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(o);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 6f);
        for (int k = 0; k < STROKES; k++) {
            int age = ((j - k) % STROKES + STROKES) % STROKES;
            paint.setColor(color);
            paint.setAlpha(255 - age * 200 / STROKES);
            canvas.save();
            canvas.rotate(k * 360f / STROKES, cx, cy);
            canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius + paint.getStrokeWidth() / 2, paint);
            canvas.restore();
        }
    }
}
