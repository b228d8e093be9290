package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab entity of a tab-bar library that no registry serves: what one tab shows.
 * See README.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
