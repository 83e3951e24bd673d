package com.velvadex.android.config;

/**
 * What HostActivity asks of every screen it hosts.
 */
public interface IBaseFragment {

    /**
     * Whether the screen needs a signed-in user; HostActivity sends others to the login screens.
     */
    boolean isAuthRequired();

    /**
     * Whether the screen sits inside the navigation drawer and toolbar, or fills the window.
     */
    boolean hasNavigationDrawer();

    /**
     * Handles the back key; returns true when the screen consumed it.
     */
    boolean onBackPressed();
}
