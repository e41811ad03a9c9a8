/*
 * Immutable record for one book, built once through the seven-argument constructor and read
 * through getters; nothing changes a field after construction.
 */
package com.privovo.txymandroid.model;

public class Book {
    private int book_id;
    private String name;
    private String content;
    private String img_url;
    private int time;
    private int book_type_id;
    private int ceshu;

    /**
     * Arguments are stored as given, in field order; none are checked, so the String ones may be
     * null.
     */
    public Book(int book_id, String name, String content, String img_url, int time, int book_type_id, int ceshu) {
        this.book_id = book_id;
        this.name = name;
        this.content = content;
        this.img_url = img_url;
        this.time = time;
        this.book_type_id = book_type_id;
        this.ceshu = ceshu;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getTime() {
        return time;
    }

    public int getBook_type_id() {
        return book_type_id;
    }

    public int getCeshu() {
        return ceshu;
    }
}
