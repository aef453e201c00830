/*
 * Drives a form for adding, editing or deleting one internship entry on a resume, with the intent
 * extra "TAG" choosing the mode. onCreate runs initUI, initData and setViewListener in that order,
 * because initData writes into views that initUI looks up and the listeners need those views too.
 * The dateStart and dateEnd fields are shared by the picker callback, validation and the request
 * builders; labels show "yyyy年MM月" while requests send "yyyy-MM-dd". Submit runs checkInput,
 * disables the submit button and posts an add or edit request; delete goes through a confirmation
 * dialog, and each response re-enables the button on failure or, on code 0, shows a dialog and
 * posts an EventBus Message.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.InternshipInfo;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.wheelViewUtils.TimePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditIntershipInfoActivity extends BaseTitleBarActivity implements
        OnClickListener {
    private EditText edt_name;
    private EditText edt_position;
    private EditText edt_content;
    private TextView tv_start;
    private TextView tv_end;
    private TextView tv_delete;
    /**
     * Filled only in edit mode from the passed entry; sent as experience_id by the edit and delete
     * requests, so it stays the empty string in other modes.
     */
    private String internshipId = "";//实习经历id
    /**
     * Set only when TAG is 0 and sent as resume_id by the add request; remains null in any other
     * mode.
     */
    private String rId;//简历id
    private InternshipInfo info;//修改实习经历专用，bean
    /**
     * Replaced by a new picker on every tap of a date label.
     */
    private TimePickerView timePicker;
    /**
     * Mode read from the intent, defaulting to 2 when absent; only 1 takes the edit path on
     * submit, every other value submits as an add.
     */
    int TAG;
    /**
     * Null until parsed in edit mode or chosen in the picker; read by checkTime and by getTimePost
     * when building requests.
     */
    Date dateStart;
    Date dateEnd;
    /**
     * Made unclickable while a request is pending and re-enabled only on failure paths.
     */
    ImageView imgSubmit;

    /**
     * Left empty; setup happens in the onCreate override below.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_edit_intership_info;
    }

    /**
     * Fills the form from the intent; requires initUI to have run so the view fields are not null.
     */
    public void initData() {
        setupTitleBar(0, R.drawable.bg_titlebar, getString(R.string.title_jy));

        Intent intent = getIntent();
        TAG = intent.getIntExtra("TAG", 2);
        if (TAG == 1) {//修改状态
            tv_delete.setVisibility(View.VISIBLE);

            // Edit mode expects a serialized InternshipInfo under "info"; each setSelection puts
            // the cursor after the loaded text.
            info = (InternshipInfo) getIntent().getSerializableExtra("info");
            edt_name.setText(info.getCompany());
            edt_name.setSelection(edt_name.getText().length());

            edt_position.setText(info.getPosition());
            edt_position.setSelection(edt_position.getText().length());

            // Stored descriptions carry the two-character sequence backslash-n, which is turned
            // into real line breaks, so "a\nb" as text becomes two lines.
            edt_content.setText(info.getJob_description().replace("\\n", "\n"));
            edt_content.setSelection(edt_content.getText().length());
            String start_time = info.getStart_time();//起始时间
            String end_time = info.getEnd_time();//结束时间

            // Same pattern as getTimePost, so dates sent by this screen parse back here.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (start_time != null) {
                    // A parse failure is only logged and leaves dateStart null.
                    dateStart = format.parse(start_time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                if (end_time != null) {
                    dateEnd = format.parse(end_time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String startTime;
            String endTime;
            // Null, empty, the text "null" and "0000-00-00" all count as no start date; the label
            // stays blank, so checkStart fails until the user picks one.
            if (start_time == null) {
                startTime = "";
            } else if (start_time.equals("") || start_time.equals("null") || start_time.equals("0000-00-00")) {
                startTime = "";
            } else {
                // Guards the case where the string looked valid but parsing failed above.
                startTime = dateStart == null ? "" : getTime(dateStart);
            }

            // A missing end date shows the "至今" label, which validation accepts and the request
            // builders send as an empty endtime; dateEnd stays null in this case.
            if (end_time == null) {
                endTime = "至今";
            } else if (end_time.equals("") || end_time.equals("null") || end_time.equals("0000-00-00")) {
                endTime = "至今";
            } else {
                // Re-parses the raw string rather than using dateEnd; "2019-07-15" gives
                // "2019年07月", and an unparseable value falls back to "至今".
                endTime = formatDate(info.getEnd_time());
            }
            tv_start.setText(startTime);
            tv_end.setText(endTime);
            internshipId = info.getExperience_id();//取出实习经历id
        } else if (TAG == 0) {
            rId = intent.getStringExtra("rid");//取出简历id
        }
    }

    /**
     * Looks up every view field; must run before initData and setViewListener.
     */
    public void initUI() {
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_position = (EditText) findViewById(R.id.edt_position);


        edt_content = (EditText) findViewById(R.id.edt_content);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        imgSubmit = (ImageView) findViewById(R.id.img_submit);
    }

    public void setViewListener() {
        // The listener passed to the inherited setClickListener (second argument null) hides the
        // keyboard and closes the screen without saving.
        setClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);
        imgSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSoftSoftInput();
                // Validation dialogs are shown inside checkInput; the button is disabled only
                // after it passes, so repeated taps cannot send a second request while one is
                // pending.
                if (checkInput()) {
                    imgSubmit.setClickable(false);
                    if (TAG == 1) {//修改状态
                        postHttpInternshipEdit();
                    } else {
                        postHttpInternshipAdd();
                    }
                }
            }
        });
        // Date labels and the delete label are routed to this activity's onClick.
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    /**
     * 判断是否为空
     */
    private boolean checkCompany() {
        // Only ASCII spaces are stripped, so "   " counts as empty but tabs, newlines or
        // full-width spaces do not.
        String result = edt_name.getText().toString().replaceAll(" ", "");
        boolean a;
        if ("".equals(result)) {
            a = false;
        } else {
            a = true;
        }

        return a;
    }

    private boolean checkPosition() {
        String result = edt_position.getText().toString().replaceAll(" ", "");
        boolean a;
        if ("".equals(result)) {
            a = false;
        } else {
            a = true;
        }

        return a;
    }

    private boolean checkStart() {
        // Checks the label text, not dateStart; the label is blank until a date is loaded or
        // picked.
        String result = tv_start.getText().toString();
        boolean a;
        if ("".equals(result)) {
            a = false;
        } else {
            a = true;
        }

        return a;
    }

    private boolean checkEnd() {
        // "至今" counts as filled, so an open-ended entry passes.
        String result = tv_end.getText().toString();
        boolean a;
        if ("".equals(result)) {
            a = false;
        } else {
            a = true;
        }

        return a;
    }

    private boolean checkContent() {
        String result = edt_content.getText().toString().replaceAll(" ", "");
        boolean a;
        if ("".equals(result)) {
            a = false;
        } else {
            a = true;
        }

        return a;
    }

    private boolean checkLength() {
        // Length is counted after removing spaces, so "ab cd" counts as 4; anything over 100
        // characters is rejected with a dialog.
        String content = edt_content.getText().toString().replaceAll(" ", "");
        boolean end;
        if (content.length() > 100) {
            end = false;
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "实习经历描述不能超过100字", this.findViewById(R.id.ll_unibackground));
        } else {
            end = true;
        }
        return end;
    }

    private boolean checkNameRight() {
        String name = edt_name.getText().toString().replaceAll(" ", "");
        boolean end;
        // isName returns true when a special character is found, so a match means rejection.
        if (isName(name)) {
            end = false;
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "公司名称不能包含特殊字符", this.findViewById(R.id.ll_unibackground));
        } else {
            end = true;
        }
        return end;
    }

    private boolean checkPositionRight() {
        String name = edt_position.getText().toString().replaceAll(" ", "");
        boolean end;
        if (isName(name)) {
            end = false;
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "职位名称不能包含特殊字符", this.findViewById(R.id.ll_unibackground));
        } else {
            end = true;
        }
        return end;
    }

    /**
     * Compares the full Date values, so the end must be strictly later; start and end on the same
     * day are rejected, while 2020-03-01 to 2020-03-20 passes even though both labels read
     * "2020年03月". Only reached once checkStart and checkEnd passed.
     */
    private boolean checkTime() {
        boolean end;
        // 结束时间为“至今”时不做先后比较
        if (!tv_end.getText().toString().equals("至今")
                && (dateStart.after(dateEnd) || dateStart.equals(dateEnd))) {
            end = false;
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "结束时间应在开始时间之后！", this.findViewById(R.id.ll_unibackground));
        } else {
            end = true;
        }
        return end;
    }

    /**
     * 判断特殊字符正则
     */
    public boolean isName(String str) {
        // One character class of ASCII and full-width punctuation; find succeeds on the first
        // match anywhere, so "A&B" is true while "A-B.Co" is false because hyphen and ASCII period
        // are not in the class.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 输入内容检测
     */
    final boolean checkInput() {
        // Emptiness checks run first and share one generic dialog; the format checks follow, and
        // short-circuiting means only the first failing one shows its own dialog.
        boolean end = false;
        if (checkStart() && checkEnd() && checkCompany() && checkPosition() && checkContent()) {
            if (checkNameRight() && checkPositionRight() && checkTime() && checkLength()) {
                end = true;
            } else {
                end = false;
            }
        } else {
            end = false;
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "请全部填写完再保存哦~", this.findViewById(R.id.ll_unibackground));
        }
        return end;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before data is loaded, and listeners are attached last.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    /**
     * 输入法键盘隐藏
     */
    final void closeSoftSoftInput() {
        // With nothing focused there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                closeSoftSoftInput();
                // Passes the stored Date so the picker can reopen at the previous choice.
                initTimer(tv_start, dateStart, "start");
                break;
            case R.id.tv_end:
                closeSoftSoftInput();
                initTimer(tv_end, dateEnd, "end");
                break;
            case R.id.tv_delete:
                // The positive button only dismisses; the negative button disables submit and
                // sends the delete request.
                new CustomDialog.Builder(this)
                        .setTitle("删除")
                        .setMessage("删除此实习经历将无法恢复，确认删除吗？")
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Keeps submit from firing while the delete is pending;
                                        // re-enabled only if the delete fails.
                                        imgSubmit.setClickable(false);
                                        postHttpInternshipDelete();//点击确定删除实习经历
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
        }
    }

    /**
     * 定制日期格式
     */
    private String formatDate(String time) {
        // Parses a "yyyy-MM-dd" string and renders it with getTime; SimpleDateFormat is lenient by
        // default, so "2021-13-01" rolls to January 2022, and any ParseException yields "至今".
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        String a;
        try {
            date = format.parse(time);
            a = getTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            a = "至今";
        }
        return a;
    }

    final String getTime(Date date) {
        // Display format keeps only year and month; the day survives only in the Date fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    private String getTimePost(Date date) {
        // Request format, e.g. a date in May 2021 on the 10th becomes "2021-05-10".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 选择时间的控件
     */
    private void initTimer(final TextView timer, Date date, final String tag) {

        // A fresh picker each call; the year range runs from 46 years ago to the current year,
        // e.g. 1978 to 2024 when run in 2024.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePicker.setRange(calendar.get(Calendar.YEAR) - 46, calendar.get(Calendar.YEAR));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        // A blank or "至今" label opens at the default time set above; otherwise the picker opens at
        // the stored date.
        if (timer.getText().toString().equals("") || timer.getText().toString().equals("至今")) {
            timePicker.show();
        } else {
            timePicker.show(date);
        }
        //时间选择后回调
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Only the tag "start" updates dateStart; any other tag updates dateEnd.
                if (tag.equals("start")) {
                    dateStart = date;
                } else {
                    dateEnd = date;
                }
                // The label shows the month only, while the full chosen Date stays in the field
                // for checkTime and the request.
                timer.setText(getTime(date));
            }
        });

    }

    /**
     * 添加一条实习经历
     */
    final void postHttpInternshipAdd() {
        String startTime = tv_start.getText().toString();
        startTime.substring(0, 4);
        startTime.substring(5, 7);
        String endTime = tv_end.getText().toString();
        endTime.substring(0, 4);
        endTime.substring(5, 7);
        // Builds the add request from the current fields, resume_id from rId; each value goes into
        // one JSON object.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("reqcode", "19009");
        infoMap.put("Userticket", "123");
        infoMap.put("resume_id", rId);
        infoMap.put("company", edt_name.getText().toString());
        infoMap.put("position", edt_position.getText().toString());
        infoMap.put("begintime", getTimePost(dateStart));
        // An open end is sent as an empty endtime, and dateEnd is not read in that case.
        if (endTime.equals("至今")) {
            infoMap.put("endtime", "");
        } else {
            infoMap.put("endtime", getTimePost(dateEnd));
        }
        infoMap.put("jobdescription", edt_content.getText().toString());
        JSONObject jsonObject = new JSONObject(infoMap);//将要传递的参数封装成Json格式
        Map<String, String> params = new HashMap<>();
        // The whole JSON text travels as the value of a single form field keyed "(null)".
        params.put("(null)", jsonObject.toString());

        PostFormBuilder formBuilder = OkHttpUtils.post();
        formBuilder.url("http://api.survey.example/practice/addPracticeUndergo");
        formBuilder.params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure only re-enables submit; no dialog is shown.
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int c = jsonObject.getInt("code");
                            AlertDialogUtils dialogUtils = new AlertDialogUtils();
                            // A code of 0 counts as success: submit stays disabled, the dialog
                            // from creatDialogFinish is shown and a Message with both fields
                            // "Intership" is posted on the default EventBus for any subscriber.
                            if (c == 0) {
                                dialogUtils.creatDialogFinish(EditIntershipInfoActivity.this, "添加成功",
                                        findViewById(R.id.ll_unibackground));
                                Message message = new Message("Intership", "Intership");
                                EventBus.getDefault().post(message);
                            } else {
                                // Any other code re-enables submit so the user can retry.
                                imgSubmit.setClickable(true);
                                dialogUtils.creatDialog(EditIntershipInfoActivity.this, "添加失败",
                                        findViewById(R.id.ll_unibackground));//添加失败
                            }
                        } catch (JSONException e1) {
                            // A malformed response or missing "code" is only logged, and submit
                            // stays disabled.
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 删除一条实习经历
     */
    final void postHttpInternshipDelete() {
        // Sends only the entry id from internshipId, so it needs the edit mode set up by initData.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("reqcode", "19012");
        infoMap.put("Userticket", "123");
        infoMap.put("experience_id", internshipId);
        JSONObject jsonObject = new JSONObject(infoMap);//将要传递的参数封装成Json格式
        Map<String, String> params = new HashMap<>();
        params.put("(null)", jsonObject.toString());

        PostFormBuilder formBuilder = OkHttpUtils.post();
        formBuilder.url("http://api.survey.example/practice/delPracticeUndergo");
        formBuilder.params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int c = jsonObject.getInt("code");
                            AlertDialogUtils dialogUtils = new AlertDialogUtils();
                            // On success the same refresh Message as add and edit is posted.
                            if (c == 0) {
                                dialogUtils.creatDialogFinish(EditIntershipInfoActivity.this, "删除成功",
                                        findViewById(R.id.ll_unibackground));
                                Message message = new Message("Intership", "Intership");
                                EventBus.getDefault().post(message);
                            } else {
                                imgSubmit.setClickable(true);
                                dialogUtils.creatDialog(EditIntershipInfoActivity.this, "删除失败",
                                        findViewById(R.id.ll_unibackground));//删除失败
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改一条实习经历
     */
    final void postHttpInternshipEdit() {
        // Mirrors the add request but identifies the row by experience_id instead of resume_id.
        String startTime = tv_start.getText().toString();
        startTime.substring(0, 4);
        startTime.substring(5, 7);
        String endTime = tv_end.getText().toString();
        if (!endTime.equals("至今")) {
            endTime.substring(0, 4);
            endTime.substring(5, 7);
        }
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("reqcode", "19010");
        infoMap.put("Userticket", "123");
        infoMap.put("experience_id", internshipId);
        infoMap.put("company", edt_name.getText().toString());
        infoMap.put("position", edt_position.getText().toString());
        infoMap.put("begintime", getTimePost(dateStart));
        // As in add, an open end is sent as an empty endtime without reading dateEnd.
        if (endTime.equals("至今")) {
            infoMap.put("endtime", "");
        } else {
            infoMap.put("endtime", getTimePost(dateEnd));
        }
        infoMap.put("jobdescription", edt_content.getText().toString());
        JSONObject jsonObject = new JSONObject(infoMap);//将要传递的参数封装成Json格式
        Map<String, String> params = new HashMap<>();
        params.put("(null)", jsonObject.toString());

        PostFormBuilder formBuilder = OkHttpUtils.post();
        formBuilder.url("http://api.survey.example/practice/alterPracticeUndergo");
        formBuilder.params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int c = jsonObject.getInt("code");
                            AlertDialogUtils dialogUtils = new AlertDialogUtils();
                            // Code 0 is success; any other code re-enables submit and shows a
                            // failure dialog.
                            if (c == 0) {
                                dialogUtils.creatDialogFinish(EditIntershipInfoActivity.this, "修改成功",
                                        findViewById(R.id.ll_unibackground));
                                Message message = new Message("Intership", "Intership");
                                EventBus.getDefault().post(message);
                            } else {
                                imgSubmit.setClickable(true);
                                dialogUtils.creatDialog(EditIntershipInfoActivity.this, "修改失败",
                                        findViewById(R.id.ll_unibackground));//修改失败
                            }
                        } catch (JSONException e1) {
                            // A malformed response or missing "code" is only logged, and submit
                            // stays disabled.
                            e1.printStackTrace();
                        }
                    }
                });
    }

}
