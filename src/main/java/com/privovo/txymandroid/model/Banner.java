/*
 * Immutable holder for one banner: a name, two image URLs and the id of a product.
 */
package com.privovo.txymandroid.model;

public class Banner {
    private String name;
    private String img_url;
    private String long_img_url;
    /**
     * Integer rather than int, so a banner may carry no product and getProduct_id may then return
     * null.
     */
    private Integer product_id;

    public Banner(String name, String img_url, String long_img_url, Integer product_id) {
        this.name = name;
        this.img_url = img_url;
        this.long_img_url = long_img_url;
        this.product_id = product_id;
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

    public Integer getProduct_id() {
        return product_id;
    }
}
