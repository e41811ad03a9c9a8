/*
 * Immutable public profile of a user: id, nickname and portrait URL, a reduced form of User
 * without username, token or name.
 */
package com.privovo.txymandroid.model;

public class UserInfo {
    private int user_id;
    private String nickname;
    private String portrait_url;

    public UserInfo(int user_id, String nickname, String portrait_url) {
        this.user_id = user_id;
        this.nickname = nickname;
        this.portrait_url = portrait_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait_url() {
        return portrait_url;
    }
}
