/*
 * Parses the hosting activity's asc data, a JSON array of objects with name, content and count,
 * into beans and shows them in the weak-items list view. initUI looks up the list view in the
 * activity's layout after the activity is created. initData then fills the list through the
 * adapter. The host must be PersonnalDetailsActivity.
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
import com.syreno.bistonesurvey.student.ui.adapter.AppraisalWeakListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppraisalWeakFragment extends BaseFragment {
    private ListView lvWeak;
    private AppraisalWeakListAdapter adapterWeak;
    private List<AppraisalPersonBean> beansWeak;

    public void initData() {
        beansWeak = new ArrayList<AppraisalPersonBean>();
        lvWeak.setFocusable(false);

        try {
            PersonnalDetailsActivity activity = (PersonnalDetailsActivity) getActivity();
            // A missing key, or a count not readable as an int, throws JSONException and stops the
            // loop.
            JSONArray array= new JSONArray(activity.getAscData());
            for (int i = 0; i < array.length(); i++) {
                AppraisalPersonBean bean = new AppraisalPersonBean();
                bean.setTitle(array.getJSONObject(i).getString("name"));
                bean.setContent(array.getJSONObject(i).getString("content"));
                bean.setProgress(array.getJSONObject(i).getInt("count"));
                beansWeak.add(bean);
            }
            // The adapter is set only inside the try. Any parse error leaves the list with no
            // adapter and no rows, even for entries parsed before the failure.
            adapterWeak = new AppraisalWeakListAdapter(getActivity(), beansWeak);
            lvWeak.setAdapter(adapterWeak);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initUI() {
        // The lookup searches the activity's view tree, so the fragment's own layout must already
        // be attached, which holds by onActivityCreated.
        lvWeak = (ListView) getActivity().findViewById(R.id.lv_appraisal_weak);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.layout_weak_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI runs first because initData dereferences lvWeak.
        initUI();
        initData();
    }
}
