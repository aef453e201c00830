/*
 * Collects filter selections: two lists of String-to-String maps (listCityId and listTypeId) and
 * two String ids (salaryId and majorId). The fields start as empty lists and empty strings, so a
 * fresh instance never returns null from its getters. Only a setter given null makes one null.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全公务--找工作--地点、类型id类
 *
 */
public class FindListBean implements Serializable {

    private List<Map<String, String>> listCityId = new ArrayList<>(); // 地点内容id
    private List<Map<String, String>> listTypeId = new ArrayList<>(); // 类型内容id
    private String salaryId = ""; // 职位月薪范围id
    private String majorId = ""; // 专业id

    /**
     * Returns the live list, so callers can add selections to it directly without calling the
     * setter.
     */
    public List<Map<String, String>> getListCityId() {
        return listCityId;
    }

    public List<Map<String, String>> getListTypeId() {
        return listTypeId;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public void setListCityId(List<Map<String, String>> listCityId) {
        this.listCityId = listCityId;
    }

    public void setListTypeId(List<Map<String, String>> listTypeId) {
        this.listTypeId = listTypeId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }
}
