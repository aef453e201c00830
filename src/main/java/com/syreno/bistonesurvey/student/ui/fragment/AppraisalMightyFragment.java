/*
 * Turns JSON held by the hosting activity into a list of appraisal entries and shows them in a
 * list view. Once the activity is created, initUI finds the list view in the activity's layout.
 * initData then parses the activity's desc data as a JSON array, makes one bean per object from
 * its name, content and count, and gives the beans to the adapter. The host must be
 * PersonnalDetailsActivity, or the cast fails.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.student.bean.AppraisalPersonBean;
import com.syreno.bistonesurvey.student.ui.activity.assessment.PersonnalDetailsActivity;
import com.syreno.bistonesurvey.student.ui.adapter.AppraisalMightyListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppraisalMightyFragment extends BaseFragment {
    private ListView listview;
    private AppraisalMightyListAdapter adapter;
    private List<AppraisalPersonBean> beans;

    public void initData() {
        beans = new ArrayList<AppraisalPersonBean>();
        listview.setFocusable(false);
        try {
            PersonnalDetailsActivity activity = (PersonnalDetailsActivity) getActivity();
            // Every element needs "name", "content" and a "count" readable as an int; otherwise
            // JSONException ends the loop at that element.
            JSONArray array = new JSONArray(activity.getDescData());
            for (int i = 0; i < array.length(); i++) {
                AppraisalPersonBean bean = new AppraisalPersonBean();
                bean.setTitle(array.getJSONObject(i).getString("name"));
                bean.setContent(array.getJSONObject(i).getString("content"));
                bean.setProgress(array.getJSONObject(i).getInt("count"));
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built outside the try, so after a parse error the list still shows the
        // beans added before the failure, or none if the data was not an array.
        adapter = new AppraisalMightyListAdapter(getActivity(), beans);
        listview.setAdapter(adapter);
    }


    public void initUI() {
        listview = (ListView) getActivity().findViewById(R.id.lv_appraisal_mighty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.layout_mighty_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI must run first, because initData uses the list view it finds.
        initUI();
        initData();
    }


}
