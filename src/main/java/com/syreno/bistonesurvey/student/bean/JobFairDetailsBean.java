/*
 * Holds one company entry's details as eleven String fields: name, logo, address, ent_id, code and
 * text pairs for member type, nature type and industry, and a status text. Each field has a plain
 * getter and setter with no checks, and all start null. The class is Serializable and holds only
 * Strings.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class JobFairDetailsBean implements Serializable {

    private String address;
    private String company_logo_url;
    private String company_name;
    private String ent_id;
    /**
     * member_type, nature_type and sys_industry_id each sit next to a _text field. The setters are
     * separate, so updating a code without its text leaves the pair out of step.
     */
    private String member_type;
    private String member_type_text;
    private String nature_type;
    private String nature_type_text;
    /**
     * Unlike the three pairs, statusText has no matching code field in this class, so only the
     * text is kept.
     */
    private String statusText;
    private String sys_industry_id;
    private String sys_industry_text;

    public String getAddress() {
        return address;
    }

    public String getCompany_logo_url() {
        return company_logo_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getMember_type_text() {
        return member_type_text;
    }

    public String getNature_type() {
        return nature_type;
    }

    public String getNature_type_text() {
        return nature_type_text;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getSys_industry_id() {
        return sys_industry_id;
    }

    public String getSys_industry_text() {
        return sys_industry_text;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Setters replace the value outright, and a null argument clears the field.
     */
    public void setCompany_logo_url(String company_logo_url) {
        this.company_logo_url = company_logo_url;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public void setMember_type_text(String member_type_text) {
        this.member_type_text = member_type_text;
    }

    public void setNature_type(String nature_type) {
        this.nature_type = nature_type;
    }

    public void setNature_type_text(String nature_type_text) {
        this.nature_type_text = nature_type_text;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSys_industry_id(String sys_industry_id) {
        this.sys_industry_id = sys_industry_id;
    }

    public void setSys_industry_text(String sys_industry_text) {
        this.sys_industry_text = sys_industry_text;
    }
}
