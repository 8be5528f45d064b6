/*
 * Stand-in for Umeng's web-link share content: a URL with a title, a description and a thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    /** The title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** The description. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** The thumbnail. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
