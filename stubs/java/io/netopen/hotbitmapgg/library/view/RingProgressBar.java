/*
 * Draws a grey ring with a teal arc clockwise from twelve o'clock, 3.6 degrees per unit of
 * progress, clamped at 100, and calls the listener on the step that reaches 100.
 */
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Stands in for hotbitmapgg's RingProgressBar (not served): a ring filled in proportion to its progress out of 100.
public class RingProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private OnProgressListener listener;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        boolean complete = this.progress < 100 && progress >= 100;
        this.progress = Math.min(progress, 100);
        invalidate();
        if (complete && listener != null) listener.progressToComplete();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 10;
        float left = (getWidth() - size + stroke) / 2, top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF1BA1B5);
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }

    public interface OnProgressListener {
        void progressToComplete();
    }
}
