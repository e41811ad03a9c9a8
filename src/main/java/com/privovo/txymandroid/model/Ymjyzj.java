/*
 * Immutable holder for a name, text content and a video URL; unlike Ymjysp it has no id, so
 * instances cannot be told apart by key.
 */
package com.privovo.txymandroid.model;

public class Ymjyzj {
    private String name;
    private String content;
    private String video_url;

    public Ymjyzj(String name, String content, String video_url) {
        this.name = name;
        this.content = content;
        this.video_url = video_url;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_url() {
        return video_url;
    }
}
