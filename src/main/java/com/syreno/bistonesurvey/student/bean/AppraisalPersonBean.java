package com.syreno.bistonesurvey.student.bean;

/**
 * One personality trait of an appraisal result: its name, its description and its score, which
 * the trait lists show as a seek bar.
 */
public class AppraisalPersonBean {
    private String title;
    private String content;
    /**
     * The trait's score, used as the seek bar's position; nothing here limits it to the bar's
     * range.
     */
    private int progress;

    /**
     * No-argument constructor; the fields are filled through the setters.
     */
    public AppraisalPersonBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getProgress() {
        return progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
