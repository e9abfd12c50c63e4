/*
 * Holds one flag in a single eager instance shared by the whole process; it reads false until
 * setLive is called and then keeps the last value.
 */
package com.norrenia.home.repo;

/** Whether a MainTabActivity is alive. */
public class MainTabActivityLiveManager {
    private static final MainTabActivityLiveManager INSTANCE = new MainTabActivityLiveManager();
    private boolean live;

    public static MainTabActivityLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
