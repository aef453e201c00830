package com.syreno.activity;

import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;

/**
 * The oldest generation's résumé screen, whose code is missing: the current app's résumé screen
 * under the name that EduExperienceActivity puts in its result. Nothing starts it by this name.
 */
public class CreateresumeActivity extends MyResumeActivity {
}
