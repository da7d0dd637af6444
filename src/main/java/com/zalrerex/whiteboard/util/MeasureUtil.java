/*
 * Geometry tests for eraser hits: segment crossing, rectangle overlap, point in rectangle, and
 * circle against rectangle. Segment crossing uses a bounding-box rejection followed by cross
 * products from mult. All three rectangle overlap overloads apply the same rule set, so they agree
 * on edge and containment cases.
 */
package com.zalrerex.whiteboard.util;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 碰撞检测工具类
 */
public class MeasureUtil {
    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * Writes the line through (x1,y1) and (x2,y2) as a*x + b*y + c = 0 and returns |a*px + b*py +
     * c| / sqrt(a² + b²); e.g. point (0,1) against the line through (0,0) and (2,0) gives a=0,
     * b=-2, c=0 and a distance of 2/2 = 1. The two points must differ, or the divisor is zero.
     */
    private static float pointToLineDistance(float px, float py, float x1, float y1, float x2, float y2) {
        float a = y2 - y1;
        float b = x1 - x2;
        float c = x2 * y1 - x1 * y2;
        assert (Math.abs(a) > 1.0E-05f || Math.abs(b) > 1.0E-05f);
        return (float) (Math.abs(c + (a * px + b * py)) / Math.sqrt(a * a + b * b));
    }


    /**
     * 判断线段是否有交点
     *
     * @param linePointA  线段一端的点
     * @param linePointB  线段另一端的点
     * @param lineAPointA 线a一端的点
     * @param lineAPointB 线a另一端的点
     */
    public static boolean isCollsionWithLine(PointF linePointA, PointF linePointB, PointF lineAPointA,
                                             PointF lineAPointB) {
        // 快速排斥试验
        if (Math.max(linePointA.x, linePointB.x) < Math.min(lineAPointA.x, lineAPointB.x)
                || Math.max(linePointA.y, linePointB.y) < Math.min(lineAPointA.y, lineAPointB.y)
                || Math.max(lineAPointA.x, lineAPointB.x) < Math.min(linePointA.x, linePointB.x)
                || Math.max(lineAPointA.y, lineAPointB.y) < Math.min(linePointA.y, linePointB.y)) {
            return false;
        }
        // 跨立实验
        if (mult(lineAPointA, linePointB, linePointA) * mult(linePointB,
                lineAPointB, linePointA) < 0) {
            // Straddle test: each product is non-negative when the other segment's endpoints lie
            // on opposite sides of a segment's line, or on it; e.g. (0,0)-(2,2) against
            // (0,2)-(2,0) gives mult values -4 and -4 here, then 4 and 4 below, so both products
            // are 16 and the result is true.
            return false;
        }
        if (mult(linePointA, lineAPointB, lineAPointA) * mult(lineAPointB,
                linePointB, lineAPointA) < 0) {
            return false;
        }
        // Zero products count as a crossing, so segments touching at an endpoint, or collinear
        // segments with overlapping boxes, return true.
        return true;
    }

    /**
     * Cross product of (a - c) and (b - c); its sign gives the turn from a to b around c, and it
     * is zero when the three points are collinear.
     */
    public static double mult(PointF linePointA, PointF linePointB, PointF lineAPointA) {
        return (linePointA.x - lineAPointA.x) * (linePointB.y - lineAPointA.y)
                - (linePointB.x - lineAPointA.x) * (linePointA.y - lineAPointA.y);
    }

    /**
     * 判断标识 cs矩形与cu矩形是否有部分重合
     *
     * @param csLeft
     * @param csTop
     * @param csRight
     * @param csBottom
     * @param cuLeft
     * @param cuTop
     * @param cuRight
     * @param cuBottom
     *
     * @return
     */
    public static boolean isCollsionWithRect(float csLeft, float csTop, float csRight,
                                             float csBottom, float cuLeft, float cuTop, float cuRight,
                                             float cuBottom) {
        // The four rejections return false when cs lies wholly right of, left of, below or above
        // cu; touching edges count as apart, e.g. a cs left of 10 against a cu right of 10 gives
        // false.
        if (csLeft >= cuLeft && csLeft >= cuRight) {
            return false;
        } else if (csLeft <= cuLeft && csRight <= cuLeft) {
            return false;
        } else if (csTop >= cuTop && csTop >= cuBottom) {
            return false;
        } else if (csTop <= cuTop && csBottom <= cuTop) {
            return false;
        }
        //矩形的内部检测
        else if (csLeft < cuLeft && csTop < cuTop && csRight > cuRight && csBottom > cuBottom) {
            // A cs rect that strictly encloses cu also returns false, while a cu that encloses cs
            // still counts as a hit.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断r2边 是否至少有一条边与r1边 有部分重合
     *
     * @param r1     r1:rect1
     * @param cuLeft
     * @param cuTop
     * @param cuRight
     * @param cuBottom
     *
     * @return
     */
    public static boolean isCollsionWithRect(RectF r1, float cuLeft, float cuTop, float cuRight,
                                             float cuBottom) {
        // Applies the same rule as the eight-float overload, with r1 in the cs role.
        if (r1.left >= cuLeft && r1.left >= cuRight) {
            return false;
        } else if (r1.left <= cuLeft && r1.right <= cuLeft) {
            return false;
        } else if (r1.top >= cuTop && r1.top >= cuBottom) {
            return false;
        } else if (r1.top <= cuTop && r1.bottom <= cuTop) {
            return false;
        }
        //矩形 r2的内部检测
        else if (r1.left < cuLeft && r1.top < cuTop && r1.right > cuRight && r1.bottom > cuBottom) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isCollsionWithRect(RectF r1, RectF r2) {
        // A null on either side means no collision; r1 is the rect whose strict enclosure of r2 is
        // rejected.
        if (r1 == null || r2 == null) {
            return false;
        }
        if (r1.left >= r2.left && r1.left >= r2.right) {
            return false;
        } else if (r1.left <= r2.left && r1.right <= r2.left) {
            return false;
        } else if (r1.top >= r2.top && r1.top >= r2.bottom) {
            return false;
        } else if (r1.top <= r2.top && r1.bottom <= r2.top) {
            return false;
        }
        //矩形 r2的内部检测
        else if (r1.left < r2.left && r1.top < r2.top && r1.right > r2.right && r1.bottom > r2.bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 点和矩形是否相交
     *
     * @param point
     * @param cuLeft
     * @param cuTop
     * @param cuRight
     * @param cuBottom
     */
    public static boolean isIncludeInRect(PointF point, float cuLeft, float cuTop,
                                          float cuRight, float cuBottom) {
        // Inclusive on all four edges, unlike the RectF overload below.
        if (point.x >= cuLeft && point.x <= cuRight && point.y >= cuTop &&
                point.y <= cuBottom) {
            return true;
        }
        return false;
    }

    public static boolean isIncludeInRect(PointF point, RectF rect) {
        if (point == null || rect == null) {
            return false;
        }
        // RectF.contains excludes the right and bottom edges and is false for an empty rect.
        if (rect.contains(point.x, point.y)) {
            return true;
        }
        return false;
    }


    /**
     * 判断圆形和矩形是否相交
     *
     * @param centerX   圆形圆心X坐标
     * @param centerY   圆形圆心Y坐标
     * @param rx        圆形半径
     * @param rectLeftX 方形左上点x坐标
     * @param rectLeftY 方形左上点Y坐标
     * @param llx       方形右上点x坐标
     * @param lly       方形右上点Y坐标
     * @param rightX    方形右下x坐标
     * @param rightY    方形右下Y坐标
     *
     * @return 相交返回true, 不相交返回false
     */
    public boolean IsCircleIntersectRectangle(float centerX, float centerY, float rx, float rectLeftX, float rectLeftY,
                                              float llx, float lly, float rightX, float rightY) {
        // lineABLength is the side from (llx,lly) to (rightX,rightY) and lineADLength the side
        // from (rectLeftX,rectLeftY) to (llx,lly); the second line through the first corner is
        // built by adding the offset from (llx,lly) to (rightX,rightY).
        float lineABLength = distance(llx, lly, rightX, rightY);
        float lineADLength = distance(rectLeftX, rectLeftY, llx, lly);
        float distToAD = pointToLineDistance(centerX, centerY, rectLeftX, rectLeftY, llx, lly);
        float distToAB = pointToLineDistance(centerX, centerY, rectLeftX, rectLeftY,
                rectLeftX + rightX - llx, rectLeftY + rightY - lly);
        // The circle is rejected if its center is farther than a side length plus the radius from
        // either line; after that it is accepted if the center is within a side length of either
        // line, and otherwise the squared distance past both sides must be at most rx².
        if (distToAD > lineABLength + rx) {
            return false;
        }
        if (distToAB > lineADLength + rx) {
            return false;
        } else if (distToAD <= lineABLength) {
            return true;
        } else if (distToAB <= lineADLength) {
            return true;
        } else {
            return (distToAB - lineADLength) * (distToAB - lineADLength) + (distToAD - lineABLength) * (distToAD - lineABLength) <= rx * rx;
        }
    }
}
