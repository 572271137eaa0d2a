// Stand-in for OnTabSelectListener of the dueeeke tablayout library (not served).
package com.dueeeke.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
