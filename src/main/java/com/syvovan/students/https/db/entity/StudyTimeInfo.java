/*
 * Maps one row of the StudyTimeInfo table for the xUtils database layer that DbManagers writes and
 * reads. The id is a caller-assigned, non-null primary key, so saveOrUpdate replaces the row with
 * the same id instead of adding another. studyInfo is also NOT NULL, while the local video path,
 * the upload flag and the numbered unknown columns may be left at their defaults. Each field is
 * reached through its getter and setter.
 */
package com.syvovan.students.https.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "StudyTimeInfo",onCreated = "")
public class StudyTimeInfo {


    // 主键列名为id，不自增长
    @Column(name = "id" , isId = true , autoGen = false,property = "NOT NULL")
    private long id ;
    /**
     * Declared NOT NULL, so a save with a null studyInfo is rejected by the database. DbManagers
     * then only prints the exception, and no row is written.
     */
    @Column(name = "studyInfo" ,property = "NOT NULL")
    private String studyInfo;
    /**
     * Starts false, so a new record reads as not uploaded until setUploadSuccess(true) is called
     * and the object is saved again.
     */
    @Column(name = "isUploadSuccess")
    private boolean isUploadSuccess = false;//是否上传成功
    @Column(name = "localVideoPath")
    private String localVideoPath;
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

    public String getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        this.studyInfo = studyInfo;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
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
     * Shows id, the upload flag and the local video path. studyInfo and the unknown columns are
     * not included.
     */
    @Override
    public String toString() {
        return "FindVideoInfo{" +
                "id=" + id +
                ", isUploadSuccess=" + isUploadSuccess +
                ", localVideoPath='" + localVideoPath + '\'' +
                '}';
    }
}
