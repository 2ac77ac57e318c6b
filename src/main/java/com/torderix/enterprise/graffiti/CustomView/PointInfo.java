/*
 * Mutable pair of float coordinates for one point of a stroke.
 */
package com.torderix.enterprise.graffiti.CustomView;

/**
 * 点的实体类。
 */
public class PointInfo {
    public float x;
    public float y;

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
