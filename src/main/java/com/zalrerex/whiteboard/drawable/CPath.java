/*
 * Keeps a freehand stroke in two forms: an Android Path scaled for drawing, and originalDrawList,
 * a list of unscaled comma-joined points that encode turns into the pipe-separated exchange
 * string. Strokes drawn locally go through moveTo, lineTo and quadTo, which fill both forms at
 * once. Decoded strokes arrive as a token list (drawList): buildPath turns it into the Path on the
 * next draw, and transfer turns it into originalDrawList entries.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents the path in Android format.
 */
public class CPath extends CDrawable {
    private Path path;
    /**
     * Unscaled points, one entry per call: two values for moves and lines, four for quadratic
     * segments (control point, then end point).
     */
    private List<String> originalDrawList;

    public CPath(){
        super();
        path = new Path();
        originalDrawList = new ArrayList<>();
        setDrawType(0);
    }

    public CPath(Paint p) {
        this();
        mPaint = p;
    }

    @Override
    public void draw(Canvas c) {
        buildPath();
        c.drawPath(path, mPaint);
    }

    public void lineTo(float x, float y){
        // The point is recorded before scaling, so encode output does not depend on the current
        // zoom; only the Path receives scaled values.
        originalDrawList.add(x + "," + y);
        x = x * scaleRatio;
        y = y * scaleRatio;
        path.lineTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2){
        originalDrawList.add(x1 + "," + y1 + "," + x2 + "," + y2);
        x1 = x1 * scaleRatio;
        y1 = y1 * scaleRatio;
        x2 = x2 * scaleRatio;
        y2 = y2 * scaleRatio;
        path.quadTo(x1, y1, x2, y2);
    }

    public  void moveTo(float x, float y){
        originalDrawList.add(x + "," + y);
        x = x * scaleRatio;
        y = y * scaleRatio;
        path.moveTo(x, y);
    }

    @Override
    public String encode() {
        int colorWeb = ColorUtils.android2Web(mPaint.getColor());
        StringBuilder stringBuilder = new StringBuilder();
        // Layout is id|web color|rounded stroke width|1 or 0 for shown|path|alpha, and each point
        // is shifted by the WBConfig translate offsets.
        stringBuilder.append(id + "|" + colorWeb + "|" + Math.round(strokeWidth) +"|" + (isShow ? 1:0) +"|");
        for (int i = 0; i<originalDrawList.size(); i++) {
            String[] temp = originalDrawList.get(i).split(",");
            // The command letter comes from the entry's position, not from how it was recorded.
            // The first entry becomes M, the second and the last become L, and every other entry
            // becomes C and reads four values. Example with zero offsets: entries 10,20 / 15,25 /
            // 30,40,50,60 / 70,80 give M,10.0,20.0,L,15.0,25.0,C,30.0,40.0,50.0,60.0,L,70.0,80.0.
            if (i == 0) {
                stringBuilder.append("M," + (Float.parseFloat(temp[0]) + WBConfig.translate_x) + "," + (Float.parseFloat(temp[1]) + WBConfig.translate_y));
            } else if (i != originalDrawList.size() - 1 && i != 1){
                stringBuilder.append(",C," + (Float.parseFloat(temp[0]) + WBConfig.translate_x) + "," + (Float.parseFloat(temp[1]) + WBConfig.translate_y) + "," + (Float.parseFloat(temp[2]) + WBConfig.translate_x) +"," + (Float.parseFloat(temp[3]) + WBConfig.translate_y));
            } else {
                stringBuilder.append(",L," + (Float.parseFloat(temp[0]) + WBConfig.translate_x) +"," + (Float.parseFloat(temp[1]) + WBConfig.translate_y));
            }
        }
        // Alpha is written as a fraction between 0 and 1.
        stringBuilder.append("|" + mPaint.getAlpha() / 255f);
        return stringBuilder.toString();
    }

    @Override
    public void decode(String decodeString) throws IllegalArgumentException {
        // Needs at least five pipe-separated fields. Alpha is read from whichever field is last,
        // and the path field holds command letters and numbers joined by commas, such as
        // M,10,20,L,30,40.
        String[] coords = decodeString.split("\\|");
        if (coords == null || coords.length < 5) {
            throw new IllegalArgumentException();
        }
        float strWidth = StringUtil.getFloat(coords[2]);
        int webColor = StringUtil.getInt(coords[1]);
        String id = coords[0];
        int isShow = StringUtil.getInt(coords[3]);
        //Web drawing alpha
        int webAlpha = coords.length - 1;
        int alpha = convertAlpha(coords[webAlpha]);
        String path = coords[4];
        String[] pathPoints = null;
        if(!TextUtils.isEmpty(path)){
            pathPoints = path.split(",");
        }

        setColor(ColorUtils.webToAndroid(webColor));
        setAlpha(alpha);
        setIsShow(isShow == 1 ? true :false);
        setId(id);

        setStrokeWidth(strWidth);
        // Only the token list is stored here; the Path and originalDrawList are produced later by
        // buildPath and transfer.
        if(pathPoints != null && pathPoints.length > 0){
            setDrawList(Arrays.asList(pathPoints));
        }
    }

    /**
     * 转换为原始path绘制字符列表
     */
    @Override
    public void transfer(){
        // Reads the same token grammar as buildPath: M and L take two numbers, C takes four, and a
        // letter without enough tokens after it, or any stray token, is skipped one step at a
        // time. Entries are appended, so whatever originalDrawList already holds is kept.
        if(drawList != null && drawList.size() > 0){
            int size = drawList.size();
            for(int i=0; i<size; ){
                if(drawList.get(i).equals("M") && i <= size -3){
                    // An M three tokens after another M means the earlier move had no segment
                    // after it, so its entry is dropped and only the later move remains.
                    if(i > 2 && (drawList.get(i - 3).equals("M")) && originalDrawList.size() > 0){
                        originalDrawList.remove(originalDrawList.size() - 1);
                    }
                    originalDrawList.add(drawList.get(i + 1) + "," + drawList.get(i + 2));
                    i += 3;
                } else if(drawList.get(i).equals("L") && i <= size - 3){
                    originalDrawList.add(drawList.get(i + 1) + "," + drawList.get(i + 2));
                    i += 3;
                } else if(drawList.get(i).equals("C") && i <= size - 5){
                    originalDrawList.add(drawList.get(i + 1) + "," + drawList.get(i + 2) + "," + drawList.get(i + 3) + "," + drawList.get(i + 4));
                    i += 5;
                } else {
                    i += 1;
                }
            }
        }
    }

    /**
     * 获取原始字符列表
     */
    public List<String> getOriginalDrawList(){
        return this.originalDrawList;
    }

    /**
     * 创建path
     */
    public void buildPath(){
        // Skips work when the scale has not changed and the Path already has content, so repeated
        // draws reuse the built Path.
        if (!(ratioChange || path.isEmpty() )) {
            return;
        }
        if (drawList == null || drawList.size() <=0) {
            return;
        }

        // The flag is cleared and the Path reset before refilling, so segments are not appended on
        // top of the old ones.
        ratioChange = false;
        reset();
        int size = drawList.size();
        for (int i = 0; i<size; ){
            if(drawList.get(i).equals("M") && i <= size -3){
                path.moveTo(parseScaled(drawList.get(i + 1)), parseScaled(drawList.get(i + 2)));
                i += 3;
            } else if(drawList.get(i).equals("L") && i <= size - 3){
                path.lineTo(parseScaled(drawList.get(i + 1)), parseScaled(drawList.get(i + 2)));
                i += 3;
            } else if(drawList.get(i).equals("C") && i <= size - 5){
                // C tokens become quadratic curves: the first pair is the control point and the
                // second the end point.
                path.quadTo(parseScaled(drawList.get(i + 1)), parseScaled(drawList.get(i + 2)), parseScaled(drawList.get(i + 3)), parseScaled(drawList.get(i + 4)));
                i += 5;
            } else {
                i += 1;
            }
        }
    }

    private float parseScaled(String number){
        float ret = 0f;
        // Empty tokens read as 0; a non-numeric token makes Float.parseFloat throw
        // NumberFormatException.
        if(TextUtils.isEmpty(number)){
            return 0f;
        }

        ret = Float.parseFloat(number);
        return ret * scaleRatio;
    }

    public void reset(){
        path.reset();
    }

    /**
     * 矩形是否小于誤差
     */
    public boolean rectIsLessTouch(){
        // Bounds are in scaled Path coordinates. The stroke counts as a mere touch only when both
        // width and height are under 8, so 5 by 3 gives true but 5 by 10 gives false.
        if(path != null){
            RectF rect = new RectF();
            path.computeBounds(rect, true);
            int diffValue = 8;
            if (rect.right - rect.left < diffValue && rect.bottom - rect.top < diffValue){
                return true;
            }
        }
        return false;
    }
}
