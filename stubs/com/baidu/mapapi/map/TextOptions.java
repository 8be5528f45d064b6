/*
 * Stand-in for Baidu's map SDK label description: text centred on a point.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private int bgColor;
    private int fontSize = 12;
    private int fontColor = 0xFF000000;
    private String text = "";
    private LatLng position;

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Text(text, position, fontSize, fontColor, bgColor);
    }
}
