// Stand-in for CustomTabEntity of the dueeeke tablayout library (not served): one tab's title and icons
// (0 for no icon).
package com.dueeeke.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
