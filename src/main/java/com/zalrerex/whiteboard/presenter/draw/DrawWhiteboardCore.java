/*
 * Manages the ordered list of pages and the current page and sub page, and gives each page a pid.
 * PPT pages are numbered from 1 and whiteboard or illustration pages from 10002, using static
 * counters that all instances share. Page loads go through presenter.gotoPage. On success, the
 * cached draw, undo and redo lists for that pid go to the presenter, the page-change listener is
 * told, and while running the page's drawables are replayed to the operate listener once per pid.
 * Scroll offsets are kept per pid. startCallOperateListener and stopCallOperateListener switch
 * running, and every operate-listener call waits on it.
 */
package com.zalrerex.whiteboard.presenter.draw;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.SparseArrayCompat;

import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CBitmap;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.listener.OnLoadImageErrorListener;
import com.zalrerex.whiteboard.listener.OnPageChangeListener;
import com.zalrerex.whiteboard.listener.OnWhiteboardOperateListener;
import com.zalrerex.whiteboard.model.DrawDataCacher;
import com.zalrerex.whiteboard.model.PageBean;
import com.zalrerex.whiteboard.model.PageDetailsBean;
import com.zalrerex.whiteboard.presenter.WhiteboardPresenter;
import com.zalrerex.whiteboard.view.WhiteBoardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 记录白板信息
 */
public class DrawWhiteboardCore{

    /**ppt相关信息，包括当前ppt,当前子页，总ppt数目，总子页数目**/

    //下一个白板Pid
    private static int nextIllustrationPid = 10002;
    /**
     * Static, so shared by all instances; addPageDatas with isAbovePage and clear reset it to 1.
     */
    private static int nextPptPid = 1;

    //当前处于第几页ppt或白板
    private int currentPageIndex = 0;
    //当前在第几张子页面
    int currentSubPageIndex = 0;
    //当前页是否有绘制数据

    boolean hasCurrentDrawData = false;
    /**
     * Scroll offset of the shown page; loadPage sets it from scrollYByPid, or 0 for a pid seen for
     * the first time.
     */
    float scrollY = 0;

    OnPageChangeListener pageChangeListener;
    OnLoadImageErrorListener loadImageErrorListener;

    /**
     * Every operate-listener call checks this; volatile makes a change visible to other threads.
     */
    volatile boolean running = false;
    /**
     * 画布数据
     **/
    private Context context;

    //当前缓存的绘制对象集合
    List<CDrawable> currentDrawData;

    //记录已通知操作监听绘制数据的pid
    Set<Integer> needSetPids = new HashSet<>();

    //记录已插入插图的pid
    Set<Integer> illustrationPids = new HashSet<>();

  /**
   * 白板
   **/
    OnWhiteboardOperateListener operateListener;
    WhiteboardPresenter presenter;

    /**保存绘图数据**/
    DrawDataCacher drawDataCacher;

    /**
     * Updated by addWhiteBoard and sent along with the clearPPT command.
     */
    private int defaultColor = Color.parseColor("#024e5c");

    /**
     * True when the current page has more than one sub page; nextPage and prePage step through sub
     * pages only when it is set.
     */
    private boolean hasSubPages = false;

    //当前页面pid
    int currentPid;

    String currentUrl;

    /**
     * Remembered scroll offset per pid, filled by yScrollTo, the pid-based gotoPage and
     * recoverPageData.
     */
    private SparseArrayCompat<Float> scrollYByPid;

    //存储所有页面的信息
    private List<PageBean> pageInfos;
    //存储ppt对应关系
    private List<Integer> pidList;

    public DrawWhiteboardCore(Context context, WhiteboardPresenter presenter, DrawDataCacher drawData) {
        this.context = context;
        this.presenter = presenter;
        this.drawDataCacher = drawData;

        scrollYByPid = new SparseArrayCompat<>();
        pageInfos = new ArrayList<>();
        pidList = new ArrayList<>();
    }

    /**
     * 获取当前pageBean对象
     */
    private PageBean getCurrentPageBean() {
        // Assumes currentPageIndex is within range whenever the list is non-empty.
        return pageInfos == null || pageInfos.size() == 0 ? null : pageInfos.get(currentPageIndex);
    }

    /**
     * isCm is true only for sub-page steps inside the same page; it skips reloading draw data,
     * since the pid is unchanged.
     */
    private void loadPage(final PageBean temp, final int subPosition, final boolean isCm) {
        if (temp == null) return;

        int color = temp.getColor();
        currentUrl = temp.getUrl(subPosition);

        currentPid = temp.getPid();

        // A pid with no stored scroll starts at the top.
        if (scrollYByPid.get(currentPid) == null) {
            scrollY = 0;
        } else {
            scrollY = scrollYByPid.get(currentPid);
        }

        presenter.gotoPage(currentPid, currentUrl, color, scrollY,
            new WhiteBoardView.OnGotoPageListener() {
                @Override
                public void failure(String id, String errorMessage) {
                    if (loadImageErrorListener != null) {
                        loadImageErrorListener.error(currentPid, subPosition, id, errorMessage);
                    }
                }

                @Override
                public void onLoadItemFail(String url, String message) {

                }

                @Override
                public void success(Object... args) {

                    // Hands the presenter the cacher's own lists for this pid, so drawing on the
                    // page updates the cache directly.
                    if (!isCm) {
                        currentDrawData = drawDataCacher.getWhiteboardDrawData(currentPid);
                        // Counts shapes only; background images are kept in a separate cache and
                        // are ignored here.
                        hasCurrentDrawData = currentDrawData.size() > 0;
                        List<CDrawable> redoDrawData = drawDataCacher.getRedoWhiteboardDrawData(currentPid);
                        List<CDrawable> undoDrawData = drawDataCacher.getUndoWhiteboardDrawData(currentPid);
                        presenter.setDrawData(currentDrawData, undoDrawData, redoDrawData);
                    }

                    if (pageChangeListener != null && args.length > 0) {
                        boolean isPptPage = (boolean) args[0];
                        PageDetailsBean details = new PageDetailsBean(isPptPage, getCurrentPageIndex(), getTotalPage());
                        pageChangeListener.onPageChange(details);
                    }

                    if (running && operateListener != null && temp != null) {
                        operateListener.gotoPage(temp, currentSubPageIndex,
                            hasCurrentDrawData, scrollY, WBConfig.cmdPPTRatio);
                    }

                    // The first load of an illustration page inserts its picture once per pid, and
                    // illustrationPids survives stop and start. In that case the replay is
                    // skipped, because the bitmap callback sends the image itself. Otherwise,
                    // while running, cached drawables are replayed for a pid not yet sent.
                    if (temp.isIllustration() && !illustrationPids.contains(temp.getPid())) {
                        addImageToCurrentPage(currentUrl, temp.getFill());
                        illustrationPids.add(temp.getPid());
                    } else if (running && !needSetPids.contains(currentPid)) {
                        callCurrentPageDrawableOperateListener(currentPid);
                    }

                    if (running) {
                        // Marks the pid as already replayed, so a later visit does not resend it
                        // until stop or start clears needSetPids.
                        needSetPids.add(currentPid);
                    }
                }
            });
    }

    /**
     * 清理所有ppt相应的pid
     */
    private void trimPptPids() {
        // Keeps every pid above WHITEBOARD_PID, wherever it stands, and drops the PPT ones.
        if (pidList == null) return;

        // Builds a new list rather than removing while iterating. Pids at or below WHITEBOARD_PID
        // are dropped, so the WHITEBOARD_PID value itself goes too, unlike
        // DrawDataCacher.clearPpt.
        Iterator<Integer> it = pidList.iterator();
        List<Integer> copiedList = new ArrayList<>();

        while (it.hasNext()) {
            Integer pid = it.next();
            if (pid == null) {
                continue;
            }

            if (pid <= WBConfig.WHITEBOARD_PID) {
                continue;
            }

            copiedList.add(pid);
        }

        pidList = copiedList;
    }

    /**
     * 计算插入的索引位置
     *
     * @param pageInfo  插入到整个页面当中
     * @param isbelowPpt 是否在所有ppt下方插入
     */
    private void resolveInsertIndex(List<PageBean> pageInfo, boolean isbelowPpt) {
        // Sets currentPageIndex to the slot for a new page. An empty list gives 0. With isbelowPpt
        // the slot is the index of the first PPT page, and it falls back to one past the current
        // index when there is none. Example: pages [wb, ppt1, ppt2] with isbelowPpt give 1, so the
        // new page lands before ppt1.
        boolean isDivide = false;//标记是否在ppt之下
        if (pageInfo.size() == 0) {
            currentPageIndex = 0;
        } else if (isbelowPpt) {
            for (int i = 0; i < pageInfo.size(); i++) {
                if (pageInfo.get(i).getPid() < WBConfig.WHITEBOARD_PID) {
                    currentPageIndex = i;
                    isDivide = true;//在ppt下
                    break;
                }
            }
            if (!isDivide) {//不在ppt下，在整个页面最上方
                currentPageIndex++;
            }
        } else {
            currentPageIndex++;
        }
    }
    /**插入图片相关**/
    /**
     * 插入图片对象到当前页面
     *
     * @param drawData
     * @param fill
     */
    public void addImageToCurrentPage(String drawData, boolean fill){
        // The pid is captured now, because currentPid may change before the asynchronous callback
        // runs.
        final int pid = currentPid;
        // Builds the CBitmap spec string from a fresh WBConfig.DRAW_ID, post-incremented so each
        // image gets its own id, followed by the url and fixed trailing fields.
        drawData = String.format("%s|%s|001|1|1,0,0,1,-2,-2", WBConfig.DRAW_ID++, drawData);
        CBitmap.create(context, drawData, new CBitmap.CBitmapCallback() {
            @Override
            public void callback(final CBitmap bitmap) {

                // The bitmap is built asynchronously. It is cached for the page it was requested
                // for, drawn only if that page is still shown, and sent while the listener runs.
                drawDataCacher.addImageData(pid, bitmap);
                if (pid == currentPid) {
                    presenter.addDrawData(bitmap);
                }
                if(running && operateListener != null){
                    operateListener.addDrawData(pid, bitmap);
                }
            }
        });
    }

    /**ppt insertion**/
    public void addPageDatas(List<PageBean> pageInfos, boolean isAbovePage){
        // By default, inserting above clears all earlier PPT data, whiteboards included.
        addPageDatas(pageInfos, isAbovePage, true);
    }

    /**
     * With isAbovePage the page set restarts: indices and the PPT pid counter reset, and either
     * everything is dropped (isClearPptData) or only the whiteboard pages and their draw data are
     * kept. The new pages are then appended, given pids, and the first of them is loaded.
     */
    public void addPageDatas(List<PageBean> pageInfos, boolean isAbovePage, boolean isClearPptData){
        if(pageInfos == null) return;
        int size;
        if (isAbovePage) {
            currentPageIndex = 0;
          currentSubPageIndex = 0;
          nextPptPid = 1;
          if (isClearPptData) {
            this.pageInfos.clear();
            pidList.clear();
            drawDataCacher.clear();
          } else {
            //清理ppt相关的页面
            if (this.pageInfos != null) {
              Iterator<PageBean> it = this.pageInfos.iterator();
              List<PageBean> copiedList = new ArrayList<>();

              while (it.hasNext()) {
                PageBean pageBean = it.next();
                if (pageBean == null) continue;

                // Like trimPptPids, this keeps every page with pid above WHITEBOARD_PID and
                // skips the PPT pages.
                if (pageBean.getPid() > WBConfig.WHITEBOARD_PID) {
                  copiedList.add(pageBean);
                }
              }
              this.pageInfos = copiedList;
            }

            //清理ppt相关的pid
            trimPptPids();

            //清理ppt相关的绘制信息
            drawDataCacher.clearPpt();
          }

          // Scroll offsets are cleared in both branches, including those of whiteboard pages that
          // are kept.
          scrollYByPid.clear();
          hasCurrentDrawData = false;
          hasSubPages = false; //记录是否有子页

          //发送清空ppt所有数据的命令
          if (running && operateListener != null) {
            // Sends the next illustration pid and the default color along with the command to
            // clear PPT state.
            operateListener.clearPPT(nextIllustrationPid, defaultColor);
          }
        }
        if(this.pageInfos == null){
            this.pageInfos = new ArrayList<>();
        }

        // Index of the first appended page; for example 3 existing pages plus 2 new ones loads
        // index 3.
        currentPageIndex = this.pageInfos.size();

        size = pageInfos.size();
        for(int i = 0; i < size; i ++){
            PageBean pageBean = pageInfos.get(i);
            // The caller's PageBean objects are changed in place: illustration pages take
            // whiteboard-range pids and the others take the next PPT pid.
            if(pageBean.isIllustration()){
                pageBean.setPid(nextIllustrationPid++);
            }else{
                pageBean.setPid(nextPptPid++);
            }
        }

        this.pageInfos.addAll(pageInfos);

        gotoPage(currentPageIndex, 0);
    }

    public void addWhiteBoard(int color){
        addWhiteBoard(color, false);
    }

    /**
     * 添加白板
     *
     * @param color
     * @param isbelowPpt 是否插入到ppt之下
     */
    public void addWhiteBoard(int color, boolean isbelowPpt) {
        defaultColor = color;

        // Null documents make this a WHITEBOARD page with a single sub page.
        PageBean pageBean = new PageBean(null, null, null, color);
        pageBean.setPid(nextIllustrationPid++);

        hasSubPages = false; //记录是否有子页

        if (pageInfos == null) {
            pageInfos = new ArrayList<>();
        }
        //计算索引位置
        resolveInsertIndex(pageInfos, isbelowPpt);
        // The page is inserted at the index resolveInsertIndex chose, and gotoPage then loads it.
        pageInfos.add(currentPageIndex, pageBean);

        gotoPage(currentPageIndex, 0);
    }

    /**
     * 统一调用当前pid对应绘制的所有绘制对象(包括图像)
     * @param pid
     */
    public void callCurrentPageDrawableOperateListener(int pid) {
        // Sends background images first and then shapes, each as its own addDrawData call; an
        // empty page sends nothing.
        if (running && operateListener != null) {
            List<CDrawable> dataList = new ArrayList<>();
            List<CDrawable> drawBitmaps = drawDataCacher.getWhiteboardImageData(pid);
            if (drawBitmaps != null && !drawBitmaps.isEmpty()) {
                dataList.addAll(drawBitmaps);
            }
            List<CDrawable> drawables = drawDataCacher.getWhiteboardDrawData(pid);
            if (drawables != null && !drawables.isEmpty()) {
                dataList.addAll(drawables);
            }
            if (!dataList.isEmpty()) {
                for (CDrawable drawable : dataList) {
                    operateListener.addDrawData(pid, drawable);
                }
            }
        }
    }

    /**
     * Also resets the static pid counters for every instance. needSetPids, running and currentPid
     * are left as they are.
     */
    public void clear(){
        currentPageIndex = 0;
        currentSubPageIndex = 0;
        nextIllustrationPid = 10002;
        nextPptPid = 1;
        illustrationPids.clear();
        pageInfos.clear();
        //清空绘制过的数据
        drawDataCacher.clear();
        pidList.clear();
        scrollYByPid.clear();

        hasCurrentDrawData = false;
        hasSubPages = false; //记录是否有子页
    }

    public int getCurrentPageIndex(){
        return currentPageIndex;
    }

    public PageBean getCurrentPageInfo(){
        return getPageInfo(currentPageIndex);
    }

    public int getCurrentPid(){
        // Returns -1 when there are no pages; yScrollTo then stores its scroll under -1.
        return getCurrentPageBean() == null ? -1 : getCurrentPageBean().getPid();
    }

  public PageBean getPageInfo(int position) {
    // Only the list is null-checked; position must be a valid index.
    return pageInfos == null ? null : pageInfos.get(position);
  }

  public List<PageBean> getPageInfoList(){
    return pageInfos;
  }

  public int getTotalPage() {
    return pageInfos != null ? pageInfos.size() : 0;
  }

  /**
   * An endSubPosition of -1 means the last sub page, for example 4 documents give 3. position must
   * not be negative.
   */
  public boolean gotoPage(int position, int endSubPosition) {

        if (pageInfos == null || pageInfos.isEmpty() || position > pageInfos.size() - 1) return false;

        if(endSubPosition == -1){
            endSubPosition = pageInfos.get(position).getSubPageSize() - 1;
        }
        currentPageIndex = position;
        currentSubPageIndex = endSubPosition;

        PageBean temp = pageInfos.get(currentPageIndex);
        if(temp == null) return false;

        // Pages load with isCm false so draw data is refreshed for the target pid.
        hasSubPages = temp.getSubPageSize() > 1;//有子页

        loadPage(temp, currentSubPageIndex, false);

        return true;
  }
  /**
   * 根据pid跳转到对应的页面，找不到时跳转到第一页
   * @param pid
   * @param subPageIndex
   * @param scrollY
   */
  public boolean gotoPage(int pid, int subPageIndex, float scrollY) {
    int index = 0;
    for (; index < pageInfos.size(); index++) {
      PageBean pageBean = pageInfos.get(index);
      if (pageBean.getPid() == pid) break;
    }
    if (index >= pageInfos.size()) {
      index = 0;
    } else {
      scrollYByPid.put(pid, scrollY);
    }
    return gotoPage(index, subPageIndex - 1);
  }

  public boolean nextPage() {
        boolean result;
        // Stays on the same pid and steps one sub page with isCm true, so draw data is not
        // reloaded.
        if(hasSubPages && currentSubPageIndex < pageInfos.get(currentPageIndex).getSubPageSize() - 1){
            currentSubPageIndex ++;
            loadPage(pageInfos.get(currentPageIndex), currentSubPageIndex, true);
            result = true;
        }else if(currentPageIndex < pageInfos.size() - 1){
            // Moves to the next page's first sub page; gotoPage sets the indices again.
            result = gotoPage(++currentPageIndex, 0);
        }else{
            result = false;
        }

        return result;
    }

    public boolean prePage() {
        boolean result;
        if (hasSubPages && currentSubPageIndex > 0) {
            currentSubPageIndex--;
            loadPage(pageInfos.get(currentPageIndex), currentSubPageIndex, true);
            result = true;
        } else if (currentPageIndex > 0) {
            PageBean temp = pageInfos.get(--currentPageIndex);
            // Going back lands on the previous page's last sub page, for example index 4 for a
            // 5-document page.
            currentSubPageIndex = temp.getSubPageSize() - 1;
            result = gotoPage(currentPageIndex, currentSubPageIndex);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Expects exactly three arguments: the pages, a pid-to-scroll map, and the highest pid so far
     * (-1 for none). Pages are appended without loading any of them, and currentPageIndex points
     * at the first appended one.
     */
    public void recoverPageData(Object... args){
        if (args == null || args.length != 3) return;

        currentPageIndex = pageInfos.size();
        List<PageBean> resultList = (List<PageBean>) args[0];
        Map<Integer, Float> scrollY = (Map<Integer, Float>) args[1];
        int maxPid = (int) args[2];

        // Illustration pids continue after maxPid, for example 10005 gives 10006; -1 restarts at
        // 10002.
        nextIllustrationPid = maxPid == -1 ? 10002 : maxPid + 1;

        int size = resultList.size();
        PageBean pageBean;
        for (int i = 0; i < size; i++) {
            pageBean = resultList.get(i);
            if (pageBean.isIllustration()) {
                pageBean.setPid(nextIllustrationPid++);
            } else {
                // Non-illustration pages keep pids above WHITEBOARD_PID and are renumbered from
                // nextPptPid otherwise.
                if(pageBean.getPid() <= WBConfig.WHITEBOARD_PID){
                    pageBean.setPid(nextPptPid++);
                }
            }
        }

        if(scrollYByPid != null && scrollY != null && !scrollY.isEmpty()){
            for(Map.Entry<Integer, Float> entry : scrollY.entrySet()){
                // Incoming offsets overwrite any stored for the same pid.
                scrollYByPid.put(entry.getKey(), entry.getValue());
            }
        }

        pageInfos.addAll(resultList);
    }

    public void release(){
        clear();
        context = null;
    }

  public void sendClearPage(int pid) {
    if (running) {
      if (operateListener != null) {
        operateListener.clearPage(pid);
      }
    }
  }

    public void sendDrawData(int pid, CDrawable drawData){
        if (running) {
            if (operateListener != null) {
                operateListener.addDrawData(pid, drawData);
            }
        }
    }

  public void setOnLoadImageErrorListener(OnLoadImageErrorListener listener){
    this.loadImageErrorListener = listener;
  }

    public void setOnOperateListener(OnWhiteboardOperateListener listener){
        this.operateListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }

    public void setStartCallFlag(boolean flag){
    }

    public void startCallOperateListener(){
        startCallOperateListener(true);
    }

  /**
   * Sets running even when there is no listener or isCallCurrentPageOperate is false. With a
   * listener and the flag set, it forgets which pids were sent, replays the current page's
   * navigation and drawables, and marks that page as sent.
   */
  public void startCallOperateListener(boolean isCallCurrentPageOperate) {
    running = true;
    if (operateListener != null && isCallCurrentPageOperate) {
      needSetPids.clear();

      //调用当前页内容的监听
      PageBean temp = getCurrentPageBean();
      if (temp != null) {
        operateListener
            .gotoPage(temp, currentSubPageIndex, hasCurrentDrawData, scrollY, WBConfig.cmdPPTRatio);
        callCurrentPageDrawableOperateListener(temp.getPid());
        needSetPids.add(temp.getPid());
      }
    }
  }

  public void stopCallOperateListener() {
    running = false;
    // Clearing needSetPids makes each page replay its drawables the next time it loads while
    // running.
    needSetPids.clear();
  }

    public void yScrollTo(float scrollY) {
        this.scrollY = scrollY;
        // Stored under getCurrentPid, which is -1 when there are no pages.
        this.scrollYByPid.put(getCurrentPid(), scrollY);
        if (running && operateListener != null) {
            operateListener.gotoPage(getCurrentPageBean(), currentSubPageIndex, hasCurrentDrawData, this.scrollY, WBConfig.cmdPPTRatio);
        }
    }
}
