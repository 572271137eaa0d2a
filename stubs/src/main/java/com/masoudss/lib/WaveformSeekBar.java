// Stand-in for WaveformSeekBar of the WaveformSeekBar library (not served): draws one bar per sample
// value, the played part in another colour; a touch moves the progress and reports it as from the user.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveformSeekBar extends View {
    /**
     * The colours are fixed here, while the library takes its wave and progress colours from
     * attributes and setters.
     */
    private static final int PLAYED_COLOR = 0xFF03A9F4;
    private static final int UNPLAYED_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] sample = new int[0];
    private int progress;
    private int max = 100;
    private SeekBarOnProgressChanged listener;

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSample(int[] sample) {
        this.sample = sample;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged listener) {
        this.listener = listener;
    }

    private void setProgress(int progress, boolean fromUser) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        setProgress(Math.round(x / getWidth() * max), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int highest = 1;
        for (int value : sample) {
            highest = Math.max(highest, value);
        }
        float step = (float) getWidth() / sample.length;
        float played = max > 0 ? (float) progress / max * getWidth() : 0;
        for (int i = 0; i < sample.length; i++) {
            float left = i * step;
            float height = Math.max(1f, (float) sample[i] / highest * getHeight());
            paint.setColor(left < played ? PLAYED_COLOR : UNPLAYED_COLOR);
            // Each bar fills 60% of its slot, where the library sets the bar width and the gap
            // from its own attributes.
            canvas.drawRect(left, (getHeight() - height) / 2, left + step * 0.6f,
                    (getHeight() + height) / 2, paint);
        }
    }
}
