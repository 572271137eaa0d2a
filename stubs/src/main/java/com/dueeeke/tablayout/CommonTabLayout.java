// Stand-in for CommonTabLayout of the dueeeke tablayout library (not served): a row of equal-width text
// tabs; a click selects a tab and reports it, or reports a reselection.
package com.dueeeke.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.tablayout.listener.CustomTabEntity;
import com.dueeeke.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabData.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as selected without reporting it. */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            // Selection shows only as full alpha and bold text, where the library uses its
            // selected and unselected text colours and an indicator.
            tab.setAlpha(selected ? 1f : 0.5f);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            // The listener is called with no null check, so it must be set before any click; the
            // library skips a null listener.
            listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            listener.onTabSelect(position);
        }
    }
}
