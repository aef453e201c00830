/*
 * Carries one item as seven String fields, all set together by the single constructor and
 * changeable one by one through setters afterwards. There is no no-argument constructor, so every
 * instance starts with values the caller supplies, which may still be null. Nothing is validated
 * or derived.
 */
package com.syreno.bistonesurvey.student.bean;

/**
 * 主页gridview的URL封装类
 */
public class ImageUrlInfo {

    private String figure_id;
    private String title;
    private String type;
    private String href_url;
    private String titl_img;
    private String add_time;
    /**
     * add_time and hits_on are stored as Strings too; no parsing happens in this class.
     */
    private String hits_on;

    /**
     * Arguments go to the fields in declaration order. All seven are Strings, so swapping two of
     * them at a call site compiles without error.
     */
    public ImageUrlInfo(String figure_id, String title, String type, String href_url, String titl_img, String add_time, String hits_on) {
        this.figure_id = figure_id;
        this.title = title;
        this.type = type;
        this.href_url = href_url;
        this.titl_img = titl_img;
        this.add_time = add_time;
        this.hits_on = hits_on;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getFigure_id() {
        return figure_id;
    }

    public String getHits_on() {
        return hits_on;
    }

    public String getHref_url() {
        return href_url;
    }

    public String getTitl_img() {
        return titl_img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setFigure_id(String figure_id) {
        this.figure_id = figure_id;
    }

    public void setHits_on(String hits_on) {
        this.hits_on = hits_on;
    }

    public void setHref_url(String href_url) {
        this.href_url = href_url;
    }

    public void setTitl_img(String titl_img) {
        this.titl_img = titl_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
