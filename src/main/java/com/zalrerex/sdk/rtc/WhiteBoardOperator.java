/*
 * Forwards whiteboard undo, redo and paint settings (text size, color, stroke width, draw type) to
 * a wrapped IWhiteBoardOperator, and ignores each call when that operator is null. It implements
 * the interface it wraps, so it can stand in wherever an IWhiteBoardOperator is expected.
 */
package com.zalrerex.sdk.rtc;

import android.support.annotation.ColorInt;

import com.zalrerex.whiteboard.presenter.draw.IWhiteBoardOperator;

public class WhiteBoardOperator implements IWhiteBoardOperator {
    /**
     * Assigned only in the constructor. When it is null, every method does nothing.
     */
    private IWhiteBoardOperator drawOperator;

    public WhiteBoardOperator(IWhiteBoardOperator drawOperator) {
        this.drawOperator = drawOperator;
    }

    @Override
    public void redoDrawable() {
        if(null != drawOperator){
            drawOperator.redoDrawable();
        }
    }

    @Override
    public void undoDrawable() {
        if(null != drawOperator){
            drawOperator.undoDrawable();
        }
    }

    @Override
    public void setTextSize(int textSize) {
        if(null != drawOperator){
            drawOperator.setTextSize(textSize);
        }
    }

    @Override
    public void setPaintColor(@ColorInt int color) {
        if(null != drawOperator){
            drawOperator.setPaintColor(color);
        }
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        if(null != drawOperator){
            drawOperator.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void setDrawType(int drawType) {
        if(null != drawOperator){
            drawOperator.setDrawType(drawType);
        }
    }
}
