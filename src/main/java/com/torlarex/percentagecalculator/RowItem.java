package com.torlarex.percentagecalculator;

/**
 * One row of the home list: an icon, a title and a description.
 */
public class RowItem {
    /**
     * Fields are set once in the constructor and never change after.
     */
    private final int imageId;
    private final String title;
    private final String desc;

    public RowItem(int imageId, String title, String desc) {
        this.imageId = imageId;
        this.title = title;
        this.desc = desc;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
