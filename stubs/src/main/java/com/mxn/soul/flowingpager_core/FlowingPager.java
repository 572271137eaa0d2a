// Stand-in for FlowingPager of the flowingpager_core library (not served): child 0 is the content,
// child 1 a panel kept off screen until the "Now playing" handle is clicked.
package com.mxn.soul.flowingpager_core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FlowingPager extends FrameLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 8;
    private static final int DURATION = 250;

    private final TextView handle;
    private final int buttonSize;
    private final int crackWidth;
    private View panel;
    private boolean open;
    private boolean hidden;
    private ElasticPager.OnPagerStateChangeListener listener;

    public FlowingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        buttonSize = Math.round(64 * density);
        crackWidth = Math.round(16 * density);
        handle = new TextView(context);
        handle.setText("Now playing");
        handle.setGravity(Gravity.CENTER);
        handle.setTextColor(Color.WHITE);
        handle.setBackgroundColor(0xFF3F51B5);
        handle.setOnClickListener(v -> openMenu());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panel = getChildAt(1);
        panel.setVisibility(GONE);
        LayoutParams params = new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END);
        params.setMargins(crackWidth, crackWidth, crackWidth, crackWidth);
        addView(handle, params);
    }

    public void setOnPagerStateChangeListener(ElasticPager.OnPagerStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isMenuVisible() {
        return open;
    }

    /** Side of the square handle, in px. */
    public int getButtonSize() {
        return buttonSize;
    }

    /** Gap between the handle and the pager's edges, in px. */
    public int getCrackWidth() {
        return crackWidth;
    }

    private void openMenu() {
        open = true;
        updateHandle();
        panel.setVisibility(VISIBLE);
        panel.setTranslationY(getHeight());
        panel.animate().translationY(0).setDuration(DURATION);
        // Only a jump straight between states 0 and 8 is ever reported here, and onPagerSlide is
        // never called, while the library pager also reports the slide as its panel moves.
        listener.onPagerStateChange(STATE_CLOSED, STATE_OPEN);
    }

    public void closeMenu(boolean animate) {
        open = false;
        updateHandle();
        if (animate) {
            panel.animate().translationY(getHeight()).setDuration(DURATION)
                    .withEndAction(() -> panel.setVisibility(GONE));
        } else {
            panel.animate().cancel();
            panel.setVisibility(GONE);
        }
        listener.onPagerStateChange(STATE_OPEN, STATE_CLOSED);
    }

    /** Slides the handle below the bottom edge. */
    public void hideDragging(boolean animate) {
        slideHandle(buttonSize + crackWidth, animate);
    }

    public void showDragging(boolean animate) {
        slideHandle(0, animate);
    }

    /** A hidden pager shows no handle, so its panel cannot be opened. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        updateHandle();
    }

    private void slideHandle(float y, boolean animate) {
        if (animate) {
            handle.animate().translationY(y).setDuration(DURATION);
        } else {
            handle.animate().cancel();
            handle.setTranslationY(y);
        }
    }

    private void updateHandle() {
        handle.setVisibility(hidden || open ? GONE : VISIBLE);
    }
}
