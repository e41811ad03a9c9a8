/*
 * Immutable record for one book type: its id, name, code, icon URL and the int gkcs, all fixed by
 * the constructor.
 */
package com.privovo.txymandroid.model;

public class BookType {
    private int book_type_id;
    private String name;
    private String book_type_code;
    private String icon_url;
    private int gkcs;

    /**
     * Values are kept as passed; no argument is validated, so null strings go straight through to
     * the getters.
     */
    public BookType(int book_type_id, String name, String book_type_code, String icon_url, int gkcs) {
        this.book_type_id = book_type_id;
        this.name = name;
        this.book_type_code = book_type_code;
        this.icon_url = icon_url;
        this.gkcs = gkcs;
    }

    public int getBook_type_id() {
        return book_type_id;
    }

    public String getName() {
        return name;
    }

    public String getBook_type_code() {
        return book_type_code;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getGkcs() {
        return gkcs;
    }
}
