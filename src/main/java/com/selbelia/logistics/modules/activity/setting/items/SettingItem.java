/*
 * Mutable model for one settings row: an id the screen switches on, title, subtitle, an icon
 * value, and integer visibility codes for the title, subtitle, icon, arrow and bottom line. Items
 * are made through with() and Builder, which copies every builder field into a new item through
 * the setters, or through the public constructors. After creation the adapter's items are changed
 * in place by the setters and then redrawn.
 */
package com.selbelia.logistics.modules.activity.setting.items;

public class SettingItem {
    private int id;
    private String title;
    /**
     * Visibility codes default to 0, except bottomLineVisible, which defaults to 1, both here and
     * in Builder.
     */
    private int titleVisible =0;
    private String subTitle;
    private int subtitleVisible = 0;
    private String icon;
    private int iconVisible=0;
    private int arrowVisible =0;
    private int bottomLineVisible =1;

    /**
     * Leaves id at 0, the id ItemAdapter treats as the avatar row, and leaves the text and icon
     * fields null.
     */
    public SettingItem() {
    }

    /**
     * Copies all nine builder fields, so any not set on the builder keep the builder's defaults: 0
     * for id and codes, null for text and icon, and 1 for the bottom line.
     */
    private SettingItem(Builder builder) {
        setId(builder.id);
        setTitle(builder.title);
        setTitleVisible(builder.titleVisible);
        setSubTitle(builder.subTitle);
        setSubtitleVisible(builder.subtitleVisible);
        setIcon(builder.icon);
        setIconVisible(builder.iconVisible);
        setArrowVisible(builder.arrowVisible);
        setBottomLineVisible(builder.bottomLineVisible);
    }

    /**
     * Sets every field directly, including bottomLineVisible, so the caller must supply it; the
     * default of 1 does not apply here.
     */
    public SettingItem(int id, String title, int titleVisible, String subTitle, int subtitleVisible, String icon, int iconVisible, int arrowVisible,int bottomLineVisible) {
        this.id = id;
        this.title = title;
        this.titleVisible = titleVisible;
        this.subTitle = subTitle;
        this.subtitleVisible = subtitleVisible;
        this.icon = icon;
        this.iconVisible = iconVisible;
        this.arrowVisible = arrowVisible;
        this.bottomLineVisible = bottomLineVisible;
    }

    public int getBottomLineVisible() {
        return bottomLineVisible;
    }

    public void setBottomLineVisible(int bottomLineVisible) {
        this.bottomLineVisible = bottomLineVisible;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(int titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubtitleVisible() {
        return subtitleVisible;
    }

    public void setSubtitleVisible(int subtitleVisible) {
        this.subtitleVisible = subtitleVisible;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(int iconVisible) {
        this.iconVisible = iconVisible;
    }

    public int getArrowVisible() {
        return arrowVisible;
    }

    public void setArrowVisible(int arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    /**
     * Starts a new, independent builder for each item.
     */
    public static Builder with(){
        return new Builder();
    }
    /**
     * Its field defaults match SettingItem's, so a row built without bottomLineVisible gets the
     * same bottom-line code as one from the no-argument constructor.
     */
    public static final class Builder {
        private int id;
        private String title;
        private int titleVisible;
        private String subTitle;
        private int subtitleVisible;
        private String icon;
        private int iconVisible;
        private int arrowVisible;
        private int bottomLineVisible=1;

        public Builder() {
        }

        public Builder title( String val) {
            title = val;
            return this;
        }

        public Builder titleVisible( int val) {
            titleVisible = val;
            return this;
        }

        public Builder subTitle( String val) {
            subTitle = val;
            return this;
        }

        public Builder subtitleVisible( int val) {
            subtitleVisible = val;
            return this;
        }

        public Builder icon( String val) {
            icon = val;
            return this;
        }

        public Builder iconVisible( int val) {
            iconVisible = val;
            return this;
        }

        public Builder arrowVisible( int val) {
            arrowVisible = val;
            return this;
        }

        public Builder bottomLineVisible(int val){
            bottomLineVisible=val;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items that share no state.
         */
        public SettingItem build() {
            return new SettingItem(this);
        }

        /**
         * An id left unset stays 0, which ItemAdapter and SettingActivity both treat as the avatar
         * row.
         */
        public Builder id( int val) {
            id = val;
            return this;
        }
    }
}
