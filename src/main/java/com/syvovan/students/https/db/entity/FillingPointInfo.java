/*
 * Maps one row of the FillingPointInfo table for the xUtils database layer, which DbManagers uses
 * to save, delete by id and list these records. Column annotations tie each private field to a
 * column name. The id is a caller-assigned, non-null primary key, so under saveOrUpdate two
 * objects with the same id write the same row. The upload flag starts false. The numbered unknown
 * columns are plain int, string and boolean slots with getters and setters.
 */
package com.syvovan.students.https.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * onCreated is empty, so no extra SQL runs after the library creates this table.
 */
@Table(name = "FillingPointInfo",onCreated = "")
public class FillingPointInfo {


    // 主键列名为id，不自增长
    @Column(name = "id" , isId = true , autoGen = false,property = "NOT NULL")
    private long id;
    @Column(name = "event")
    private String event;
    @Column(name = "action_id")
    private String action_id;
    /**
     * A freshly built record counts as not uploaded until setUploadSuccess(true) is called before
     * it is saved again.
     */
    @Column(name = "isUploadSuccess")
    private boolean isUploadSuccess = false;//是否上传成功
    @Column(name = "unknownId")
    private int unknownId;
    @Column(name = "unknownMsg")
    private String unknownMsg;
    @Column(name = "unknownIsX")
    private boolean unknownIsX;
    @Column(name = "unknownId1")
    private int unknownId1;
    @Column(name = "unknownMsg1")
    private String unknownMsg1;
    @Column(name = "unknownIsX1")
    private boolean unknownIsX1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public int getUnknownId() {
        return unknownId;
    }

    public void setUnknownId(int unknownId) {
        this.unknownId = unknownId;
    }

    public String getUnknownMsg() {
        return unknownMsg;
    }

    public void setUnknownMsg(String unknownMsg) {
        this.unknownMsg = unknownMsg;
    }

    public boolean isUnknownIsX() {
        return unknownIsX;
    }

    public void setUnknownIsX(boolean unknownIsX) {
        this.unknownIsX = unknownIsX;
    }

    public int getUnknownId1() {
        return unknownId1;
    }

    public void setUnknownId1(int unknownId1) {
        this.unknownId1 = unknownId1;
    }

    public String getUnknownMsg1() {
        return unknownMsg1;
    }

    public void setUnknownMsg1(String unknownMsg1) {
        this.unknownMsg1 = unknownMsg1;
    }

    public boolean isUnknownIsX1() {
        return unknownIsX1;
    }

    public void setUnknownIsX1(boolean unknownIsX1) {
        this.unknownIsX1 = unknownIsX1;
    }

    /**
     * The text shows only id and the upload flag. event, action_id and the unknown columns are
     * left out.
     */
    @Override
    public String toString() {
        return "FindVideoInfo{" +
                "id=" + id +
                ", isUploadSuccess=" + isUploadSuccess +
                '}';
    }

}
