/*
 * Holds the signed-in account. user_id, username and token are fixed at construction, while
 * nickname, name, yry and portrait_url have setters, so profile edits change the same object in
 * place. The tests model a guest as user_id 0 with empty strings.
 */
package com.privovo.txymandroid.model;

public class User {
    private int user_id;
    private String username;
    private String token;
    private String nickname;
    private String name;
    private String yry;
    private String portrait_url;

    public User(int user_id, String username, String token, String nickname, String name, String yry, String portrait_url) {
        this.user_id = user_id;
        this.username = username;
        this.token = token;
        this.nickname = nickname;
        this.name = name;
        this.yry = yry;
        this.portrait_url = portrait_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Setters only replace the field; nothing here saves the value or sends it to the server.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYry() {
        return yry;
    }

    public void setYry(String yry) {
        this.yry = yry;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }
}
