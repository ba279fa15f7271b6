package com.almefen.screen.lockunlock.speak.lockscreen.model;

import java.util.ArrayList;

/**
 * One gallery folder: its name, the image shown on its tile and the paths of all its images.
 */
public class Album {
    private final String name;
    private final String coverPath;
    private final ArrayList<String> imagePaths = new ArrayList<>();

    public Album(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
