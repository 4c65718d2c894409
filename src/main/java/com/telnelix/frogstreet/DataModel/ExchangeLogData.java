/*
 * Value holder for one exchange log row: an image, a name and a count, set by the four-argument
 * constructor and read through getters; the no-argument constructor leaves them null or 0.
 */
package com.telnelix.frogstreet.DataModel;

import android.graphics.Bitmap;

public class ExchangeLogData {
    private Bitmap img;
    private String name;
    private int num;
    private String time;

    public ExchangeLogData(Bitmap img, String name, int num, String time) {
        this.img = img;
        this.name = name;
        this.num = num;
    }

    public ExchangeLogData() {

    }

    public Bitmap getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
