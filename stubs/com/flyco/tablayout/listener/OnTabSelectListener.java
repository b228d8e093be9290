package com.flyco.tablayout.listener;

/**
 * Stand-in for the tab listener of a tab-bar library that no registry serves. See README.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
