/*
 * Immutable holder for one product: an id, a name and two image URLs, the same shape as Banner but
 * with an int id that is always present.
 */
package com.privovo.txymandroid.model;

public class Product {
    private int id;
    private String name;
    private String img_url;
    private String long_img_url;

    public Product(int id, String name, String img_url, String long_img_url) {
        this.id = id;
        this.name = name;
        this.img_url = img_url;
        this.long_img_url = long_img_url;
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

    public String getLong_img_url() {
        return long_img_url;
    }
}
