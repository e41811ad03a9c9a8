/*
 * Plain data holder for one chat message, with a constructor that takes every field and a getter
 * and setter for each; it has no logic of its own.
 */
package com.privovo.txymandroid.model;

public class ChatMsg {
    private int message_id;
    private String userhead;
    private String message;
    private int type_id;
    /**
     * Held as an int, so any value supplied for it must fit in 32 bits.
     */
    private int message_time;

    /**
     * Arguments come in field order, message_id first and message_time last, and there is no
     * no-argument constructor.
     */
    public ChatMsg(int message_id, String userhead, String message, int type_id, int message_time) {
        this.message_id = message_id;
        this.userhead = userhead;
        this.message = message;
        this.type_id = type_id;
        this.message_time = message_time;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getMessage_time() {
        return message_time;
    }

    public void setMessage_time(int message_time) {
        this.message_time = message_time;
    }
}
