// Stand-in for AdView of Google Mobile Ads (not served; ads are not rebuilt): loading an ad shows a
// small "Ad" label and nothing else.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        addView(label);
    }
}
