/*
 * Lets a user add or edit one education entry of a resume and sends it to a server. onCreate binds
 * the views, then initData reads the launch extra TAG (0 add, 1 edit) and, in edit mode, prefills
 * school, major, dates and degree from a serialized EduBean. Only after that does setViewListener
 * attach the listeners, so the prefill fires no watcher. Typing in the school or major field
 * queries the local database through the text watchers and fills a suggestion list; picking an
 * item stores its id, which the submit checks require. Submit, or delete after a confirm dialog,
 * posts a JSON form and disables the submit image while the request runs; a zero response code
 * shows a finishing dialog and posts Message("edu","edu") on the default EventBus.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.EduBean;
import com.syreno.bistonesurvey.student.ui.adapter.SelectAdapter;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑教育信息
 */
public class EditEduInfoActivity extends BaseTitleBarActivity implements View.OnClickListener {


    /**
     * Backing lists handed to the adapters below; getSchoolFromDB and getMajorFromDB clear and
     * refill these same instances in place and then notify the adapters.
     */
    List<SortModel> schoolList;  //存储院校List
    List<SortModel> majorList;    //存储专业list
    private SelectAdapter schooolAdapter;
    private SelectAdapter majorAdapter;


    /**
     * Rebuilt by initTimer on every tap of a date label, so only the latest picker is held here.
     */
    private TimePickerView timePicker;




    AutoCompleteTextView edt_school;
    AutoCompleteTextView edt_major;
    TextView tv_start, tv_end;  //开始结束时间
    private TextView tv_delete;   //删除按钮
    private RadioGroup rdp_degree;
    RadioButton rbt_zhuanke;
    RadioButton rbt_benke;
    RadioButton rbt_boshi;
    RadioButton rbt_shuoshi;
    RadioButton rbt_other;
    ListView lvSchool, lvMajor;

    ImageView imgSubmit;

    int TAG;    //获取启动activity的标志，0为添加，1为修改
    /**
     * Kept in step with the tv_start and tv_end labels: initData sets them by parsing in edit mode
     * and the picker callback sets them after a choice; checkTime and the add and edit requests
     * read these dates, not the label text.
     */
    Date dateStart, dateEnd;// 入学毕业时间
    /**
     * Empty until an item is picked from a suggestion list or loaded from the bean; the watchers
     * reset the id to empty whenever the user types, so a non-empty id means the current text came
     * from a list pick or the bean.
     */
    String schoolId = "";  //院校ID
    String majorId = "";   //专业ID
    String degreeId = "";   //学历ID
    private String rid;   //简历id
    private String eduId = "";    //教育经历id
    /**
     * Set to true just before a list pick writes the field, so that setText neither re-queries the
     * database nor clears the id; set back to false when the field is clicked or emptied.
     */
    boolean tagSchoolClick = false;  //判断院校文本框是否为点击事件改变
    boolean tagMajorClick = false;   //判断专业文本框是否为点击事件改变

    /**
     * 从activity传入Tag，判断从哪个界面传到的
     */
    public void initData() {
        setupTitleBar(0, R.drawable.back_union, getString(R.string.edit_edu));


        schoolList = new ArrayList<>();
        majorList = new ArrayList<>();

        // The adapters hold the same list objects that the database loaders refill.
        schooolAdapter = new SelectAdapter(this, schoolList);
        majorAdapter = new SelectAdapter(this, majorList);

        lvSchool.setAdapter(schooolAdapter);
        lvMajor.setAdapter(majorAdapter);

        // Without the extra TAG is 2, so neither branch runs, nothing is prefilled and a submit
        // that passes every check sends no request.
        TAG = getIntent().getIntExtra("TAG", 2);
        if (TAG == 1) {
            tv_delete.setVisibility(View.VISIBLE);
            //获得传入的bean
            EduBean bean = (EduBean) this.getIntent().getSerializableExtra("info");

            // The ids are copied before any text is set; the text watchers are attached later in
            // setViewListener, so setting the names here does not clear these ids.
            schoolId = bean.getSchool_id();
            majorId = bean.getMajor_id();
            degreeId = bean.getEducation_id();
            eduId = bean.getEdu_id();


            //设置各项信息
            edt_school.setText(bean.getSchool_text());
            edt_school.setSelection(edt_school.getText().length());
            edt_major.setText(bean.getMajor_text());
            edt_major.setSelection(edt_major.getText().length());

            //设置开始结束时间
            String sTime = bean.getStart_time();
            String eTime = bean.getEnd_time();

            // Server dates arrive as yyyy-MM-dd; each is parsed in its own try block, so a bad
            // start value leaves dateStart null without stopping the end value from being parsed.
            SimpleDateFormat weekDate = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (sTime != null) {
                    dateStart = weekDate.parse(sTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                if (eTime != null) {
                    dateEnd = weekDate.parse(eTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The start label shows the month form from getTime; an empty value, the literal
            // "null" and "0000-00-00" all give a blank label, which the submit checks then reject.
            // A stored value of YYYY-09-01 becomes YYYY年09月.
            if (sTime != null) {
                if (sTime.equals("") || sTime.equals("null") || sTime.equals("0000-00-00")) {
                    sTime = "";
                } else {
                    sTime = dateStart == null ? "" : getTime(dateStart);
                }
            } else {
                sTime = "";
            }

            // A missing end value shows "至今". formatDate also falls back to "至今" when parsing
            // fails, and it parses the same string with the same pattern as above, so dateEnd is
            // non-null whenever the end label holds a real month.
            if (eTime != null) {
                if (eTime.equals("") || eTime.equals("null") || eTime.equals("0000-00-00")) {
                    eTime = "至今";
                } else {
                    eTime = formatDate(bean.getEnd_time());
                }
            } else {
                eTime = "至今";
            }
            tv_start.setText(sTime);
            tv_end.setText(eTime);

            //设置学历信息
            if (degreeId.equals("1")) {
                rbt_zhuanke.setChecked(true);
                rbt_zhuanke.setTextColor(getResources().getColor(R.color.white));
                rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
            }
            if (degreeId.equals("2")) {
                rbt_benke.setChecked(true);
                rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_benke.setTextColor(getResources().getColor(R.color.white));
                rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
            }
            if (degreeId.equals("3")) {
                rbt_shuoshi.setChecked(true);
                rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_shuoshi.setTextColor(getResources().getColor(R.color.white));
                rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
            }
            if (degreeId.equals("4")) {
                rbt_boshi.setChecked(true);
                rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_boshi.setTextColor(getResources().getColor(R.color.white));
                rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
            }
            if (degreeId.equals("5")) {
                rbt_other.setChecked(true);
                rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                rbt_other.setTextColor(getResources().getColor(R.color.white));
            }

        } else if (TAG == 0) {
            // Add mode needs only the resume id, which postHttpEduAdd sends as resume_id; the
            // delete action is hidden because there is no entry to delete yet.
            rid = getIntent().getStringExtra("rid");
            tv_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData, which uses every view bound here.
     */
    public void initUI() {
        edt_school = (AutoCompleteTextView) findViewById(R.id.edt_edu_school);
        edt_major = (AutoCompleteTextView) findViewById(R.id.edt_edu_major);
        tv_start = (TextView) findViewById(R.id.tv_edu_start);
        tv_end = (TextView) findViewById(R.id.tv_edu_end);
        tv_delete = (TextView) findViewById(R.id.tv_edu_delete);
        rdp_degree = (RadioGroup) findViewById(R.id.rd_edu_degree);
        rbt_zhuanke = (RadioButton) findViewById(R.id.rb_d);
        rbt_benke = (RadioButton) findViewById(R.id.rb_f);
        rbt_boshi = (RadioButton) findViewById(R.id.rb_b);
        rbt_shuoshi = (RadioButton) findViewById(R.id.rb_e);
        rbt_other = (RadioButton) findViewById(R.id.rb_ee);
        lvSchool = (ListView) findViewById(R.id.lv_school);
        lvMajor = (ListView) findViewById(R.id.lv_major);
        imgSubmit = (ImageView) findViewById(R.id.iv_edu_submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views first, then the prefill, then the listeners, so the prefilled
        // text and the prefilled radio check do not fire the watchers or the checked-change
        // listener.
        initUI();
        initData();
        setViewListener();
    }

    public void setViewListener() {
        // The listener given first to the base title bar finishes the activity without sending
        // anything.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure, each showing a
                // dialog anchored to the card_include view. A school or major that was typed but
                // not picked from the list has an empty id, so it is rejected and its field is
                // cleared; clearing also runs the watcher's empty branch, which hides the list and
                // resets the flag.
                closeSoftSoftInput();
                if (edt_school.getText().toString().equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "请输入学校名称", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    edt_school.setText("");
                } else if (schoolId.equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "您选择的学校无效，请重新选择", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    edt_school.setText("");
                } else if (edt_major.getText().toString().equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "请输入专业名称", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    edt_major.setText("");
                } else if (majorId.equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "您选择的专业无效，请重新选择", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    edt_major.setText("");
                } else if (tv_start.getText().toString().equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "请选择开始时间", EditEduInfoActivity.this.findViewById(R.id.card_include));
                } else if (tv_end.getText().toString().equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "请选择结束时间", EditEduInfoActivity.this.findViewById(R.id.card_include));
                } else if (!checkTime()) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "结束时间应在开始时间之后！", EditEduInfoActivity.this.findViewById(R.id.card_include));
                } else if (degreeId.equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditEduInfoActivity.this, "请选择学历", EditEduInfoActivity.this.findViewById(R.id.card_include));
                } else {
                    // The submit image is made unclickable before the request so that a second tap
                    // cannot send a duplicate; the request callbacks make it clickable again on an
                    // error or a non-zero code.
                    if (TAG == 1) {
                        imgSubmit.setClickable(false);
                        postHttpEduEdit();
                    } else if (TAG == 0) {
                        imgSubmit.setClickable(false);
                        postHttpEduAdd();
                    }
                }
            }
        });

        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        edt_school.setOnClickListener(this);
        edt_major.setOnClickListener(this);

        edt_school.addTextChangedListener(new SchoolTextWatcher(EditEduInfoActivity.this));
        edt_major.addTextChangedListener(new MajorTextWatcher(EditEduInfoActivity.this));


        // The click flag must be set before setText, or the watcher would clear schoolId and run a
        // new query; the id is assigned after setText for the same reason. Making the field
        // non-focusable stops further typing until the field is clicked again.
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagSchoolClick = true;
                lvSchool.setVisibility(View.GONE); //隐藏院校列表
                edt_school.setText(schoolList.get(position).getName());
                edt_school.setSelection(edt_school.getText().length());
                edt_school.setFocusable(false);
                schoolId = schoolList.get(position).getId();
                closeSoftSoftInput();
            }
        });

        // Same sequence as the school list: set the flag, hide the list, set the text, lock focus,
        // then store the picked id.
        lvMajor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagMajorClick = true;
                lvMajor.setVisibility(View.GONE);
                edt_major.setText(majorList.get(position).getName());
                edt_major.setSelection(edt_major.getText().length());
                edt_major.setFocusable(false);
                majorId = majorList.get(position).getId();
                closeSoftSoftInput();
            }
        });


        // Maps each radio button to the degree id sent as education: rb_d gives "1", rb_f "2",
        // rb_e "3", rb_b "4" and rb_ee "5". The checked button's text turns white and the other
        // four turn black_gray.
        rdp_degree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_d:
                        degreeId = "1";
                        rbt_zhuanke.setTextColor(getResources().getColor(R.color.white));
                        rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
                        break;

                    case R.id.rb_f:
                        degreeId = "2";
                        rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_benke.setTextColor(getResources().getColor(R.color.white));
                        rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
                        break;
                    case R.id.rb_e:
                        degreeId = "3";
                        rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_shuoshi.setTextColor(getResources().getColor(R.color.white));
                        rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
                        break;
                    case R.id.rb_b:
                        degreeId = "4";
                        rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_boshi.setTextColor(getResources().getColor(R.color.white));
                        rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_other.setTextColor(getResources().getColor(R.color.black_gray));
                        break;
                    case R.id.rb_ee:
                        degreeId = "5";
                        rbt_zhuanke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_benke.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_boshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_shuoshi.setTextColor(getResources().getColor(R.color.black_gray));
                        rbt_other.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }
        });
    }


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_edit_edu;
    }

    /**
     * Handles the two date labels, the delete action and clicks on the two autocomplete fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edu_start:

                closeSoftSoftInput();
                // The current dateStart is passed so the picker can open on it when the label
                // already shows a month.
                initTimer(tv_start, dateStart, "start");

                break;
            case R.id.tv_edu_end:
                closeSoftSoftInput();
                initTimer(tv_end, dateEnd, "end");

                break;

            case R.id.tv_edu_delete:    //点击删除事件
                // The positive slot carries 取消 and only dismisses the dialog; the negative slot
                // carries 确定, disables submit and sends the delete request.
                new CustomDialog.Builder(EditEduInfoActivity.this).setTitle("删除")
                        .setMessage("删除此教育将无法恢复，确认删除吗？")
                        .setPositiveButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        imgSubmit.setClickable(false);
                                        postHttpEduDelete();
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.edt_edu_school:
                // Clicking the field after a list pick makes it editable again and clears the
                // click flag, so the next keystroke clears schoolId and queries the database
                // again.
                edt_school.setFocusable(true);
                edt_school.requestFocus();
                edt_school.setFocusableInTouchMode(true);
                tagSchoolClick = false;
                break;

            case R.id.edt_edu_major:
                edt_major.setFocusable(true);
                edt_major.requestFocus();
                edt_major.setFocusableInTouchMode(true);
                tagMajorClick = false;
                break;
        }
    }


    /**
     * Hides the soft keyboard through the window token of whichever view has focus, and does
     * nothing when no view has focus.
     */
    final void closeSoftSoftInput() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Rebuilds schoolList from the cursor returned for the typed text, reading column 0 as the id
     * and column 1 as the name. The list view is shown only when at least one row matches; with
     * zero rows it keeps its current visibility, but the adapter is still notified of the now
     * empty list. The cursor and the database object are closed after each lookup, so every
     * keystroke opens a new one.
     */
    final void getSchoolFromDB(String schooe) {
        schoolList.clear();
        MyDatabase db = new MyDatabase(EditEduInfoActivity.this);
        Cursor schoolCor = db.getSchoolsList(schooe);
        if (schoolCor.getCount() > 0) {
            lvSchool.setVisibility(View.VISIBLE);
            schoolCor.moveToFirst();
            while (!schoolCor.isAfterLast()) {
                String id = schoolCor.getString(0);
                String name = schoolCor.getString(1);
                SortModel mode = new SortModel();
                mode.setName(name);
                mode.setId(id);
                schoolList.add(mode);
                schoolCor.moveToNext();
            }
        }
        schooolAdapter.notifyDataSetChanged();

        schoolCor.close();
        db.close();
    }


    /**
     * Turns a yyyy-MM-dd string into the month label from getTime; a string that fails to parse
     * yields "至今", the same label as a missing end date.
     */
    private String formatDate(String dateStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = "";

        try {
            Date date = format.parse(dateStr);
            time = getTime(date);
        } catch (ParseException e) {
            time = "至今";
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same pattern as getSchoolFromDB, but fills majorList from getMajorAll and shows lvMajor.
     */
    final void getMajorFromDB(String major) {
        majorList.clear();
        MyDatabase db = new MyDatabase(EditEduInfoActivity.this);
        Cursor majorCor = db.getMajorAll(major);
        if (majorCor.getCount() > 0) {
            lvMajor.setVisibility(View.VISIBLE);
            majorCor.moveToFirst();
            while (!majorCor.isAfterLast()) {
                String id = majorCor.getString(0);
                String name = majorCor.getString(1);
                SortModel mode = new SortModel();
                mode.setName(name);
                mode.setId(id);
                majorList.add(mode);
                majorCor.moveToNext();
            }
        }
        majorAdapter.notifyDataSetChanged();

        majorCor.close();
        db.close();
    }

    /**
     * Shows a year-month-day picker limited to the years from 46 before the current year up to the
     * current year; in year Y the range is Y-46 to Y. The picker opens on the given date only when
     * the label already holds a month, and otherwise on the default set by setTime(new Date()). A
     * chosen date updates dateStart or dateEnd according to tag and writes its month label into
     * the view.
     */
    private void initTimer(final TextView view, final Date date, final String tag) {
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePicker.setRange(calendar.get(Calendar.YEAR) - 46,
                calendar.get(Calendar.YEAR));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);//返回按钮
        if (view.getText().toString().equals("") || view.getText().toString().equals("至今")) {
            timePicker.show();
        } else {
            timePicker.show(date);
        }

        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (tag.equals("start")) {
                    dateStart = date;
                } else {
                    dateEnd = date;
                }
                view.setText(getTime(date));
            }
        });

    }






    /**
     * Loads school suggestions as the user types. Emptying the field hides the list and clears the
     * id; any other change that a list pick did not cause clears the id and reloads the
     * suggestions for the new text.
     */
    class SchoolTextWatcher implements TextWatcher {
        final EditEduInfoActivity activity;

        SchoolTextWatcher(EditEduInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() <= 0) {
                activity.lvSchool.setVisibility(View.GONE);
                activity.tagSchoolClick = false;
                activity.schoolId = "";
            } else if (!activity.tagSchoolClick) {
                activity.schoolId = "";
                // Typed text no longer matches the previous pick, so the id is cleared before the
                // new lookup.
                getSchoolFromDB(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Same rules as SchoolTextWatcher, applied to the major field, majorId and lvMajor.
     */
    class MajorTextWatcher implements TextWatcher {
        final EditEduInfoActivity activity;

        MajorTextWatcher(EditEduInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() <= 0) {
                activity.lvMajor.setVisibility(View.GONE);
                activity.tagMajorClick = false;
                activity.majorId = "";
            } else {
                if (!activity.tagMajorClick) {
                    activity.majorId = "";
                    getMajorFromDB(s.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 删除教育信息接口
     */
    final void postHttpEduDelete() {
        // The request body is one JSON object built from these fields, sent as the value of a
        // single form parameter named "(null)"; delete uses reqcode 19004 and names the entry
        // through Edu_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("reqcode", "19004");
        map.put("Userticket", "123");
        map.put("Edu_id", eduId);
        JSONObject json = new JSONObject(map);
        Map<String, String> builderMap = new HashMap<>();
        builderMap.put("(null)", json.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        String url = "http://server.example/education/delEducationUndergo";
        builder.url(url).params(builderMap).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                imgSubmit.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {


                try {
                    // Only a code of 0 counts as success: it shows a dialog built by
                    // creatDialogFinish and posts Message("edu","edu") on the default EventBus.
                    // Any other code makes submit clickable again and shows a failure dialog.
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    if (code == 0) {
                        alertDialogUtils.creatDialogFinish(EditEduInfoActivity.this, "删除成功", EditEduInfoActivity.this.findViewById(R.id.card_include));
                        Message msg = new Message("edu", "edu");
                        EventBus.getDefault().post(msg);
                    } else {
                        imgSubmit.setClickable(true);
                        alertDialogUtils.creatDialog(EditEduInfoActivity.this, "删除失败", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 添加教育信息接口
     */
    final void postHttpEduAdd() {

        // Slices the year and the month out of the start label; for YYYY年09月 these are YYYY and
        // 09.
        String sYear = tv_start.getText().toString().substring(0, 4);
        String sMonth = tv_start.getText().toString().substring(5, 7);
        String eYear = tv_end.getText().toString().substring(0, 4);
        String eMonth = tv_end.getText().toString().substring(5, 7);

        // The add request uses reqcode 19001 and ties the entry to the resume through resume_id.
        // Dates are sent from dateStart and dateEnd in yyyy-MM-dd form, not from the labels, and
        // an end label of "至今" sends an empty Endtime.
        Map<String, Object> ResumeIdMap = new HashMap<>();
        ResumeIdMap.put("reqcode", "19001");
        ResumeIdMap.put("Userticket", "123");
        ResumeIdMap.put("resume_id", rid);
        ResumeIdMap.put("Schoolid", schoolId);
        ResumeIdMap.put("Major_id", majorId);
        ResumeIdMap.put("Begintime", getTimePost(dateStart));
        if (tv_end.getText().toString().equals("至今")) {
            ResumeIdMap.put("Endtime", "");
        } else {
            ResumeIdMap.put("Endtime", getTimePost(dateEnd));
        }
        ResumeIdMap.put("education", degreeId);
        ResumeIdMap.put("recommended", "");
        JSONObject json = new JSONObject(ResumeIdMap);

        Map<String, String> builderMap = new HashMap<>();
        builderMap.put("(null)", json.toString());

        PostFormBuilder builder = OkHttpUtils.post();
        String remoteurl = "http://server.example/education/addEducationUndergo";
        builder.url(remoteurl).params(builderMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                imgSubmit.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {


                try {
                    // Same response handling as for delete, with dialog texts for adding.
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    if (code == 0) {
                        alertDialogUtils.creatDialogFinish(EditEduInfoActivity.this, "添加成功", EditEduInfoActivity.this.findViewById(R.id.card_include));
                        Message msg = new Message("edu", "edu");
                        EventBus.getDefault().post(msg);
                    } else {
                        imgSubmit.setClickable(true);
                        alertDialogUtils.creatDialog(EditEduInfoActivity.this, "添加失败", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 编辑教育信息接口
     */
    final void postHttpEduEdit() {

        String sYear = tv_start.getText().toString().substring(0, 4);
        String sMonth = tv_start.getText().toString().substring(5, 7);

        // The edit request uses reqcode 19002 and identifies the entry by Edu_id in place of
        // resume_id; the other fields and the empty Endtime rule match the add request.
        Map<String, Object> ResumeIdMap = new HashMap<>();
        ResumeIdMap.put("reqcode", "19002");
        ResumeIdMap.put("Userticket", "123");
        ResumeIdMap.put("Edu_id", eduId);
        ResumeIdMap.put("Schoolid", schoolId);
        ResumeIdMap.put("Major_id", majorId);
        ResumeIdMap.put("Begintime", getTimePost(dateStart));
        if (tv_end.getText().toString().equals("至今")) {
            ResumeIdMap.put("Endtime", "");
        } else {
            ResumeIdMap.put("Endtime", getTimePost(dateEnd));
        }
        ResumeIdMap.put("education", degreeId);
        ResumeIdMap.put("recommended", "");
        JSONObject json = new JSONObject(ResumeIdMap);

        Map<String, String> builderMap = new HashMap<>();
        builderMap.put("(null)", json.toString());

        PostFormBuilder builder = OkHttpUtils.post();
        String remoteurl = "http://server.example/education/alterEducationUndergo";
        builder.url(remoteurl).params(builderMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                imgSubmit.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {


                try {
                    // Same response handling as for delete, with dialog texts for editing.
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    if (code == 0) {
                        alertDialogUtils.creatDialogFinish(EditEduInfoActivity.this, "修改成功", EditEduInfoActivity.this.findViewById(R.id.card_include));
                        Message msg = new Message("edu", "edu");
                        EventBus.getDefault().post(msg);
                    } else {
                        imgSubmit.setClickable(true);
                        alertDialogUtils.creatDialog(EditEduInfoActivity.this, "修改失败", EditEduInfoActivity.this.findViewById(R.id.card_include));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Builds the month label shown in tv_start and tv_end and drops the day; a date in September
     * of year YYYY becomes YYYY年09月.
     */
    final String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String time = format.format(date);
        return time;
    }

    /**
     * Builds the format the server receives; unlike getTime it keeps the day, so a picked day is
     * sent as chosen.
     */
    private String getTimePost(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String time = format.format(date);
        return time;
    }

    /**
     * Returns true when the end label is "至今"; otherwise the start must be strictly earlier than
     * the end, so equal instants fail. dateStart and dateEnd are non-null here because a non-empty
     * month label appears only after its date was parsed or picked.
     */
    final boolean checkTime() {
        boolean ret = true;
        // 结束时间为“至今”时无需比较
        if (tv_end.getText().toString().equals("至今")) {
            return ret;
        }
        if (dateStart.after(dateEnd) || dateStart.equals(dateEnd)) {
            Toast.makeText(EditEduInfoActivity.this, "结束时间必须在开始时间之后", Toast.LENGTH_LONG);
            ret = false;
        }
        return ret;
    }
}
