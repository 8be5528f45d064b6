/*
 * Stand-in for Umeng's web-link share content (named as the app's code names it): a URL with a
 * title, a description and a thumbnail.
 */
package com.umeng.socialize.media;

public class j {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public j(String url) {
        this.url = url;
    }

    /** The title. */
    public void b(String title) {
        this.title = title;
    }

    /** The description. */
    public void a(String description) {
        this.description = description;
    }

    /** The thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
