// Stand-in for CustomTabEntity of the dueeeke tablayout library (not served): one tab's title.
package com.dueeeke.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
