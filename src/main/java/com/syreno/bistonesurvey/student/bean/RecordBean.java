/*
 * Keeps one saved record of a place, a position and a salary choice, each as a display name plus
 * its id string, along with the record's own int id. There is no no-argument constructor, so
 * callers must pass all six strings. The id either comes through the second constructor or stays 0
 * from the first until setId is called.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {
    private int id; //这条记录在数据库中的id值
    private String city="";      //地点名
    private String position="";  //岗位名
    private String salary="";    //期望薪水名

    private String cityId="";     //地点id
    private String positionId="";//岗位id
    /**
     * salaryId holds the id paired with salary, as cityId does with city.
     */
    private String salaryId="";


    //构造函数（不带id）
    public RecordBean(String city, String position, String salary, String cityId, String positionId, String salaryId) {
        // Both constructors overwrite every string field from the arguments, so the empty-string
        // initializers above never survive construction, and passing null leaves the field null.
        this.city = city;
        this.position = position;
        this.salary = salary;
        this.cityId = cityId;
        this.positionId = positionId;
        this.salaryId = salaryId;
    }

    //构造函数（带id）
    public RecordBean(int id, String city, String position, String salary, String cityId, String positionId, String salaryId) {
        this.id = id;
        this.city = city;
        this.position = position;
        this.salary = salary;
        this.cityId = cityId;
        this.positionId = positionId;
        this.salaryId = salaryId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryId() {
        return salaryId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryId(String salaryId) {
        this.salaryId = salaryId;
    }
}
