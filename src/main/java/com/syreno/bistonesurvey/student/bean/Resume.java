package com.syreno.bistonesurvey.student.bean;

/**
 * The "resume" object of one entry of the full resume list (see ResumeData). Nothing reads its
 * content: the only caller picks the ResumeBean summary beside it. So no keys are mapped and Gson
 * skips the object's keys when it parses the list.
 */
public class Resume {

}
