/*
 * Holds one stroke: the points added in order through addPoint, and a stroke kind fixed at
 * construction, which is either a normal line or a mosaic line.
 */
package com.torderix.enterprise.graffiti.CustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放路线的信息。
 */
public class LineInfo {

    private List<PointInfo> pointList = new ArrayList<>();
    private LineType lineType;

    public LineInfo(LineType lineType) {
        this.lineType = lineType;
    }

    public void addPoint(PointInfo pointF) {
        pointList.add(pointF);
    }

    /**
     * Returns the live list itself, so a caller that changes it changes this stroke.
     */
    public List<PointInfo> getPointList() {
        return pointList;
    }

    public LineType getLineType() {
        return lineType;
    }

    public enum LineType {
        NormalLine,//普通笔画。
        MosaicLine//马赛克。

    }

}
