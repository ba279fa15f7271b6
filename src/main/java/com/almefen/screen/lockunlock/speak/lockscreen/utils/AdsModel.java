package com.almefen.screen.lockunlock.speak.lockscreen.utils;

/**
 * One house ad, read from the "data_mbcp" database node.
 */
public class AdsModel {
    public String name;
    public String imgurl;
    public String playurl;

    public AdsModel() {
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
