/*
 * Draws a filled circle in the view, then a white glyph on top of it: two pause bars while
 * playing, or a play triangle otherwise. play and pause set the flag and call invalidate so that
 * onDraw runs again with the new glyph.
 */
package comm.mscbas.hdmusicplayerclearsound.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button showing a play triangle, or pause bars while playing.
 */
public class HDPlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private boolean playing;

    public HDPlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is the smaller half-size, so the circle fits a non-square view, and s scales the
        // glyph; a 100x80 view gives r = 40 and s = 16.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy), s = r / 2.5f;
        paint.setColor(0xFFE91E63);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        if (playing) {
            // Each bar runs from 0.25s to 0.8s on its side of the centre and is 2s tall; with s =
            // 16, each bar is 8.8 px wide and the gap between them is 8 px.
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, paint);
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, paint);
        } else {
            // The same Path object is used for every draw, so reset clears the previous triangle
            // before this one is built.
            triangle.reset();
            triangle.moveTo(cx - s * 0.6f, cy - s);
            triangle.lineTo(cx + s, cy);
            triangle.lineTo(cx - s * 0.6f, cy + s);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}
