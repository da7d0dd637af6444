/*
 * Tracks whether undo and redo are available and tells their listeners only when a flag actually
 * flips. reset lowers both flags without notifying anyone; release also drops the listeners.
 */
package com.zalrerex.whiteboard.presenter.draw;

import com.zalrerex.whiteboard.listener.OnRedoableEditListener;
import com.zalrerex.whiteboard.listener.OnUndoableEditListener;

public class UndoRedoHandler {
  private boolean redoEnabled = false;
  private boolean undoEnabled = false;

  private OnRedoableEditListener redoListener;

  private OnUndoableEditListener undoListener;

  public UndoRedoHandler() {

  }

  public OnRedoableEditListener getOnRedoableEditListener() {
    return redoListener;
  }

  public OnUndoableEditListener getOnUndoableEditListener() {
    return undoListener;
  }

  public void release() {
    undoListener = null;
    redoListener = null;
    redoEnabled = false;
    undoEnabled = false;
  }

  /**
   * No listener is told; after this, an update to false does not fire either, because the flag
   * already matches.
   */
  public void reset(){
    redoEnabled = false;
    undoEnabled = false;
  }

  public void setOnRedoableEditListener(OnRedoableEditListener listener) {
    this.redoListener = listener;
  }

  public void setOnUndoableEditListener(OnUndoableEditListener listener){
    this.undoListener = listener;
  }

  /**
   * Fires only on a change: calling with true twice notifies once, and a listener set later does
   * not hear the current state.
   */
  public void updateRedoStatus(boolean redoable) {
    if (redoEnabled != redoable) {
      redoEnabled = redoable;

      if (redoListener != null) {
        redoListener.onRedoableChange(redoable);
      }
    }
  }

  public void updateUndoStatus(boolean undoable) {
    if (undoEnabled != undoable) {
      undoEnabled = undoable;

      if (undoListener != null) {
        undoListener.onUndoableChange(undoable);
      }
    }
  }
}
