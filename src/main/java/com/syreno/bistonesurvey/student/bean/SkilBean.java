/*
 * Holds one certificate entry tied to a resume by resumeId, with a description, a source string
 * and an absolute path, plus an int id and status that start at 0.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class SkilBean implements Serializable{

    private String certDesc="";
    private String certSrc="";
    /**
     * certDesc and certSrc start as empty strings, but absolutPath has no initializer, so
     * getAbsolutPath returns null until it is set.
     */
    private String absolutPath;
    private int id;
    private int resumeId;
    private int status;

    public String getAbsolutPath() {
        return absolutPath;
    }

    public String getCertDesc() {
        return certDesc;
    }

    public String getCertSrc() {
        return certSrc;
    }

    public int getId() {
        return id;
    }

    public int getResumeId() {
        return resumeId;
    }

    public int getStatus() {
        return status;
    }

    public void setAbsolutPath(String absolutPath) {
        this.absolutPath = absolutPath;
    }

    public void setCertDesc(String certDesc) {
        this.certDesc = certDesc;
    }

    public void setCertSrc(String certSrc) {
        this.certSrc = certSrc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
