/*
 * Describes one media item by type, path, size, names, thumbnail and duration, plus a selection
 * flag that starts false.
 */
package com.syvovan.students.bean;

public class MediaBean {
    public String type = "";

    public String path = "";

    public long size;

    public String displayName = "";

    public String title = "";

    public String uri_thumb;

    public boolean isSelect = false;

    public long duration;

    /**
     * The constructor overwrites every "" default with its arguments, so passing null leaves that
     * field null; isSelect is not set here.
     */
    public MediaBean(String type, String path, long size, String displayName, String title, String uri_thumb, long duration) {
        this.type = type;
        this.path = path;
        this.size = size;
        this.displayName = displayName;
        this.title = title;
        this.uri_thumb = uri_thumb;
        this.duration = duration;
    }
}
