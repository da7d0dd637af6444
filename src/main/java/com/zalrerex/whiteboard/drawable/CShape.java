/*
 * Parses the fields that all shape strings share. The string is split on '|' and needs at least
 * nine fields, with id, shown flag, stroke width, web color and alpha at indices 0, 1, 6, 7 and 8.
 * Subclasses extend the array overload to read their geometry from the remaining fields.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Paint;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.util.StringUtil;

public abstract class CShape extends CDrawable {
    public CShape(){
        super();
    }

    public CShape(Paint p) {
        super(p);
    }
    @Override
    public void decode(String decodeString) throws IllegalArgumentException {
        String[] coords = decodeString.split("\\|");
        decode(coords);
    }

    public void decode(String[] coords) throws IllegalArgumentException {
        if (coords == null || coords.length < 9) {
            throw new IllegalArgumentException();
        }

        String id = coords[0];
        int isShow = StringUtil.getInt(coords[1]);
        float strWidth = StringUtil.getFloat(coords[6]);
        int webColor = StringUtil.getInt(coords[7]);
        //Web drawing alpha
        int alpha = convertAlpha(coords[8]);

        setIsShow(isShow == 1 ? true :false);
        setId(id);
        setStrokeWidth(strWidth);
        setColor(ColorUtils.webToAndroid(webColor));
        setAlpha(alpha);
    }

}
