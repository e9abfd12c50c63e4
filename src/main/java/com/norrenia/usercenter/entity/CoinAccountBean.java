package com.norrenia.usercenter.entity;

/** The coin balance, how many coins make one yuan, and the least a withdrawal takes. */
public class CoinAccountBean {
    private long coins;
    private int ratio;
    private long min_coins;

    public long getCoins() {
        return coins;
    }

    public int getRatio() {
        return ratio;
    }

    public long getMin_coins() {
        return min_coins;
    }
}
