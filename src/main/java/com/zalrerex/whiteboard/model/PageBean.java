/*
 * Describes one page: either a PPT page backed by document urls, or a whiteboard page that may
 * carry illustration picture urls, plus its background color, pid, thumbnail, name and fill flag.
 * getType and getSubPageSize are both derived from docUrlList, and getUrl falls back to the
 * pictures when there are no documents. The pid is not set by the constructor; the page manager
 * assigns it later through setPid.
 */
package com.zalrerex.whiteboard.model;

import java.util.ArrayList;
import java.util.List;

public class PageBean {

  public enum Type {
    PPT,WHITEBOARD;
  }

  private List<String> pictureUrlList;
  private List<String> docUrlList;
  private int color;
  //所属哪个PPT的id
  private int pid;
  //PPT缩略图
  private String thumbUri;
  //整页插图fill支持
  private boolean fill;
 //pptName 白板时为空
  private String name;
  /**
   * The pid stays 0 and pictureUrlList stays null until setPid and addPictureUrlList are called.
   */
  public PageBean(List<String> docUrlList,String thumbUri, String name, int color){
    this.docUrlList = docUrlList;
    this.name = name;
    this.color = color;
    this.thumbUri = thumbUri;
  }

  /**
   * Replaces the picture list reference rather than appending to it.
   */
  public void addPictureUrlList(List<String> pictureUrlList){
    this.pictureUrlList = pictureUrlList;
  }

  public int getColor(){
    return color;
  }

  public List<String> getDocUrlList(){
    return docUrlList;
  }

  public boolean getFill() {
    return fill;
  }

  public String getName() {
    return name;
  }

  public int getPid() {
    return pid;
  }

  /**
   * A null or empty doc list counts as one sub page, so a whiteboard page still has a single page to show.
   */
  public int getSubPageSize(){
    return docUrlList == null || docUrlList.isEmpty() ? 1 : docUrlList.size();
  }

  public String getThumbUri() {
    return thumbUri;
  }

  /**
   * A page counts as PPT exactly when docUrlList is non-empty, the same test getSubPageSize uses.
   */
  public Type getType() {
    return docUrlList != null && !docUrlList.isEmpty() ? Type.PPT : Type.WHITEBOARD;
  }

  public String getUrl(){
    return getUrl(0);
  }

  public String getUrl(int subPosition){
    if(docUrlList == null || docUrlList.size() == 0){
      // Without documents, the url comes from the pictures. It is "" when there are none or when
      // subPosition equals their count, for example one picture and subPosition 1 gives "".
      return pictureUrlList == null || pictureUrlList.size() == subPosition ? "" : pictureUrlList.get(subPosition);
    }
    return docUrlList.get(subPosition);
  }

  /**
   * A page is an illustration whenever it has at least one picture url, whatever its type.
   */
  public boolean isIllustration() {
    return pictureUrlList != null && pictureUrlList.size() > 0;
  }

  public void setColor(int color){
    this.color = color;
  }

  public void setDocUrlList(ArrayList<String> docUrlList) {
  }

  public void setIsFill(boolean isFill) {
    this.fill = isFill;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public void setThumbUri(String thumbUri) {
    this.thumbUri = thumbUri;
  }
}
