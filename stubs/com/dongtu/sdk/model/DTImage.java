/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.sdk.model;

/** A GIF from the store: its URL, text, id and size. */
public class DTImage {
    private final String image;
    private final String text;
    private final String id;
    private final int width;
    private final int height;

    public DTImage(String image, String text, String id, int width, int height) {
        this.image = image;
        this.text = text;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
