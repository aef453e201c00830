/*
 * Logs in as a student before each test and forgets the user after; the test opens CompanyInfo for
 * company 101, waits for both its details and its four jobs, checks the newest job's row, then
 * checks that clicking it opens that job's details.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** A company's introduction and its jobs (the oldest generation's CompanyInfo); a job opens. */
@RunWith(StandInRunner.class)
public class CompanyInfoTest {

    @Before
    public void logIn() {
        // rb_student, from the current app's R, picks the student role on the login form.
        Activity login = AppDriver.logIn("13800000001", "abc123", com.syreno.bistonesurvey.R.id.rb_student);
        // The login counts as done once it starts another screen.
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void logOut() {
        // Forgetting the user keeps this login from carrying into other tests.
        AppDriver.forgetUser();
    }

    @Test
    public void showsTheCompanyAndItsJobsAndOpensOne() {
        Activity company = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyInfo.class)
                .putExtra("company_info_id", "101"));
        TextView name = (TextView) company.findViewById(R.id.ci_name);
        ListView jobs = (ListView) company.findViewById(R.id.ci_joblist);
        // the company and its jobs come in two answers, in either order
        assertTrue(AppDriver.until(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 4
                && name.getText().length() > 0));
        assertEquals("沈阳数码科技有限公司", name.getText().toString());
        assertTrue(((TextView) company.findViewById(R.id.ci_desc)).getText().toString().startsWith("沈阳数码科技有限公司成立于2009年"));

        // newest first: the Beijing Java post of 2024-03-01, at "10000元以上"
        TextView title = (TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.a_job_title);
        // getView with no view to reuse builds a fresh row, so the title and salary are read from
        // two separate rows of position 0.
        TextView salary = (TextView) jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.a_job_salary);
        assertEquals("Java开发工程师（北京研发中心）", title.getText().toString());
        assertEquals("10000元以上", salary.getText().toString());

        // Position 0 is the newest job, so its details must open with that job's id, 204.
        jobs.performItemClick(null, 0, 0);
        Intent opened = AppDriver.waitFor(company);
        // The job opens in the current app's details screen, not an older one.
        assertEquals(PositionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("204", opened.getStringExtra("job_id"));
    }
}
