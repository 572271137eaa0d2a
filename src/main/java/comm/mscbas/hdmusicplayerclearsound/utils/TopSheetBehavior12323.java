package comm.mscbas.hdmusicplayerclearsound.utils;

import android.view.View;

/**
 * Shows a view as a sheet that slides down from the top (state 3, expanded) and back up out of
 * sight (4 collapsed, 5 hidden). One instance is kept per view, in the view's tag.
 */
public class TopSheetBehavior12323 {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private final View sheet;
    private int state = STATE_HIDDEN;
    private TopSheetCallback callback;

    private TopSheetBehavior12323(View sheet) {
        this.sheet = sheet;
        sheet.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the behaviour of the view, creating it (hidden) on the first call.
     */
    public static TopSheetBehavior12323 from(View view) {
        if (!(view.getTag() instanceof TopSheetBehavior12323)) {
            view.setTag(new TopSheetBehavior12323(view));
        }
        return (TopSheetBehavior12323) view.getTag();
    }

    public int getState() {
        return state;
    }

    public void setTopSheetCallback(TopSheetCallback callback) {
        this.callback = callback;
    }

    /**
     * Slides the sheet in for STATE_EXPANDED and out above its top otherwise; the callback hears
     * the new state at once and the slide offset (1 shown, 0 out of sight) while it moves.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        boolean expand = state == STATE_EXPANDED;
        if (expand) {
            sheet.setTranslationY(-sheet.getHeight());
            sheet.setVisibility(View.VISIBLE);
        }
        sheet.animate().cancel();
        sheet.animate()
                .translationY(expand ? 0 : -sheet.getHeight())
                .setUpdateListener(animation -> {
                    if (callback != null && sheet.getHeight() > 0) {
                        callback.onSlide(sheet, 1 + sheet.getTranslationY() / sheet.getHeight());
                    }
                })
                .withEndAction(() -> {
                    if (this.state != STATE_EXPANDED) {
                        sheet.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
        if (callback != null) {
            callback.onStateChanged(sheet, state);
        }
    }

    public abstract static class TopSheetCallback {
        public abstract void onStateChanged(View view, int newState);

        public abstract void onSlide(View view, float slideOffset);
    }
}
