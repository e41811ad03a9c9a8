/*
 * Immutable value holder for one activity plan: an id, a title and an image URL, set once by the
 * constructor and read through getters.
 */
package com.privovo.txymandroid.model;

public class ActivityPlan {
    private int id;
    private String title;
    private String img_url;

    public ActivityPlan(int id, String title, String img_url) {
        this.id = id;
        this.title = title;
        this.img_url = img_url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }
}
