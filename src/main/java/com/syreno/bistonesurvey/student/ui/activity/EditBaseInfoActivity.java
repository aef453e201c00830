/*
 * Lets a student add or edit basic profile details (name, phone, email, sex, a year-month birthday
 * and the yingjie flag) and submit them to the server. onCreate builds the views, then initData
 * prefills the form when the intent's TAG is 1, then setViewListener wires the controls. The radio
 * listeners keep the sex and yingjie string fields in step with the checked buttons. On save the
 * form is checked for blanks, checkInput validates name, phone and email, and postHttpBase sends
 * one JSON-encoded map asynchronously. The birthday is shown as year-month text chosen from a date
 * picker and becomes a yyyy-MM-01 date only when it is posted.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.BaseInfoBean;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.wheelViewUtils.TimePickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBaseInfoActivity extends BaseTitleBarActivity implements OnClickListener {
    EditText edt_name, edt_phone, edt_email;
    TextView tv_birthday;
    private RadioGroup rdp_sex, rdp_yingjie;
    RadioButton rbt_man, rbt_woman, rbt_yingjie_no, rbt_yingjie_yes;
    /**
     * "0" means the man button and "1" the woman button, as set by the sex listener. It starts at
     * "1" and is sent as is.
     */
    String sex = "1";
    /**
     * Holds "0" or "1" from the second radio group. It stays empty until a button is chosen or
     * initData prefills it, and an empty value makes the submit check reject the form.
     */
    String yingjie = "";
    /**
     * Read from the "TAG" intent extra, defaulting to 2. A value of 1 prefills the form; in the
     * result dialogs 0 selects the add wording and any other value the edit wording.
     */
    int TAG;
    ImageView imgSubmit;
    private TextView tv_tilte_right;
    private RelativeLayout rly_title_left;
    private PreferenceUtil accountInfo;
    private BaseInfoBean baseInfo;
    /**
     * The last parsed birthday, kept so the picker can reopen at the date already shown.
     */
    private Date birthdayD;
    private TimePickerView timePicker;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_edit_base_info;
    }

    public void initUI() {
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_email = (EditText) findViewById(R.id.edt_email);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        rdp_sex = (RadioGroup) findViewById(R.id.rdp_sex);
        rdp_yingjie = (RadioGroup) findViewById(R.id.rdp_yingjie);
        rbt_man = (RadioButton) findViewById(R.id.rbt_man);
        rbt_woman = (RadioButton) findViewById(R.id.rbt_woman);
        rbt_yingjie_no = (RadioButton) findViewById(R.id.rbt_yingjie_no);
        rbt_yingjie_yes = (RadioButton) findViewById(R.id.rbt_yingjie_yes);
        imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
    }

    public void initData() {
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        setupTitleBar(0, R.mipmap.icon_title_save, getString(R.string.student_show_infobtn_editbase));
        initTimer(tv_birthday);

        TAG = getIntent().getIntExtra("TAG", 2);

        // TAG 1: editing existing info, fill in the form
        if (TAG == 1) {
            // In this branch the "info" extra is expected to hold a BaseInfoBean.
            baseInfo = (BaseInfoBean) getIntent().getSerializableExtra("info");

            String time = baseInfo.getBirthday();
            // The stored birthday is full yyyy-MM-dd but only year and month are displayed, e.g.
            // "1998-05-20" becomes "1998年05月". If parsing fails the label stays empty, so the
            // picker later opens at its default date.
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthdayD = date.parse(time);
                date = new SimpleDateFormat("yyyy年MM月");
                String birthday = date.format(birthdayD);
                tv_birthday.setText(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            edt_name.setText(baseInfo.getReal_name());
            Editable etable = edt_name.getText();
            // Moves the cursor to the end of the prefilled name instead of its start.
            Selection.setSelection(etable, etable.length());
            edt_phone.setText(baseInfo.getPhone());
            edt_email.setText(baseInfo.getEmail());
            sex = baseInfo.getSex();
            yingjie = baseInfo.getIs_current();
            // Text colours are set by hand here because setViewListener runs after initData, so
            // these setChecked calls do not reach the change listeners yet.
            if (sex.equals("1")) {
                rbt_woman.setChecked(true);
                rbt_woman.setTextColor(getResources().getColor(R.color.num_info));
                rbt_man.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
            } else if (sex.equals("0")) {
                rbt_man.setChecked(true);
                rbt_man.setTextColor(getResources().getColor(R.color.cl_num_header_title));
                rbt_woman.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
            }
            if (yingjie.equals("1")) {
                rbt_yingjie_yes.setChecked(true);
                rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.num_follow));
            } else if (yingjie.equals("0")) {
                rbt_yingjie_no.setChecked(true);
                rbt_yingjie_no.setTextColor(getResources().getColor(R.color.num_follow));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before initData fills them, and listeners are
        // attached last so prefilling does not trigger them.
        initUI();
        initData();
        setViewListener();
    }

    public void setViewListener() {
        // The first listener given to the title-bar helper hides the keyboard and closes the
        // screen without saving.
        setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);

        imgSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                String name = edt_name.getText().toString();
                String birthday = tv_birthday.getText().toString();
                String phone = edt_phone.getText().toString();
                String email = edt_email.getText().toString();

                // Empty fields and an unchosen sex or yingjie value are caught here with a dialog
                // before any format validation runs.
                if (name.equals("") || birthday.equals("") || phone.equals("") || email.equals("") || sex.equals("") || yingjie.equals("")) {
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    alertDialogUtils.creatWriteDialog(EditBaseInfoActivity.this, "请全部填写完成后再进行保存哦！", findViewById(R.id.title_bar_img));

                } else {
                    if (checkInput()) {
                        // Disabling the button blocks duplicate posts while the request is in
                        // flight; the network callback re-enables it on error or a non-success
                        // code.
                        imgSubmit.setClickable(false);
                        postHttpBase();
                    }
                }
            }
        });

        tv_birthday.setOnClickListener(this);

        rdp_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_man:
                        sex = "0";
                        rbt_man.setTextColor(getResources().getColor(R.color.cl_num_header_title));
                        rbt_woman.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
                        break;
                    case R.id.rbt_woman:
                        sex = "1";
                        rbt_man.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
                        rbt_woman.setTextColor(getResources().getColor(R.color.num_info));
                        break;
                }
            }
        });
        rdp_yingjie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_yingjie_no:
                        yingjie = "0";
                        rbt_yingjie_no.setTextColor(getResources().getColor(R.color.num_follow));
                        rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
                        break;
                    case R.id.rbt_yingjie_yes:
                        yingjie = "1";
                        rbt_yingjie_no.setTextColor(getResources().getColor(R.color.cl_searchitem_tip));
                        rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.num_follow));
                        break;
                }
            }
        });
    }

    /**
     * Shows a toast for only the first failing check, in the order name, phone, email. Spaces are
     * stripped from the name only for this check; the name is posted as typed.
     */
    final boolean checkInput() {
        boolean flag = true;

        String name = edt_name.getText().toString().replaceAll(" ", "");
        String email = edt_email.getText().toString();
        String phone = edt_phone.getText().toString();

        if (isName(name)) {
            Toast.makeText(EditBaseInfoActivity.this,
                    "姓名中不能包含特殊符号!", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (!isPhone(phone)) {
            Toast.makeText(EditBaseInfoActivity.this,
                    "请输入有效的联系电话号码!", Toast.LENGTH_LONG).show();
            flag = false;
        } else if (!isEmail(email)) {
            Toast.makeText(EditBaseInfoActivity.this,
                    "请输入正确的邮箱地址!", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Accepts an 11-digit mobile number starting with 1 and then 3–9, e.g. "13812345678". It also
     * accepts a landline of 10 to 12 digits starting with 0 and then 1–9. The whole string must
     * match, so spaces or dashes fail.
     */
    public boolean isPhone(String tel) {
        String Tel = "^1[3-9][0-9]\\d{8}$|^0[1-9]{1}[0-9]{1,2}[0-9]{7,8}$";
        Pattern pattern_tel = Pattern.compile(Tel);
        Matcher matcher_tel = pattern_tel.matcher(tel);

        return matcher_tel.matches();
    }

    public boolean isEmail(String email) {
        String check = "^(([0-9a-zA-Z]+)|([0-9a-zA-Z]+[_.0-9a-zA-Z-]*[0-9a-zA-Z-]+))@"
                + "([a-zA-Z0-9-]+[.])+([a-zA-Z]+)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * Uses find, so a single listed ASCII or full-width punctuation mark anywhere in the name
     * returns true. A true result therefore means the name is rejected.
     */
    public boolean isName(String str) {
        Pattern pattern_name = Pattern
                .compile("[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher_name = pattern_name.matcher(str);
        return matcher_name.find();
    }

    /**
     * Requires the whole string to be an http, https or ftp address with a dotted host, a 2–4
     * letter suffix, an optional numeric port and an optional path.
     */
    public boolean isUrl(String str) {
        Pattern pattern_url = Pattern
                .compile("(http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?");
        Matcher matcher_url = pattern_url.matcher(str);
        return matcher_url.matches();
    }

    final void closeSoftSoftInput() {

        // Only acts when some view has focus, since the keyboard is hidden through that view's
        // window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    final void postHttpBase() {

        if (tv_birthday.getText().toString().equals("")) {
            String birth = tv_birthday.getText().toString();
            String birth1 = birth.substring(0, 4);
            String birth2 = birth.substring(5, 7);
        }
        // Request fields travel as strings, including sex and is_current as "0"/"1".
        Map<String, String> map = new HashMap<String, String>();
        map.put("reqcode", "19000");
        map.put("Userticket", "123");
        // An "infoID" extra takes priority; otherwise the id of the user stored in the "temp"
        // preferences is used.
        map.put("stu_info_id", getIntent().hasExtra("infoID") ? getIntent().getStringExtra("infoID") : accountInfo.getUserInfo().getId());
        map.put("real_name", edt_name.getText().toString());
        map.put("sex", sex);

        // The label reads like "1998年05月". Characters 0–3 give "1998" and characters 5–6 give
        // "05", so the day is fixed: "1998-05-01".
        if (!tv_birthday.getText().toString().equals("")) {
            String birth = tv_birthday.getText().toString();
            String birth1 = birth.substring(0, 4);
            String birth2 = birth.substring(5, 7);
            map.put("birthday", birth1 + "-" + birth2 + "-" + "01");
        }

        map.put("email", edt_email.getText().toString());
        map.put("phone", edt_phone.getText().toString());
        map.put("is_current", yingjie);
        // The whole map is serialised to one JSON string and sent as the value of a single form
        // parameter.
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("(null)", jsonObject.toString());
        OkHttpUtils<String> okHttpUtils = new OkHttpUtils<>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void error(int requestCode) {
                // On a failed request only the submit button is restored, so the user can retry.
                imgSubmit.setClickable(true);
            }

            @Override
            public void result(String response, int requestCode, String code, String msg) {
                try {
                    JSONObject object = new JSONObject(response);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // "000000" is treated as success. In both branches a finishing dialog is shown
                    // and a Message("base", "base") is posted on the default EventBus.
                    if (code.equals("000000")) {
                        if (TAG == 0) {
                            //添加时成功
                            alertDialogUtils.creatDialogFinish(EditBaseInfoActivity.this, "添加成功", findViewById(R.id.title_bar_img));
                            Message message = new Message("base", "base");
                            EventBus.getDefault().post(message);
                        } else {
                            //修改时成功
                            alertDialogUtils.creatDialogFinish(EditBaseInfoActivity.this, "修改成功", findViewById(R.id.title_bar_img));
                            Message message = new Message("base", "base");
                            EventBus.getDefault().post(message);
                        }
                    } else {
                        // Any other code restores the submit button and shows a plain dialog with
                        // the add or edit failure wording.
                        imgSubmit.setClickable(true);
                        if (TAG == 0) {
                            //添加失败
                            alertDialogUtils.creatDialog(EditBaseInfoActivity.this, "添加失败", findViewById(R.id.title_bar_img));
                        } else {
                            //修改失败
                            alertDialogUtils.creatDialog(EditBaseInfoActivity.this, "修改失败", findViewById(R.id.title_bar_img));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, this));
        // The request is asynchronous, so this method returns at once and all later UI changes
        // happen in the callback.
        okHttpUtils.sendAsyncRequest("http://survey.example/info/basicInfoEdit", mapParams);
    }


    /**
     * Produces the same year-month text that postHttpBase slices and that onClick re-parses by
     * appending a day.
     */
    final String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    private void initTimer(final TextView view) {
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The picker offers years from 36 years before the current year up to the current year.
        timePicker.setRange(year - 36, year);
        // 设置初始时间
        timePicker.setTime(new Date());
        // 设置是否循环滚动
        timePicker.setCyclic(false);
        // 设置是否可以取消，点击取消键消失
        timePicker.setCancelable(true);
        // 设置选中时间回调
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A picked full date is shown only to the month; the day is dropped here and
                // restored as 01 when posting.
                String time = getTime(date);
                view.setText(time);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_birthday:
                closeSoftSoftInput();
                // With no birthday yet, the picker opens at its initial date.
                if (tv_birthday.getText().toString().equals("")) {
                    timePicker.show();
                } else {
                    DateFormat date = new SimpleDateFormat("yyyy年MM月dd日");
                    try {
                        // Appending "01日" turns "1998年05月" into "1998年05月01日", which matches the
                        // pattern. If parsing fails, birthdayD keeps its earlier value.
                        birthdayD = date.parse(tv_birthday.getText().toString() + "01日");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    timePicker.show(birthdayD);
                }
                break;
            default:
                break;
        }
    }
}
