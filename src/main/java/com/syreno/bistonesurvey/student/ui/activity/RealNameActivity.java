/*
 * Runs the real-name verification screen for a student. Verification state and stored
 * qualification details come from the PreferenceUtil instance named "temp". If that instance
 * reports the user as verified, the stored school, name, ID number and graduation date are shown
 * read-only and the submit button is hidden. Otherwise the screen downloads the school list and
 * filters it as the user types. Picking a school from the list sets schoolCode, and the year-month
 * picker sets schoolDate. On submit, the input is validated and posted. Success saves the new
 * details, broadcasts an EventBus message and switches the form to the same read-only view.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.utils.sortlistview.CharacterParser;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortAdapter;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;
import com.syreno.bistonesurvey.teacher.bean.QualificationInfo;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.EmojiFilter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.util.wheelViewUtils.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 实名认证
 */

public class RealNameActivity extends BaseTitleBarActivity implements View.OnClickListener {
    AutoCompleteTextView edtSchool;//学校名称
    EditText edtName, edtNum;//姓名和证件号
    Button btnOk;//确认按钮
    ListView lvSchool;//模糊查询后的学校列表
    TextView tvError, tvDate;//错误信息提示，时间选择
    //initTimer（）时间选择器
    private TimePickerView timePicker;
    /**
     * Code of the school picked from the list. Every edit of the school field clears it, and only
     * a list click sets it again. So checkInputName rejects a school name that was typed but never
     * picked.
     */
    String schoolCode = "";//学校的代码
    PreferenceUtil accountInfo; //存放登录信息和认证信息的单例

    //全体学校数据
    List<SortModel> SourceDateList;

    //汉字转拼音，用于学校列表的检索和首字母
    CharacterParser characterParser;

    //模糊查询的学校列表数据适配器
    SortAdapter adapter;
    /**
     * Submitted graduation date in yyyyMM form, set by the picker callback. It stays empty until a
     * date is chosen.
     */
    String schoolDate = ""; //毕业时间
    private RelativeLayout rly_title_left;//左上角的返回按钮

    @Override
    public int fromLayout() {
        return R.layout.activity_real_name;
    }

    public void initUI() {
        edtSchool = (AutoCompleteTextView) findViewById(R.id.edt_school);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtNum = (EditText) findViewById(R.id.edt_ID_number);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnOk = (Button) findViewById(R.id.btn_ok);
        lvSchool = (ListView) findViewById(R.id.listview_school);
    }

    /**
     * initData runs before setViewListener, so the prefixed texts written on the verified path do
     * not reach the school TextWatcher.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initUI();
        initData();
        setViewListener();
    }

    /**
     * Branches on the cached verification flag. The verified branch only displays stored data. The
     * other branch prepares the pinyin parser, picker and school list needed for input.
     */
    public void initData() {
        setupTitleBar(0, 0, getString(R.string.real_name_title));
        //初始化
        accountInfo = PreferenceUtil.getInstance(RealNameActivity.this, "temp");
        if (accountInfo.getAuthentication()) {//判断是否认证过
            TextView tvError = (TextView) findViewById(R.id.tv_renzheng);
            tvError.setVisibility(View.VISIBLE);//显示认证已通过信息
            edtSchool.setText("学校：" + accountInfo.getQualificationInfo().getSchoolname());//学校名称
            edtSchool.setEnabled(false);
            edtSchool.setTextColor(getResources().getColor(R.color.colorText));
            edtName.setText("姓名：" + accountInfo.getQualificationInfo().getName());//姓名
            edtName.setEnabled(false);
            edtName.setTextColor(getResources().getColor(R.color.colorText));
            edtNum.setText("证件号：" + accountInfo.getQualificationInfo().getStudentid());//证件号
            edtNum.setEnabled(false);
            edtNum.setTextColor(getResources().getColor(R.color.colorText));
            //毕业时间
            String bynf = accountInfo.getQualificationInfo().getBynf();
            // A bynf of 6 or more characters shows chars 0-3 as the year and chars 4-5 as the
            // month. Exactly 4 characters are shown as a year alone. Lengths 0-3 and 5 fall to
            // "not filled in".
            if (bynf.length() >= 6) {
                String year = bynf.substring(0, 4);
                String month = bynf.substring(4, 6);
                tvDate.setText("毕业时间：" + year + "年" + month + "月");
            } else if (bynf.length() == 4) {
                tvDate.setText("毕业时间：" + accountInfo.getQualificationInfo().getBynf() + "年");
            } else {
                tvDate.setText("毕业时间：" + "暂未填写");
            }

            tvDate.setEnabled(false);
            tvDate.setTextColor(getResources().getColor(R.color.colorText));
            btnOk.setVisibility(View.GONE);
        } else {//没认证
            // These must be ready before the list download fills SourceDateList, since
            // getHttpSchooolData adds to it and converts each name with characterParser.
            characterParser = CharacterParser.getInstance();
            SourceDateList = new ArrayList<SortModel>();
            //初始化毕业时间选择器
            initTimer(tvDate);
            //获取学校列表
            getHttpSchooolData();
        }
    }

    /**
     * The back handler hides the keyboard before finishing. Clicks on the date field and the
     * submit button go to onClick.
     */
    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);
        btnOk.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        //学校检索
        edtSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the previously picked code, so the submitted code always matches
                // a school that was picked after the last edit. An empty field just hides the
                // list.
                schoolCode = "";
                if (s.length() <= 0) {
                    lvSchool.setVisibility(View.GONE);
                } else {
                    filterData(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //列表item点击
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText below fires the TextWatcher, which clears schoolCode and re-filters the
                // list. That is why the code is assigned and the list hidden only after setText.
                SortModel sortModel = (SortModel) adapter.getItem(position);
                edtSchool.setText(sortModel.getName());
                // Moves the cursor to the end of the inserted school name.
                edtSchool.setSelection(edtSchool.getText().length());
                schoolCode = sortModel.getId();
                lvSchool.setVisibility(View.GONE);
                closeSoftSoftInput();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date://毕业时间
                closeSoftSoftInput();//关闭软键盘
                timePicker.show();//显示时间选择器
                break;
            case R.id.btn_ok://提交
                closeSoftSoftInput();//关闭软键盘
                // The request is sent only when every validation step passes.
                if (checkInputName()) {//合法性校验
                    PostRealNameData();//请求接口
                }
                break;
        }
    }

    /**
     * 实名认证接口 json请求
     */
    private void PostRealNameData() {
        // Field values go into a JSON object. Its string is sent as the only form parameter, under
        // the key "(null)". The school name is trimmed here, while the name and ID number are sent
        // untrimmed.
        Map<String, String> map = new HashMap<>();
        map.put("bynf", schoolDate);
        map.put("schoolcode", schoolCode);
        map.put("schoolname", edtSchool.getText().toString().trim());
        map.put("name", edtName.getText().toString());
        map.put("studentcode", edtNum.getText().toString());
        map.put("loginid", accountInfo.getLoginInfo().getLoginId());
        JSONObject json = new JSONObject(map);
        Map<String, String> params = new HashMap<>();
        params.put("(null)", json.toString());
        new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void result(String result, int code, String msg, String data) {
                // This result callback parses the whole response body itself and branches on its
                // integer "code". The callback's own code and msg arguments are not used.
                Log.e("实名认证============>", result);
                try {
                    // 获取json数据
                    JSONObject json = new JSONObject(result);
                    int resultcode = json.getInt("code");
                    AlertDialogUtils utils = new AlertDialogUtils();
                    // Code 0 means accepted. The verified flag and the qualification fields are
                    // saved first, so the read-only display below reads back what was just stored.
                    if (resultcode == 0) {
                        tvError.setVisibility(View.GONE);
                        Message message = new Message("realName", "realName");//载体变量
                        // Other screens can react to a Message with both fields set to "realName".
                        EventBus.getDefault().post(message);//发送eventBus
                        accountInfo.setAuthentication("1");//存进缓存
                        QualificationInfo info = accountInfo.getQualificationInfo();
                        info.setBynf(schoolDate);
                        info.setName(edtName.getText().toString().trim());
                        info.setSchoolcode(schoolCode);
                        info.setStudentid(edtNum.getText().toString().trim());
                        info.setSchoolname(edtSchool.getText().toString());
                        accountInfo.setQualificationInfo(info);
                        utils.creatDialog(RealNameActivity.this, "认证成功", findViewById(R.id.rly_root));
                        //点亮已认证
                        TextView tvError = (TextView) findViewById(R.id.tv_renzheng);
                        tvError.setVisibility(View.VISIBLE);//显示认证已通过信息
                        edtSchool.setText("学校：" + accountInfo.getQualificationInfo().getSchoolname());//学校名称
                        edtSchool.setEnabled(false);
                        edtSchool.setTextColor(getResources().getColor(R.color.colorText));
                        edtName.setText("姓名：" + accountInfo.getQualificationInfo().getName());//姓名
                        edtName.setEnabled(false);
                        edtName.setTextColor(getResources().getColor(R.color.colorText));
                        edtNum.setText("证件号：" + accountInfo.getQualificationInfo().getStudentid());//证件号
                        edtNum.setEnabled(false);
                        edtNum.setTextColor(getResources().getColor(R.color.colorText));
                        //毕业时间
                        String bynf = accountInfo.getQualificationInfo().getBynf();
                        if (bynf.length() >= 6) {
                            String year = bynf.substring(0, 4);
                            String month = bynf.substring(4, 6);
                            tvDate.setText("毕业时间：" + year + "年" + month + "月");
                        } else if (bynf.length() == 4) {
                            tvDate.setText("毕业时间：" + accountInfo.getQualificationInfo().getBynf() + "年");
                        } else {
                            tvDate.setText("毕业时间：" + "暂未填写");
                        }
                        tvDate.setEnabled(false);
                        tvDate.setTextColor(getResources().getColor(R.color.colorText));
                        btnOk.setVisibility(View.GONE);
                    } else {
                        // Any non-zero code shows the server's "msg" text in the error line, and
                        // the form stays editable for another try.
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code) {

            }
        }, this)).sendAsyncRequest("https://survey.example/auth/realname", params);

    }

    /**
     * 输入合法性校验
     */
    private boolean checkInputName() {
        // All spaces are removed from the name before the empty, symbol and emoji checks, so a
        // name of only spaces counts as empty.
        String name2 = edtName.getText().toString().replaceAll(" ", "");
        String schoolName = edtSchool.getText().toString();
        String num = edtNum.getText().toString();
        String dateString = tvDate.getText().toString();
        if (schoolName.equals("")) {
            ToastManager.getInstance().showToast(this, "学校不能为空");
        } else if (TextUtils.isEmpty(name2)) {
            Toast.makeText(this, "姓名不能为空!", 1).show();
        } else if (isName(name2)) {
            //判断姓名是否包含有特殊字符
            Toast.makeText(this, "姓名中不能包含特殊符号!", 1).show();
        } else if (EmojiFilter.filterEmoji(name2)) {
            return false;//判断姓名是否包含有Emoji 表情
        } else if (num.equals("")) {
            ToastManager.getInstance().showToast(this, "证件号不能为空!");
        } else if (dateString.equals("")) {
            ToastManager.getInstance().showToast(this, "毕业时间不能为空!");
        } else if (schoolCode.equals("")) {
            ToastManager.getInstance().showToast(this, "您输入的学校未开通实名认证!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 判断输入的字符串是否包含特殊字符
     */
    public boolean isName(String name) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     * 收起软键盘
     */
    final void closeSoftSoftInput() {
        // Nothing is hidden when no view has focus, because there is no window token to pass.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    final void filterData(String filterStr) {
        // An empty filter returns the full list. Otherwise a school matches if its name contains
        // the text, or if its pinyin starts with it. For example, the input "b" keeps names whose
        // pinyin begins with b.
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // The list is shown only when at least one school matches, so typing text with no match
        // hides it.
        if (filterDateList.size() > 0) {
            lvSchool.setVisibility(View.VISIBLE);
        } else {
            lvSchool.setVisibility(View.GONE);
        }


        if (adapter != null)
            adapter.updateListView(filterDateList);
    }

    /**
     * 毕业时间转成yyyy年MM月
     */
    final String getTime(Date date) {
        SimpleDateFormat m = new SimpleDateFormat("yyyy年MM月");
        return m.format(date);
    }

    /**
     * 毕业时间转成yyyyMM
     */
    final String getTime2(Date date) {
        SimpleDateFormat n = new SimpleDateFormat("yyyyMM");
        return n.format(date);
    }

    /**
     * 毕业时间选择器初始化
     *
     * @param view 存放毕业时间的TextView控件
     */
    private void initTimer(final TextView view) {
        // Year-month picker limited to the span from 36 years before the current year up to the
        // current year. It opens on today and does not wrap around at the ends.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        timePicker.setRange(calendar.get(Calendar.YEAR) - 36, calendar.get(Calendar.YEAR));//时间限制
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        //时间选择后回调
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picker writes the readable text into the field and the yyyyMM form into
                // schoolDate. checkInputName checks the field text, and the request sends
                // schoolDate.
                view.setText(getTime(date));
                //提交时使用yyyyMM格式，例如：199105
                schoolDate = getTime2(date);
            }
        });
    }

    /**
     * 从服务器获取所有学校
     */
    private void getHttpSchooolData() {
        // Requests the school list with type "1", using the same single-parameter JSON wrapping as
        // the submit request.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        JSONObject json = new JSONObject(map);
        Map<String, String> params = new HashMap<>();
        params.put("(null)", json.toString());

        new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void result(String result, int status, String code, String msg) {
                try {
                    // 获取json数据
                    JSONObject json = new JSONObject(result);
                    // This callback's third argument is a String code, and only "000000" counts as
                    // success. Any other value shows the callback's msg as a toast.
                    if (code.equals("000000")) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String name = jsonArray.getJSONObject(i).getString("name");
                            String id = jsonArray.getJSONObject(i).getString("code");
                            SortModel sortModel = new SortModel();
                            sortModel.setName(name);
                            sortModel.setId(id);
                            // 汉字转换成拼音
                            String pinyin = characterParser.getSelling(name);
                            // The first pinyin letter, upper-cased, becomes the sort letter. Any
                            // first character outside A-Z, such as a digit, is grouped under "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                sortModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                sortModel.setSortLetters("#");
                            }
                            SourceDateList.add(sortModel);
                        }
                        // The adapter is built once, after all schools have been added. From then
                        // on, filterData pushes filtered subsets into it.
                        adapter = new SortAdapter(RealNameActivity.this, SourceDateList, 0);
                        lvSchool.setAdapter(adapter);
                    } else {
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code) {

            }
        }, this)).sendAsyncRequest("https://survey.example/auth/getSchoolList", params);
    }
}
