/*
 * Holds one mutable x, y pair, a single sampled point of a stroke.
 */
package com.example.tripggroup.graffiti.CustomView;

/**
 * 点的信息：显示坐标
 */
public class PointInfo {
    // 点的坐标
    public float x;
    public float y;

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
