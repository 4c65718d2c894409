/*
 * Plain holder for one bottom menu entry's label and icon pair, filled through setters.
 */
package com.telnelix.frogstreet.DataModel;

/**
 * Bottom menu entry: img[0] is the normal icon and img[1] the selected one.
 */
public class BottomMenuData {
    private int[] img;
    private String text;

    public int[] getImg() {
        return img;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through.
     */
    public void setImg(int[] img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
