/*
 * Pairs a Resume with a ResumeBean kept as resumeOther. Both start null and are set independently,
 * so either may be absent.
 */
package com.syreno.bistonesurvey.student.bean;

public class ResumeData {
    private Resume resume;
    private ResumeBean resumeOther;

    public Resume getResume() {
        return resume;
    }

    public ResumeBean getResumeOther() {
        return resumeOther;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }

    public void setResumeOther(ResumeBean resumeOther) {
        this.resumeOther = resumeOther;
    }
}
