/*
 * Value holder for one luck log row: image, name, money and people count, all set by the
 * constructor with no setters, so each instance stays as built.
 */
package com.telnelix.frogstreet.DataModel;

import android.graphics.Bitmap;

public class LuckLogData {
    private Bitmap img;
    private String name;
    private int money;
    private int people;

    public LuckLogData(Bitmap img, String name, int money, int people) {
        this.img = img;
        this.name = name;
        this.money = money;
        this.people = people;
    }

    public Bitmap getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public int getPeople() {
        return people;
    }
}
