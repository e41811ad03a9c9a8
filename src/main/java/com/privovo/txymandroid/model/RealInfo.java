/*
 * Carries one news item and can be written into a Parcel and rebuilt from one, so it can be put
 * into an Intent. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, id then title, content and img_url, or the values land in the wrong fields.
 */
package com.privovo.txymandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item. Parcelable, since it travels to RealInfoWebViewActivity as the "real_info" extra.
 */
public class RealInfo implements Parcelable {
    private int id;
    private String title;
    private String content;
    private String img_url;

    public RealInfo(int id, String title, String content, String img_url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.img_url = img_url;
    }

    protected RealInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        img_url = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays on the receiving side; a
     * Parcelable without this static field cannot be read back.
     */
    public static final Creator<RealInfo> CREATOR = new Creator<RealInfo>() {
        @Override
        public RealInfo createFromParcel(Parcel in) {
            return new RealInfo(in);
        }

        @Override
        public RealInfo[] newArray(int size) {
            return new RealInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img_url);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }
}
