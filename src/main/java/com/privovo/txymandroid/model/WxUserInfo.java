/*
 * Immutable profile holder with an openid, a nickname and a head image URL, all set once by the
 * constructor and exposed through getters.
 */
package com.privovo.txymandroid.model;

public class WxUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public WxUserInfo(String openid, String nickname, String headimgurl) {
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
