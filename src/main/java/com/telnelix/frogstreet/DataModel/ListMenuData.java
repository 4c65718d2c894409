/*
 * Value holder for one menu list entry: an id, an int image value, a title and a hint, all fixed
 * by the constructor and read through getters.
 */
package com.telnelix.frogstreet.DataModel;

public class ListMenuData {
    int id;
    int image;
    String title;
    String hint;

    public ListMenuData(int id, int image, String title, String hint) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.hint = hint;
    }


    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }
}
