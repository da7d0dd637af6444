/*
 * A composite element that draws its child drawables in list order, so later children paint over
 * earlier ones, and passes visibility changes down to each non-null child. It has no command form:
 * encode returns null and decode ignores its input.
 */
package com.zalrerex.whiteboard.drawable;

import android.graphics.Canvas;

import java.util.List;

public class CDrawableGroup extends CDrawable{
    private List<CDrawable> drawables;

    public CDrawableGroup(List<CDrawable> drawables) {
        this.drawables = drawables;
        setDrawType(15);
    }

    @Override
    public String encode() {
        return null;
    }

    @Override
    public void decode(String s) throws IllegalArgumentException {

    }

    @Override
    public void draw(Canvas canvas) {
        if (drawables != null) {
            for (int i = 0; i < drawables.size(); i++) {
                drawables.get(i).draw(canvas);
            }
        }
    }

    public List<CDrawable> getDrawablesList(){
        if(drawables != null){
            return drawables;
        }else {
            return null;
        }
    }

    @Override
    public void setIsShow(boolean show) {
        super.setIsShow(show);
        /**
         * 设置是否显示需要同步所有元素
         */
        if (drawables != null) {
            // Children receive the same flag; null entries are skipped here but not in draw.
            for (CDrawable t : drawables) {
                if (t != null) {
                    t.setIsShow(show);
                }
            }
        }
    }
}
