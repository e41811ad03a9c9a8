/*
 * Immutable record with an id, a name, an image URL, an int gkrs and a video URL, fixed by the
 * constructor and read by getters.
 */
package com.privovo.txymandroid.model;

public class Ymjysp {
    private int id;
    private String name;
    private String img_url;
    private int gkrs;
    private String video_url;

    /**
     * Values are kept exactly as given; nothing is checked.
     */
    public Ymjysp(int id, String name, String img_url, int gkrs, String video_url) {
        this.id = id;
        this.name = name;
        this.img_url = img_url;
        this.gkrs = gkrs;
        this.video_url = video_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getGkrs() {
        return gkrs;
    }

    public String getVideo_url() {
        return video_url;
    }
}
