/*
 * Holds two PositionDataBean lists (data and ortherdata), a ProfessionsBean list, four int
 * counters (currentPage, number, pageCount and total) and the String fields code, msg and stamp.
 * The accessors only store and return values; nothing computes one counter from another or checks
 * the lists against them.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class JobDetailsBean implements Serializable {


    private String code;
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from an unset
     * value.
     */
    private int currentPage;
    private List<PositionDataBean> data;
    private String msg;
    private int number;
    private List<PositionDataBean> ortherdata;
    private int pageCount;
    private List<ProfessionsBean> professions;
    private String stamp;
    /**
     * total, pageCount and number are not kept in step. For example, total 25 with pageCount 1 is
     * accepted as is.
     */
    private int total;

    public String getCode() {
        return code;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<PositionDataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getNumber() {
        return number;
    }

    public List<PositionDataBean> getOrtherdata() {
        return ortherdata;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ProfessionsBean> getProfessions() {
        return professions;
    }

    public String getStamp() {
        return stamp;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<PositionDataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrtherdata(List<PositionDataBean> ortherdata) {
        this.ortherdata = ortherdata;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setProfessions(List<ProfessionsBean> professions) {
        this.professions = professions;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    }
