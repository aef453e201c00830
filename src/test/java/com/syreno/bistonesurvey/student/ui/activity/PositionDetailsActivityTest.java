/*
 * Drives PositionDetailsActivity as a logged-in student and checks what applying to or following a
 * job stores and where the job then shows up. Each test instance reads the three StandIn keys it
 * may change, and restore() writes them back after the test, so one test's application or follow
 * never reaches the next. details() opens job 212 and returns only once its title has loaded.
 * message() and rowsOf() turn the latest popup and the stored JSON rows into plain strings that
 * the assertions compare.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** A job's details: the student sends a complete résumé to it, and follows it. */
@RunWith(StandInRunner.class)
public class PositionDetailsActivityTest {
    /**
     * JUnit builds a new instance for each test, so these initializers read the data as it stands
     * before that test changes anything.
     */
    private final String applications = StandIn.get().read("jobApplications");
    private final String follows = StandIn.get().read("jobFollows");
    private final String intentions = StandIn.get().read("resumeIntentions");

    @Before
    public void logIn() {
        // The test account logs in with the student radio button checked; waitFor must return
        // non-null, or no test body runs.
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void restore() {
        StandIn.get().put("jobApplications", applications);
        StandIn.get().put("jobFollows", follows);
        StandIn.get().put("resumeIntentions", intentions);
    }

    /** Job 212, 客户经理 at 辽宁汇通银行, which the student has neither applied to nor followed. */
    private static Activity details() {
        // The job's fields fill in asynchronously, so until() polls until the title matches;
        // returning earlier would let a test click buttons on a job that has not loaded yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity.class)
                .putExtra("TAG", "normal").putExtra("job_id", "212");
        Activity details = AppDriver.start(intent);
        TextView title = (TextView) details.findViewById(R.id.tv_position_tilte);
        assertTrue(AppDriver.until(() -> "客户经理".equals(title.getText().toString())));
        return details;
    }

    private static PopupWindow popup() {
        // This is the newest popup of the whole application, not only this activity's, and it is
        // null until some popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the latest short message the app shows (AlertDialogUtils.creatDialog). */
    private static String message() {
        // The résumé picker popup has no tv_content, so this returns null instead of throwing;
        // until() can then keep polling until a message popup replaces it.
        TextView text = popup() == null ? null : (TextView) popup().getContentView().findViewById(R.id.tv_content);
        return text == null ? null : text.getText().toString();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter ends the loop at once, giving an empty list while the ListView is still
        // unbound; rows without tv_position_name, such as an empty-list row, are left out, so the
        // size counts job rows only.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_position_name);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> rowsOf(String key, String field) throws Exception {
        List<String> rows = new ArrayList<>();
        JSONArray array = new JSONArray(StandIn.get().read(key));
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            // A row with loginId 1001, job_id 212 and resume_id 401 becomes "1001/212/401";
            // optString yields an empty last part when the field is absent.
            rows.add(row.getString("loginId") + "/" + row.getString("job_id") + "/" + row.optString(field));
        }
        return rows;
    }

    @Test
    public void applyingWithTheCompleteResumeShowsTheJobInMyPosts() throws Exception {
        Activity details = details();
        View post = details.findViewById(R.id.btn_position_post);
        assertEquals(View.VISIBLE, post.getVisibility());
        post.performClick();
        // The post button first opens a popup listing the résumés that can be sent, so the test
        // waits for that list rather than for a message.
        assertTrue(AppDriver.until(() -> popup() != null && popup().getContentView().findViewById(R.id.lvSimpleList) != null));
        ListView resumes = (ListView) popup().getContentView().findViewById(R.id.lvSimpleList);
        // Exactly one résumé qualifies for sending; a second one would change which row is index
        // 0.
        assertEquals(1, resumes.getAdapter().getCount());
        View row = resumes.getAdapter().getView(0, null, resumes);
        assertEquals("软件开发求职简历", ((TextView) row.findViewById(R.id.tv_simple_name)).getText().toString());
        resumes.performItemClick(row, 0, 0);

        assertTrue(AppDriver.until(() -> "投递成功".equals(message())));
        // Once the application succeeds, the post button is hidden, so it cannot be sent a second
        // time from this screen.
        assertEquals(View.GONE, post.getVisibility());
        assertTrue(rowsOf("jobApplications", "resume_id").contains("1001/212/401"));

        Activity myPosts = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        ListView list = (ListView) myPosts.findViewById(R.id.lv_send);
        // MyPostActivity loads its list asynchronously; four rows means the new application has
        // been listed alongside the earlier ones.
        assertTrue(AppDriver.until(() -> titles(list).size() == 4));
        assertTrue(titles(list).toString(), titles(list).contains("客户经理"));
    }

    @Test
    public void withoutACompleteResumeNothingIsSent() throws Exception {
        // With resumeIntentions set to an empty object, no résumé counts as complete, so the post
        // button offers none.
        StandIn.get().put("resumeIntentions", "{}");
        Activity details = details();
        details.findViewById(R.id.btn_position_post).performClick();
        assertTrue(AppDriver.until(() -> "暂无可投递简历，请先完善简历！".equals(message())));
        // The stored applications must equal the snapshot byte for byte, which shows that no
        // request added a row.
        assertEquals(applications, StandIn.get().read("jobApplications"));
    }

    @Test
    public void followingTheJobShowsItInTheFollowedJobs() throws Exception {
        Activity details = details();
        details.findViewById(R.id.iv_attention).performClick();
        assertTrue(AppDriver.until(() -> "关注成功".equals(message())));
        // The follow is stored for user 1001 and job 212, with source "1".
        assertTrue(rowsOf("jobFollows", "source").contains("1001/212/1"));

        Activity followed = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CarePositionActivity.class));
        ListView list = (ListView) followed.findViewById(R.id.lv_careposition_list);
        // The followed-jobs screen should show three rows once the new follow is listed.
        assertTrue(AppDriver.until(() -> titles(list).size() == 3));
        assertTrue(titles(list).toString(), titles(list).contains("客户经理"));
    }

    @Test
    public void aJobOpenedFromItsCompanyIsFollowedAsANormalJob() throws Exception {
        Activity company = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FairCompanyDetailsActivity.class)
                .putExtra("TAG", "normal").putExtra("ent_user_id", "102"));
        ListView jobs = (ListView) company.findViewById(R.id.lv_care_position);
        assertTrue(AppDriver.until(() -> !titles(jobs).isEmpty())); // the company's jobs, not the empty list's row
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        Activity details = AppDriver.next(company);
        // Which job is first in the company's list is not fixed here, so its id is read from the
        // intent that actually started the details screen.
        String job = details.getIntent().getStringExtra("job_id");
        TextView title = (TextView) details.findViewById(R.id.tv_position_tilte);
        assertTrue(AppDriver.until(() -> title.getText().length() > 0));
        details.findViewById(R.id.iv_attention).performClick();
        assertTrue(AppDriver.until(() -> "关注成功".equals(message())));
        // A job reached through its company must be stored with the same source "1" as one opened
        // directly.
        assertTrue(rowsOf("jobFollows", "source").contains("1001/" + job + "/1"));
    }

    @Test
    public void theCompanysOtherJobsAreListedAndOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity.class)
                .putExtra("TAG", "normal").putExtra("job_id", "211");
        Activity details = AppDriver.start(intent);
        ListView related = (ListView) details.findViewById(R.id.lvPosition);
        // Job 211's related list must hold exactly one other job; a tap on it asks for the details
        // of job 210.
        assertTrue(AppDriver.until(() -> titles(related).equals(Arrays.asList("中学语文教师"))));
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        assertEquals("210", AppDriver.waitFor(details).getStringExtra("job_id"));
    }
}
