/*
 * Immutable holder for one catalog entry: an id, a name, text content and a video URL, set by the
 * constructor and read by getters.
 */
package com.privovo.txymandroid.model;

public class Catalog {
    private int catalog_id;
    private String name;
    private String content;
    private String video_url;

    /**
     * Strings are stored unchecked and may be null.
     */
    public Catalog(int catalog_id, String name, String content, String video_url) {
        this.catalog_id = catalog_id;
        this.name = name;
        this.content = content;
        this.video_url = video_url;
    }

    public int getCatalog_id() {
        return catalog_id;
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
