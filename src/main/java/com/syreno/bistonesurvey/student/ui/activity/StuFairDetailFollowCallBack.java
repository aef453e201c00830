/*
 * Handles the result of following a fair. On success it marks the fair followed, adds one to the
 * follower count shown, posts a "fairSchool" message with the new state and the fair id, and shows
 * a dialog; on failure it only shows a dialog.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.os.Bundle;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.util.AlertDialogUtils;

import de.greenrobot.event.EventBus;

/**
 * Follow the fair (15506): marks it followed, counts one more follower and tells the fair lists.
 */
class StuFairDetailFollowCallBack implements BaseCallBack.CallBack {

    final StuFairDetailActivity activity;

    StuFairDetailFollowCallBack(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A network failure does nothing, so no dialog appears and the follow state stays as it was.
     */
    @Override
    public void error(int id) {
    }

    @Override
    public void result(String response, int id, String code, String message) {
        AlertDialogUtils utils = new AlertDialogUtils();
        if ("000000".equals(code)) {
            // "2" is the followed state; showFair treats "1" as not followed.
            this.activity.planeIcon.setIsAtterntionJobFair("2");//已关注
            // Counts up locally instead of fetching the fair again.
            this.activity.careCount++;
            this.activity.tv_care_value.setText(this.activity.careCount + "人关注");
            this.activity.img_care.setImageResource(R.mipmap.like_red);

            Bundle b = new Bundle();
            b.putString("IsAtterntion", "2");
            // TAG is passed on only when the launching screen supplied one.
            if (this.activity.getIntent().getStringExtra("TAG") != null) {
                b.putString("TAG", this.activity.getIntent().getStringExtra("TAG"));
            }
            b.putString("id", this.activity.getIntent().getStringExtra("job_fair_id"));
            // Fair lists that listen for "fairSchool" use the id and the new state to update this
            // fair.
            EventBus.getDefault().post(new Message("fairSchool", b));
            utils.creatDialog(this.activity, "关注成功", this.activity.lv);
        } else {
            utils.creatDialog(this.activity, "关注失败", this.activity.lv);
        }
    }
}
