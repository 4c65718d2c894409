/*
 * Value holder for one user's luck log row: image, name, money and game count come from the
 * constructor and are read through getters, and the class has no setters.
 */
package com.telnelix.frogstreet.DataModel;

import android.graphics.Bitmap;

public class LuckLogUserData {
    private Bitmap img;
    private String name;
    private int money;
    private int gameNum;

    private int id;

    public LuckLogUserData(Bitmap img, String name, int money, int gameNum) {
        this.img = img;
        this.name = name;
        this.money = money;
        this.gameNum = gameNum;
    }

    public int getId() {
        return id;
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

    public int getGameNum() {
        return gameNum;
    }
}
