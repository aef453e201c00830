/*
 * Logs the seed student in before each test, then opens FairCompanyDetailsActivity and
 * MyCareEntActivity and checks them against the "companyFollows" and "companies" data that StandIn
 * serves. The constructor snapshots both data sets and restore() writes them back after each test.
 * Following a company adds a row that followsOnServer flattens into "loginId/ent_id/source"
 * strings. names reads list rows through the adapter rather than the visible children, so the
 * count covers every loaded item. The second test grows both data sets so that the followed list
 * needs a second page, and checks that page arrives exactly once.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.fragment.StuFairFragmentTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** A company's details: the student follows it, and it joins the followed companies. */
@RunWith(StandInRunner.class)
public class FairCompanyDetailsActivityTest {
    private final String follows = StandIn.get().read("companyFollows");
    private final String companies = StandIn.get().read("companies");

    @Before
    public void logIn() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void restore() {
        StandIn.get().put("companyFollows", follows);
        StandIn.get().put("companies", companies);
    }

    private static String message() {
        // Yields null while no popup exists or it has no tv_content, so until can poll this safely
        // before any reply.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = popup == null ? null : (TextView) popup.getContentView().findViewById(R.id.tv_content);
        return text == null ? null : text.getText().toString();
    }

    /** The server's company follows, as loginId/ent_id/source. */
    private static List<String> followsOnServer() throws Exception {
        List<String> rows = new ArrayList<>();
        JSONArray array = new JSONArray(StandIn.get().read("companyFollows"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            // Joins the three fields with "/", as in "1001/102/1".
            rows.add(row.getString("loginId") + "/" + row.getString("ent_id") + "/" + row.getString("source"));
        }
        return rows;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView builds a fresh row for each position, so items scrolled
            // off screen are counted too; rows without tv_name are skipped.
            TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void followingTheCompanyShowsItInTheFollowedCompanies() throws Exception {
        // as PositionDetailsActivity opens it for a normal job: company 102, not yet followed
        Activity company = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FairCompanyDetailsActivity.class)
                .putExtra("TAG", "normal").putExtra("ent_user_id", "102"));
        TextView name = (TextView) company.findViewById(R.id.tv_company_name);
        // The name appears only after the company's details load from the server.
        assertTrue(AppDriver.until(() -> "辽宁华信建设集团有限公司".equals(name.getText().toString())));

        company.findViewById(R.id.iv_attention).performClick();
        assertTrue(AppDriver.until(() -> "关注成功".equals(message())));
        // 1001 is the logged-in user's id, and 102 is the company opened above.
        assertTrue(followsOnServer().contains("1001/102/1"));

        Activity followed = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCareEntActivity.class));
        ListView list = (ListView) followed.findViewById(R.id.lv_care_comp);
        // The seed follows two companies, so following 102 makes three rows.
        assertTrue(AppDriver.until(() -> names(list).size() == 3));
        assertTrue(names(list).toString(), names(list).contains("辽宁华信建设集团有限公司"));
    }

    @Test
    public void theFollowedCompaniesGoOnWithTheirNextPage() throws Exception {
        // the student follows 101 and 103, and 20 more: pages of 20 and 2
        JSONArray all = new JSONArray(companies);
        JSONArray followed = new JSONArray(follows);
        // Adds 20 companies, 900 to 919, each also followed by user 1001, giving 22 follows in
        // all.
        for (int i = 0; i < 20; i++) {
            // Round-trips the first company through its JSON text, so each copy is a separate
            // object that can be changed alone.
            JSONObject company = new JSONObject(all.getJSONObject(0).toString());
            company.put("ent_id", String.valueOf(900 + i));
            company.put("company_name", "加开企业" + (i + 1));
            all.put(company);
            followed.put(new JSONObject().put("loginId", "1001").put("ent_id", String.valueOf(900 + i))
                    .put("source", "1").put("time", "2025-01-01 08:00:00"));
        }
        StandIn.get().put("companies", all.toString());
        StandIn.get().put("companyFollows", followed.toString());
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MyCareEntActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.lv_care_comp);
        // The first page stops at 20 rows, although 22 follows exist.
        assertTrue(AppDriver.until(() -> names(list).size() == 20));
        // Scrolling to the end asks for the next page.
        StuFairFragmentTest.dragToEnd(list);
        // Waits for at least 22 rows; idle then lets any further load finish, so the exact counts
        // below would catch a page added twice.
        assertTrue(AppDriver.until(() -> names(list).size() >= 22));
        AppDriver.idle();
        assertEquals(22, names(list).size());
        // 22 distinct names show that no row was loaded twice.
        assertEquals(22, new HashSet<>(names(list)).size());
    }
}
