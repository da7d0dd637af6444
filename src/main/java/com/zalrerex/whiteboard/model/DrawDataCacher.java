/*
 * Keeps drawables per page, keyed by pid, in four sparse maps: drawn shapes, PPT background
 * images, undo entries and redo entries. Each getter creates a missing page list as a
 * CopyOnWriteArrayList, stores it, and returns that same list, so callers share the cached list
 * rather than a copy. Every add and remove method writes through upsertDrawable, which matches
 * drawables by id, replaces a match in place, and leaves out any drawable whose isShow is false.
 * clearPpt drops entries whose pid is below WBConfig.WHITEBOARD_PID; the clear methods empty lists
 * or whole maps.
 */
package com.zalrerex.whiteboard.model;

import android.support.v4.util.SparseArrayCompat;

import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CDrawableGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绘制信息缓存器
 */

public class DrawDataCacher {
    //每一个 key 对应一个 page 的绘制数据
    private SparseArrayCompat<List<CDrawable>> pageDrawDataMap = new SparseArrayCompat<>();
    //存储ppt页面背景图绘制对象
    private SparseArrayCompat<List<CDrawable>> pageImageDataMap = new SparseArrayCompat<>();
    //撤销已绘制对象缓存
    private final SparseArrayCompat<List<CDrawable>> undoDrawDataMap = new SparseArrayCompat<>();
    //恢复已绘制对象缓存
    private final SparseArrayCompat<List<CDrawable>> redoDrawDataMap = new SparseArrayCompat<>();

    public DrawDataCacher() {
    }

    /**
     * Empties the page's list but leaves the same list object in the map, so a list a caller
     * already holds is emptied too. A missing pid is a no-op.
     */
    private static void clearPageList(int pid, SparseArrayCompat<List<CDrawable>> map) {
        List list = map.get(pid);
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Removes every entry whose pid is below WBConfig.WHITEBOARD_PID. Whiteboard pids and the
     * WHITEBOARD_PID key itself stay.
     */
    private static void removePptEntries(SparseArrayCompat<List<CDrawable>> map) {
        if (map != null && map.size() != 0) {
            for (int i = 0; i < map.size(); ++i) {
                int pid = map.keyAt(i);
                if (pid < WBConfig.WHITEBOARD_PID) {
                    map.remove(pid);
                    // Removing a key shifts later keys down one slot, so the index steps back to
                    // recheck the slot just freed. For example, with keys 1, 2 and a whiteboard
                    // pid, removing 1 at slot 0 moves 2 into slot 0, and the loop revisits slot 0
                    // to remove 2.
                    --i;
                }
            }
        }

    }

    /**
     * Finds the first list item whose getId equals drawData's id and removes it, remembering its
     * index. A shown drawable goes back in at that index, which keeps its draw order, or is
     * appended if it is new. A hidden drawable simply stays out. With a null drawable or list
     * nothing changes.
     */
    private static void upsertDrawable(CDrawable drawData, List<CDrawable> drawDataList) {
        if (drawData != null && drawDataList != null) {
            int index = -1;

            for (int i = 0; i < drawDataList.size(); i++) {
                CDrawable wb = drawDataList.get(i);
                if (wb.getId().equals(drawData.getId())) {
                    index = i;
                    drawDataList.remove(wb);
                    break;
                }
            }

            if (drawData.getIsShow()) {
                if (index == -1) {
                    drawDataList.add(drawData);
                } else {
                    drawDataList.add(index, drawData);
                }
            }

        }
    }

    /**
     * 去除并保存绘制数据对象(避免相同绘制对象重复保存)
     */
    public boolean addDrawData(int pid, CDrawable drawData) {
        if (drawData == null) return false;

        // Creates the page list if it is missing, so the first drawable on a new page still has a
        // list to go into.
        List curDraData = getWhiteboardDrawData(pid);

        // A group is flattened: each member is upserted on its own, and the group object itself is
        // never stored.
        if (drawData instanceof CDrawableGroup) {
            List<CDrawable> drawDataList = ((CDrawableGroup) drawData).getDrawablesList();
            if (drawDataList != null) {
                for (CDrawable drawable : drawDataList) {
                    upsertDrawable(drawable, curDraData);
                }
            }
        } else {
            upsertDrawable(drawData, curDraData);
        }

        return true;
    }

    /**
     * 保存插入ppt页图像
     */
    public boolean addImageData(int pid, CDrawable drawData) {
        // Null drawables are ignored by upsertDrawable, so this always returns true.
        upsertDrawable(drawData, getWhiteboardImageData(pid));
        return true;
    }

    public boolean addRedoDrawData(int pid, CDrawable drawData) {

        List<CDrawable> neerToUndoData = getRedoWhiteboardDrawData(pid);
        /**
         *  ①判是否存在相同Drawable对象
         *  ②获取Drawable对象所在List中的index
         *  ③移除List中该对象，然后插入新的Drawable对象
         */
        upsertDrawable(drawData, neerToUndoData);
        // This null check runs after the upsert, which already ignored nulls, so it only decides
        // the return value.
        if (drawData == null || neerToUndoData == null) return false;

        CDrawable tempDrawable = null;
        // This second pass finds the drawable the upsert just put back if it was shown, and
        // removes it. The result is that a shown drawable leaves the redo list and a hidden one
        // ends up at its tail. Example: redo [a, b] with b hidden gives [a, b']; with b shown it
        // gives [a].
        for (CDrawable drawable : neerToUndoData) {
            if (drawable.getId().equals(drawData.getId())) {
                tempDrawable = drawable;
                break;
            }
        }
        if (tempDrawable != null) {
            neerToUndoData.remove(tempDrawable);
        }
        if (!drawData.getIsShow()) neerToUndoData.add(drawData);//隐藏保存，显示不保存
        return true;
    }

    public boolean addUndoDrawData(int pid, CDrawable drawData) {

        // Uses plain upsert: a hidden drawable leaves the undo list, and a shown one is replaced
        // in place or appended.
        upsertDrawable(drawData, getUndoWhiteboardDrawData(pid));
        return true;
    }

    /**
     * Drops every page list from all four maps. The next getter call for a pid creates a new empty
     * list, and lists handed out earlier are no longer held by the cacher.
     */
    public void clear() {
        pageImageDataMap.clear();
        pageDrawDataMap.clear();
        undoDrawDataMap.clear();
        redoDrawDataMap.clear();
    }

    /**
     * 清空某页id的数据
     *
     * @param pid
     */
    public boolean clearPageDrawData(int pid) {
        // Clears shapes, undo and redo for one page; background images are kept and are cleared by
        // clearPageImageData.
        clearPageList(pid, pageDrawDataMap);
        clearPageList(pid, undoDrawDataMap);
        clearPageList(pid, redoDrawDataMap);
        return true;
    }

    /**
     * 清空页面对应的图片数据
     *
     * @param pid
     */
    public boolean clearPageImageData(int pid) {
        clearPageList(pid, pageImageDataMap);
        return true;
    }


    /**
     * 清空所有ppt相关的数据
     */
    public void clearPpt() {
        // Runs on all four maps, so PPT images, shapes, undo and redo entries go together.
        removePptEntries(pageImageDataMap);
        removePptEntries(pageDrawDataMap);
        removePptEntries(undoDrawDataMap);
        removePptEntries(redoDrawDataMap);
    }

    public List<CDrawable> getRedoWhiteboardDrawData(int pid) {
        List dataList = redoDrawDataMap.get(pid);
        if (dataList == null) {
            // CopyOnWriteArrayList lets callers iterate a page list while it is changed without a
            // ConcurrentModificationException; each write copies the backing array.
            dataList = new CopyOnWriteArrayList();
            redoDrawDataMap.put(pid, dataList);
        }

        return dataList;
    }

    public List<CDrawable> getUndoWhiteboardDrawData(int pid) {
        List dataList = undoDrawDataMap.get(pid);
        if (dataList == null) {
            dataList = new CopyOnWriteArrayList();
            undoDrawDataMap.put(pid, dataList);
        }

        return dataList;
    }

    /**
     * 获取缓存的绘制对象
     */
    public List<CDrawable> getWhiteboardDrawData(int pid) {
        List dataList = pageDrawDataMap.get(pid);
        if (dataList == null) {
            dataList = new CopyOnWriteArrayList();
            pageDrawDataMap.put(pid, dataList);
        }

        return dataList;
    }

    /**
     * 获取插入PPT的背景图绘制数据
     *
     * @param pid
     */
    public List<CDrawable> getWhiteboardImageData(int pid) {
        List<CDrawable> dataList = pageImageDataMap.get(pid);
        if (dataList == null) {
            dataList = new CopyOnWriteArrayList();
            pageImageDataMap.put(pid, dataList);
        }

        return dataList;
    }

    /**
     * Unlike the getters, this never creates an entry; a missing or empty list gives false.
     */
    public boolean hasPageDrawData(int pid) {
        List dataList = pageDrawDataMap.get(pid);
        return (dataList != null) && dataList.size() > 0;
    }

    public void release() {
        clear();
    }

    /**
     * Does the same steps as addDrawData: a drawable leaves the page only when its isShow is
     * false; a shown one is replaced or appended.
     */
    public boolean removeDrawData(int pid, CDrawable drawData) {
        if (drawData == null) return false;

        List curDraData = getWhiteboardDrawData(pid);

        if (drawData instanceof CDrawableGroup) {

            List<CDrawable> drawDataList = ((CDrawableGroup) drawData).getDrawablesList();
            if (drawDataList != null) {
                for (CDrawable drawable : drawDataList) {
                    upsertDrawable(drawable, curDraData);
                }
            }
        } else {
            upsertDrawable(drawData, curDraData);
        }
        return true;
    }

    /**
     * Same steps as addRedoDrawData: a shown drawable is removed from the redo list, and a hidden
     * one is moved to its end.
     */
    public boolean removeRedoDrawData(int pid, CDrawable drawData) {
        List<CDrawable> needToUndoData = getRedoWhiteboardDrawData(pid);

        upsertDrawable(drawData, needToUndoData);
        if (drawData == null || needToUndoData == null) return false;

        CDrawable tempDrawable = null;
        for (CDrawable drawable : needToUndoData) {
            if (drawable.getId().equals(drawData.getId())) {
                tempDrawable = drawable;
                break;
            }
        }
        if (tempDrawable != null) {
            needToUndoData.remove(tempDrawable);
        }
        if (!drawData.getIsShow()) needToUndoData.add(drawData);//隐藏保存，显示不保存
        return true;
    }

    /**
     * Same as addUndoDrawData: a hidden drawable leaves the undo list, and a shown one is replaced
     * or appended.
     */
    public boolean removeUndoDrawDate(int pid, CDrawable currentDrawable) {
        upsertDrawable(currentDrawable, getUndoWhiteboardDrawData(pid));
        return true;
    }
}
