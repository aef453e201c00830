package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.util.EZZToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The fair and its companies (15501): fills the fair header and its follow state, and the company
 * list (page 1 replaces it, later pages are appended).
 */
class StuFairDetailCompaniesCallBack implements BaseCallBack.CallBack {

    final StuFairDetailActivity activity;
    /** The page this request asked for. */
    final int page;

    StuFairDetailCompaniesCallBack(StuFairDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void error(int id) {
        this.activity.endLoad(StuFairDetailActivity.ENT, false);
    }

    @Override
    public void result(String response, int id, String code, String message) {
        // Example: page 3 is applied only while entList holds exactly 40 rows. A dropped page does
        // not call endLoad.
        if (this.page > 1 && this.activity.entList.size() != (this.page - 1) * 20) {
            return; // the tab's rows were reloaded or grew since this page was asked: it no longer follows on them
        }
        // Only "000000" is success. Any other code leaves the list as it was and shows the
        // server's message when there is one.
        if ("000000".equals(code)) {
            Type type = new TypeToken<Commonbean<List<JobFairDetailsBean>>>() {
            }.getType();
            Commonbean<List<JobFairDetailsBean>> data = new Gson().fromJson(response, type);
            // Kept so the follow callback can mark this fair as followed on it.
            this.activity.planeIcon = data;
            showFair(data);

            List<JobFairDetailsBean> rows = data.getData();
            int count = rows == null ? 0 : rows.size();
            // a full page (the limit sent is 20) may have another one after it
            this.activity.canLoadMoreH = count == 20;
            if (this.page == 1) {
                this.activity.entList.clear();
            }
            if (rows != null) {
                this.activity.entList.addAll(rows);
            }
            this.activity.entListAdapter.setList(this.activity.entList);
            if (this.page == 1 && StuFairDetailActivity.ENT.equals(this.activity.TAG)) {
                // the first page replaces the empty row: re-set the adapter, as MyCareEntActivity does,
                // while the companies tab is shown (choosing it again sets it)
                this.activity.lv.setAdapter(this.activity.entListAdapter);
            } else {
                this.activity.entListAdapter.notifyDataSetChanged();
            }
        } else if (message != null) {
            new EZZToast(message).show();
        }
        // Reached for every server answer, success or not. Only a network error passes false.
        this.activity.endLoad(StuFairDetailActivity.ENT, true);
    }

    /**
     * The header: title, time, place, organisers, introduction, company count, state and followers.
     */
    private void showFair(Commonbean<List<JobFairDetailsBean>> data) {
        if (has(data.getTitle())) {
            this.activity.tv_fair_title.setText(data.getTitle());
        }
        if (has(data.getBeginTime())) {
            // A missing end time leaves "时间：begin—" with nothing after the dash.
            this.activity.tv_fair_time.setText("时间：" + data.getBeginTime() + "—" + text(data.getEndTime()));
        }
        if (has(data.getAddress())) {
            this.activity.tv_fair_address.setText("地点：" + data.getAddress());
        }
        this.activity.tv_fair_zb.setText("主办：" + text(data.getOrganizers()));
        this.activity.tv_fair_cb.setText("承办：" + text(data.getContractors()));
        this.activity.tv_fair_xb.setText("协办：" + text(data.getCoOrganizer()));
        if (has(data.getMemo())) {
            this.activity.tv_fair_introduce.setText(data.getMemo());
        }
        // A missing company count is shown as 0.
        this.activity.tv_fair_ent_count.setText("参会企业：" + (has(data.getCompanycount()) ? data.getCompanycount() : "0") + "家");
        this.activity.tv_fair_ent_state.setText(text(data.getStatusText()));

        // Surrounding spaces are trimmed, but a non-numeric count makes parseInt throw
        // NumberFormatException.
        this.activity.careCount = has(data.getStudentcount()) ? Integer.parseInt(data.getStudentcount().trim()) : 0;
        this.activity.tv_care_value.setText(this.activity.careCount + "人关注");
        // "1" means not followed yet
        if ("1".equals(data.getIsAtterntionJobFair())) {
            this.activity.img_care.setImageResource(R.mipmap.like_xin);
        } else {
            this.activity.img_care.setImageResource(R.mipmap.like_red);
        }
    }

    /**
     * An empty string, null or the literal text "null" all count as missing.
     */
    private static boolean has(String s) {
        return s != null && !s.equals("") && !s.equals("null");
    }

    private static String text(String s) {
        return has(s) ? s : "";
    }
}
