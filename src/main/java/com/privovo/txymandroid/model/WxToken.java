/*
 * Immutable pair of an access token and an openid, set by the constructor and read through two
 * getters.
 */
package com.privovo.txymandroid.model;

public class WxToken {
    private String access_token;
    private String openid;

    public WxToken(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
