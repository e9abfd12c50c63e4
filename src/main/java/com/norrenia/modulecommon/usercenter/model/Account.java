/*
 * A plain mutable holder for the signed-in account: its token, its user and the linked third-party
 * accounts, each set and read through its own accessors. No field has a default, so each stays
 * null until it is set.
 */
package com.norrenia.modulecommon.usercenter.model;

import java.util.List;

/** The signed-in account: its token, its user and the third-party accounts linked to it. */
public class Account {
    private String token;
    private UserBean user;
    /**
     * Null until setAthorList is called, so readers must check for null before iterating.
     */
    private List<AuthorThrid> athorList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<AuthorThrid> getAthorList() {
        return athorList;
    }

    public void setAthorList(List<AuthorThrid> athorList) {
        this.athorList = athorList;
    }

    /**
     * The user's profile and counters. The counters are long values, and id is the only field here
     * with a setter.
     */
    public static class UserBean {
        private long id;
        private String nickname;
        private String mobile;
        private long fan_count;
        private long follow_count;
        private long favorite_count;
        private long receive_agreeable_count;
        private String user_level_icon_url;
        private String user_level_name;
        private String avatar;
        private String ip;
        /** The verification title; empty for an unverified user. */
        private String verify_info;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public long getFan_count() {
            return fan_count;
        }

        public long getFollow_count() {
            return follow_count;
        }

        public long getFavorite_count() {
            return favorite_count;
        }

        public long getReceive_agreeable_count() {
            return receive_agreeable_count;
        }

        public String getUser_level_icon_url() {
            return user_level_icon_url;
        }

        public String getUser_level_name() {
            return user_level_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIp() {
            return ip;
        }

        public String getVerify_info() {
            return verify_info;
        }
    }

    /**
     * One linked third-party account: a numeric type code and that account's nickname. Both fields
     * can be set.
     */
    public static class AuthorThrid {
        private int type;
        private String nickName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
