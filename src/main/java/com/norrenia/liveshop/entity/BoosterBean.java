package com.norrenia.liveshop.entity;

/** One user's boost value for a live, from the booster list. */
public class BoosterBean {
    private long uid;
    private String nickname;
    private long score;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public long getScore() {
        return score;
    }
}
