/*
 * Gathers one answer sheet's data into insertion-ordered maps keyed by question number, so the
 * whole set can travel through Java serialization as a single object. Single-choice,
 * multiple-choice, fill-in and true/false answers each have their own map. Two more maps hold
 * standard answers for the single- and multiple-choice kinds. All seven fields start null, and
 * each getter returns the stored map itself, so a caller that edits a returned map edits this
 * object.
 */
package com.syvovan.students.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 用于存储map，（序列化map）
 */
public class SerializableMap implements Serializable {

    private LinkedHashMap<Integer, String> custMap; //用户选择的答案
    private LinkedHashMap<Integer, Integer> mapSingle;//单选  key 题号 ，value是 选择的答案   1,A
    private LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOne;//多选  key 题号 ，key  value是 类型index ，answerindex ，1:A
    private LinkedHashMap<Integer, String[]> mapTianKong;// 1001,"1","火神山"
    private LinkedHashMap<Integer, Integer> mapJudge;//判断 1:1 正确   1:2  错误
    private LinkedHashMap<Integer, Integer> mapSingleBZ;//标准答案

    private LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ;//标准答案

    public LinkedHashMap<Integer, String[]> getMapTianKong() {
        return mapTianKong;
    }

    /**
     * Keeps the caller's map by reference with no copy, as every setter here does, so later edits
     * to that map show through this object.
     */
    public void setMapTianKong(LinkedHashMap<Integer, String[]> mapTianKong) {
        this.mapTianKong = mapTianKong;
    }

    public LinkedHashMap<Integer, Integer> getMapJudge() {
        return mapJudge;
    }

    public void setMapJudge(LinkedHashMap<Integer, Integer> mapJudge) {
        this.mapJudge = mapJudge;
    }

    public LinkedHashMap<Integer, Integer> getMapSingle() {
        return mapSingle;
    }

    public LinkedHashMap<Integer, Integer> getMapSingleBZ() {
        return mapSingleBZ;
    }

    public void setMapSingleBZ(LinkedHashMap<Integer, Integer> mapSingleBZ) {
        this.mapSingleBZ = mapSingleBZ;
    }

    public LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> getMapOneBZ() {
        return mapOneBZ;
    }

    public void setMapOneBZ(LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOneBZ) {
        this.mapOneBZ = mapOneBZ;
    }

    public void setMapSingle(LinkedHashMap<Integer, Integer> mapSingle) {
        this.mapSingle = mapSingle;
    }

    public LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> getMapOne() {
        return mapOne;
    }

    public void setMapOne(LinkedHashMap<Integer, LinkedHashMap<Integer, Integer>> mapOne) {
        this.mapOne = mapOne;
    }

    public LinkedHashMap<Integer, String> getCustMap() {
        return custMap;
    }

    public void setCustMap(LinkedHashMap<Integer, String> custMap) {
        this.custMap = custMap;
    }
}
