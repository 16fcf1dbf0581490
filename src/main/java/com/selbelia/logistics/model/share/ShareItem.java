/*
 * Holds one entry of a share panel: an icon resource value, a title and an integer platform id.
 * Items are made either with the public constructor or fluently through with(id), which returns a
 * Builder already holding the id, followed by icon, title and build.
 */
package com.selbelia.logistics.model.share;

/**
 * 分享组件模型类
 */

public class ShareItem {
    //图标
    private int icon;
    //文本
    private String title;
    //分享平台标识
    private int Id;

    public ShareItem(int icon, String title, int id) {
        this.icon = icon;
        this.title = title;
        Id = id;
    }

    /**
     * Copies the builder's fields through the setters; anything not set on the builder stays 0 or
     * null.
     */
    private ShareItem(Builder builder) {
        setIcon(builder.icon);
        setTitle(builder.title);
        setId(builder.Id);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts a Builder with the id already filled in.
     */
    public static Builder with(int Id) {
        Builder builder = new Builder();
        builder.Id(Id);
        return builder;
    }

    public static final class Builder {
        private int icon;
        private String title;
        private int Id;

        public Builder icon(int val) {
            icon = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder Id(int val) {
            Id = val;
            return this;
        }

        public ShareItem build() {
            return new ShareItem(this);
        }
    }
}
