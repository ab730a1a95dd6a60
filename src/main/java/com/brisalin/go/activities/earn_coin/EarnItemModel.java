package com.brisalin.go.activities.earn_coin;

import androidx.annotation.DrawableRes;

/**
 * One card of the earn-coins screen: its picture, title and the text under the title.
 */
public class EarnItemModel {

    private int imgDrawable;
    private String title;
    private String text;

    public EarnItemModel(@DrawableRes int imgDrawable, String title, String text) {
        this.imgDrawable = imgDrawable;
        this.title = title;
        this.text = text;
    }

    public int getImgDrawable() {
        return imgDrawable;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
