/*
 * Stand-in for Baidu's map SDK area description: a filled, outlined polygon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private Stroke stroke = new Stroke(5, 0xFF000000);
    private int fillColor = 0xFF000000;

    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polygon(points, stroke, fillColor);
    }
}
