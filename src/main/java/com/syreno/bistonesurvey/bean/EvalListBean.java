/*
 * Serializable holder for one list entry, made of nine String fields with plain getters and
 * setters and no logic. Every value is kept as text, including counts, rate and points, so callers
 * must parse them before doing arithmetic. A field that was never set reads as null.
 */
package com.syreno.bistonesurvey.bean;

import java.io.Serializable;

public class EvalListBean implements Serializable {

    /**
     * A fixed serial version keeps earlier serialized copies readable as long as the field set
     * stays compatible. Changing fields without considering it can break deserialization of stored
     * or passed instances.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String head_img;
    private String join_count;
    private String count_num;
    private String rate;
    private String title;
    private String intro;
    private String time_limit;
    private String points;

    public String getCount_num() {
        return count_num;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getJoin_count() {
        return join_count;
    }

    public String getPoints() {
        return points;
    }

    public String getRate() {
        return rate;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public String getTitle() {
        return title;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
