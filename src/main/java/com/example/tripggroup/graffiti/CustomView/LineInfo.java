/*
 * Records one stroke: a line type fixed at construction, with no setter, and the points appended
 * in drawing order while the stroke is drawn.
 */
package com.example.tripggroup.graffiti.CustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线的信息：类型、集合
 */
public class LineInfo {

    //线的类型
    public enum LineType
    {
        NormalLine,
        MosaicLine
    }
    // 保存点的集合
    private List<PointInfo> pointList;
    // 线的类型
    private LineType lineType;

    public LineInfo(LineType lineType)
    {
        pointList = new ArrayList<>();
        this.lineType = lineType;
    }

    /**
     * 给线的集合添加点
     * @param pointInfo
     */
    public void addPoint(PointInfo pointInfo) {

        pointList.add(pointInfo);
    }

    /**
     * 获得线的点集合
     * @return
     */
    public List<PointInfo> getPointList() {
        // Returns the live list rather than a copy, so any change the caller makes alters this
        // stroke.
        return pointList;
    }

    /**
     * 线的类型
     * @return
     */
    public LineType getLineType() {
        return lineType;
    }
}
