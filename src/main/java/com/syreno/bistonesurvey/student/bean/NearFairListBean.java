package com.syreno.bistonesurvey.student.bean;

import java.util.List;

/**
 * Response wrapper for the job fairs near a location. Its caller tests msg for success and reads
 * the fairs from data; the envelope's other keys (code, stamp) are not read.
 */
public class NearFairListBean {
    private List<NearFairBean> data;
    /**
     * The caller tests this for success; data stays null when the response has no data key.
     */
    private String msg;

    public List<NearFairBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
