/*
 * Eraser hit testing: for each drawable flagged isClear, a test is chosen by its draw type, and
 * those the eraser rect touches are gathered into a hidden CDrawableGroup. Free paths are hit when
 * any stored point lies in the rect. Two-point shapes are tested as a segment, by its endpoints
 * and against the rect's diagonals. Two-corner shapes and text are tested by rectangle overlap.
 * All geometry is delegated to MeasureUtil, and path points are parsed with StringUtil.
 */
package com.zalrerex.whiteboard.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CDrawableGroup;
import com.zalrerex.whiteboard.drawable.CPath;
import com.zalrerex.whiteboard.drawable.CText;

import java.util.ArrayList;
import java.util.List;

/**
 * 橡皮擦的碰撞检测
 */
public class ClearHandler {

    /**
     * 点和矩形是否相交 如果是 清除该Drawable
     *
     * @param rect
     * @param drawables
     */
    public static CDrawableGroup clear(List<CDrawable> drawables, RectF rect) {
        // Hits are collected in input order; each drawable must be non-null, because getDrawType
        // is called before any null check.
        List<CDrawable> choosenDrawAbles = new ArrayList<>();
        for (int i = 0; i < drawables.size(); i++) {
            CDrawable drawAble = drawables.get(i);
            switch (drawAble.getDrawType()) {
                // Type 0 is cast to CPath inside collectPathInRect.
                case 0: {
                    collectPathInRect(choosenDrawAbles, rect, drawAble);
                    break;
                }
                case 1:
                case 4:
                case 6:
                    // Only the first two points are used, so these types are treated as one
                    // straight segment between them.
                    if (!drawAble.isClear) {
                        break;
                    }
                    List<PointF> pointList2 = drawAble.getPointList();
                    if (pointList2 != null && pointList2.size() > 1) {
                        // Types 1, 4 and 6 need at least two points, since index 1 is read.
                        PointF pointA = pointList2.get(0);
                        PointF pointB = pointList2.get(1);

                        // An endpoint inside the eraser catches a short segment that neither
                        // diagonal crosses.
                        if (MeasureUtil.isIncludeInRect(pointA, rect) || MeasureUtil
                                .isIncludeInRect(pointB, rect)) {//两个端点是否在框中
                            choosenDrawAbles.add(drawAble);
                        }

                        // The checks below test both diagonals of the eraser rect.
                        if (MeasureUtil.isCollsionWithLine(pointA, pointB, new PointF(rect
                                .left, rect.top), new PointF(rect.right, rect.bottom))) {//左上-右下 的对角线是否与线段相交
                            choosenDrawAbles.add(drawAble);
                            break;
                        }
                        if (MeasureUtil.isCollsionWithLine(pointA, pointB, new PointF(rect
                                .left, rect.bottom), new PointF(rect.right, rect.top))) {
                            choosenDrawAbles.add(drawAble);
                            break;
                        }
                        if (MeasureUtil.isCollsionWithLine(pointA, pointB, new PointF(rect
                                .left, rect.top), new PointF(rect.right, rect.bottom))) {
                            choosenDrawAbles.add(drawAble);
                            break;
                        }
                        if (MeasureUtil.isCollsionWithLine(pointA, pointB, new PointF(rect
                                .left, rect.top), new PointF(rect.right, rect.bottom))) {
                            choosenDrawAbles.add(drawAble);
                            break;
                        }
                        break;

                    }
                    break;
                case 2:
                case 3:
                    // This requires at least two points, since index 1 is read.
                    if (drawAble != null && drawAble.getPointList() != null && drawAble.getPointList().size() > 1 && drawAble.isClear) {
                        List<PointF> pointList = drawAble.getPointList();
                        PointF leftTop = pointList.get(0);
                        PointF rightBottom = pointList.get(1);
                        // The two stored corners may come in any order, so they are normalized;
                        // e.g. corners (10,20) and (4,8) give left 4, top 8, right 10, bottom 20.
                        float left = Math.min(leftTop.x, rightBottom.x);
                        float top = Math.min(leftTop.y, rightBottom.y);
                        float bottom = Math.max(leftTop.y, rightBottom.y);
                        float right = Math.max(leftTop.x, rightBottom.x);

                        // The shape box is the first argument, so a shape box that strictly
                        // encloses the eraser rect is not a hit under MeasureUtil's containment
                        // rule.
                        boolean isIntersect = MeasureUtil.isCollsionWithRect(new RectF(left, top, right, bottom), rect);
                        if (isIntersect) {//矩形区域是否相交
                            choosenDrawAbles.add(drawAble);
                            break;
                        }
                    }
                    break;
                case 5: {
                    if (drawAble == null || !drawAble.isClear) {
                        break;
                    }
                    // Type 5 is cast to CText and tested by its text region, first by overlap with
                    // the eraser rect.
                    RectF textRegion = ((CText) drawAble).getTextRegion();
                    boolean isIntersect = MeasureUtil.isCollsionWithRect(textRegion, rect);
                    if (isIntersect) {
                        choosenDrawAbles.add(drawAble);
                    }
                    // The corner test also counts a region whose top-left or bottom-right corner
                    // lies in the eraser rect.
                    if (MeasureUtil.isIncludeInRect(new PointF(textRegion.left, textRegion.top), rect)
                            || MeasureUtil.isIncludeInRect(new PointF(textRegion.right, textRegion.bottom),
                            rect)) {//左上或者右下的点是否在矩形框里面
                        choosenDrawAbles.add(drawAble);
                    }
                }
                default:
                    break;
            }
        }
        // Null is returned when nothing was hit; otherwise the group starts hidden through
        // setIsShow(false).
        CDrawableGroup group = null;
        if (!choosenDrawAbles.isEmpty()) {
            group = new CDrawableGroup(choosenDrawAbles);
            group.setIsShow(false);
        }
        return group;
    }

    /**
     * 判断点是否在矩形内
     *
     * @param point
     * @param rect
     *
     * @return
     */
    public boolean isIncludeInRect(PointF point, RectF rect) {
        // Delegates to the static MeasureUtil check, which uses RectF.contains, so points on the
        // right or bottom edge count as outside.
        return MeasureUtil.isIncludeInRect(point, rect);
    }

    /**
     * 检测橡皮擦操作区域是否有路径处在区域内
     *
     * @param choosenDrawAbles
     * @param rect
     * @param drawAble
     */
    private static void collectPathInRect(List<CDrawable> choosenDrawAbles, RectF rect, CDrawable drawAble) {
        // Drawables not flagged isClear are never erased.
        if (!drawAble.isClear) {
            return;
        }
        List<String> pathList = ((CPath) drawAble).getOriginalDrawList();
        if (pathList == null) {
            return;
        }
        for (int j = 0; j < pathList.size(); j++) {
            String point = pathList.get(j);
            if (TextUtils.isEmpty(point)) {
                continue;
            }
            // Each entry must hold "x,y"; a field that fails to parse becomes 0 through
            // StringUtil.getFloat.
            String str[] = point.split(",");
            float x = StringUtil.getFloat(str[0]);
            float y = StringUtil.getFloat(str[1]);
            PointF p = new PointF(x, y);
            // The first point inside the rect adds the path once and stops the scan.
            if (MeasureUtil.isIncludeInRect(p, rect)) {
                choosenDrawAbles.add(drawAble);
                break;
            }
        }
    }
}
