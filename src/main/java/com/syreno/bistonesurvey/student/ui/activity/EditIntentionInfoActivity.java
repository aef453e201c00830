/*
 * Lets a user add or edit a job intention (position, city and salary) and post it to a server.
 * onCreate binds the views first, then initData loads city, salary and position lists from
 * MyDatabase into two option pickers and a filterable list, and pre-fills the form when the TAG
 * extra is 1; only after that does setViewListener attach the listeners. Typing in the position
 * field filters the list and clears positionId, so a position counts only once it is picked from
 * the list. Submitting reads the three fields, checks them in checkInfo, and posts the chosen ids
 * with the resume id and TAG through postHttpIntention.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.BaseInfoBean;
import com.syreno.bistonesurvey.student.utils.sortlistview.CharacterParser;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortAdapter;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the salary and address fields, which open pickers
 * instead of taking typed text.
 */
public class EditIntentionInfoActivity extends BaseTitleBarActivity implements View.OnClickListener {

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);

        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                // All spaces are stripped, so a field holding only spaces becomes "" and fails
                // checkInfo; for example " 会计 " becomes "会计".
                position = edt_position.getText().toString().replaceAll(" ", "");
                city = edt_address.getText().toString();
                salary = edt_salary.getText().toString();
                if (checkInfo()) {
                    // The button stays unclickable while the request runs, which blocks duplicate
                    // posts; it is re-enabled in onError or when the server returns a non-zero
                    // code.
                    imgSubmit.setClickable(false);
                    postHttpIntention();
                }
            }
        });
        edt_salary.setOnClickListener(this);
        edt_address.setOnClickListener(this);
        edt_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even one character, drops the previously chosen id, so text that no
                // longer matches a picked entry cannot be submitted with a stale id.
                positionId = "";
                // Empty text hides the suggestion list rather than showing every position, so
                // filterData's empty-string branch is not reached from here.
                if (s.length() <= 0) {
                    lvPosition.setVisibility(View.GONE);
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
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel model = (SortModel) adapter.getItem(position);
                // setText fires onTextChanged, which clears positionId and calls filterData; the
                // name matches itself, so the list reappears. positionId and the list visibility
                // must therefore be set after this line.
                edt_position.setText(model.getName());
                edt_position.setSelection(edt_position.getText().length());
                positionId = model.getId();
                lvPosition.setVisibility(View.GONE);
                // filterData hid the submit icon while suggestions were shown, so it is restored
                // once a choice is made.
                findViewById(R.id.img_submit).setVisibility(View.VISIBLE);
                closeSoftSoftInput();
            }
        });
    }

    public void initData() {
        setupTitleBar(0, R.drawable.btn_back, getString(R.string.edit_intention_info));
        // The parser, source list and both pickers must exist before the loaders below, which fill
        // and configure them.
        characterParser = CharacterParser.getInstance();
        SourceDateList = new ArrayList<>();
        cityPicker = new OptionsPickerView<>(this);
        salaryPicker = new OptionsPickerView<>(this);
        getAddressListFromDB();
        getSalaryData();
        getPositionListFromDB();
        // Defaults to 2 when the extra is missing; only 1 pre-fills the form. The value is also
        // sent as "type" and picks the add or modify wording of the result dialogs.
        TAG = getIntent().getIntExtra("TAG", 2);
        rId = getIntent().getStringExtra("rid");
        // The listeners are not attached yet, so these setText calls do not clear positionId or
        // open the suggestion list.
        if (TAG == 1) {
            info = (BaseInfoBean) getIntent().getSerializableExtra("info");
            edt_position.setText(info.getJob_text());
            edt_salary.setText(info.getSalary_text());
            positionId = info.getJob_id();
            salaryId = info.getSalary();
            // City id "0" matches the picker's first "不限" entry, so it is shown with that label
            // instead of a city name.
            if (info.getCity_id_2().equals("0")) {
                edt_address.setText("不限");
                cityId = "0";
            } else {
                edt_address.setText(info.getCity_id_2_text());
                cityId = info.getCity_id_2();
            }
        }
    }

    public void initUI() {
        edt_position = (AutoCompleteTextView) findViewById(R.id.edt_position);
        edt_salary = (EditText) findViewById(R.id.edt_salary);
        edt_address = (EditText) findViewById(R.id.edt_address);
        lvPosition = (ListView) findViewById(R.id.lv_position);
        imgSubmit = (ImageView) findViewById(R.id.img_submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData uses views bound in initUI, and setViewListener runs last so
        // pre-filled text does not trigger the watcher.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_base_info;
    }

    ImageView imgSubmit;

    // 自动补全输入法
    AutoCompleteTextView edt_position;
    // position
    String position;
    // city
    String city;
    // salary
    String salary;
    // salary select
    OptionsPickerView salaryPicker;
    EditText edt_salary;
    //address
    EditText edt_address;
    //city_select
    OptionsPickerView cityPicker;
    /**
     * These ids, not the displayed texts, are what the server receives; each stays "" until a
     * picker, the list or the pre-fill sets it.
     */
    String salaryId = "";
    String cityId = "";
    String positionId = "";
    //position list view
    ListView lvPosition;
    int TAG;
    String rId;
    private BaseInfoBean info;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    SortAdapter adapter;

    /**
     * 加载城市列表
     */
    private ArrayList<ProvinceBean> city1Items = new ArrayList<>();
    /**
     * Row i holds the cities of province i in city1Items, so the two lists must always be appended
     * together.
     */
    ArrayList<ArrayList<ProvinceBean>> city2Items = new ArrayList<>();
    ArrayList<ProvinceBean> salaryList = new ArrayList<>();
    private List<Map<String, String>> positionMap;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_salary:
                closeSoftSoftInput();
                salaryPicker.show();
                break;
            case R.id.edt_address:
                closeSoftSoftInput();
                cityPicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 从数据库获取数据
     */
    private void getAddressListFromDB() {
        // Index 0 in both lists is the "不限" entry with id 0, giving the picker an option for any
        // city.
        ProvinceBean pro = new ProvinceBean(0, "不限", "", "");
        city1Items.add(pro);
        ArrayList<ProvinceBean> d = new ArrayList<>();
        d.add(new ProvinceBean(0, "不限", "", ""));
        city2Items.add(d);
        MyDatabase database = new MyDatabase(this);
        Cursor provinces = database.getProvinces();
        provinces.moveToFirst();
        while (!provinces.isAfterLast()) {
            String id = provinces.getString(0);
            String name = provinces.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(id), name, "", "");
            city1Items.add(provinceBean);
            // Each province's cities are loaded right away with its id, keeping city2Items aligned
            // with city1Items.
            city2Items.add(getCityFromDB(id, this));
            provinces.moveToNext();
        }

        cityPicker.setPicker(city1Items, city2Items, true);
        cityPicker.setTitle("选择城市");
        cityPicker.setCyclic(false, false, false);
        cityPicker.setCancleOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.dismiss();
            }
        });
        //默认选中第2项
        cityPicker.setSelectOptions(1, 1);
        //监听确定选择按钮
        cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                cityId = city2Items.get(options1).get(option2).getId() + "";
                edt_address.setText(city2Items.get(options1).get(option2).getName());
            }
        });
        provinces.close();
    }

    /**
     * read city list
     *
     * @param name     provinceID
     */
    private ArrayList<ProvinceBean> getCityFromDB(String name, Context context) {
        ArrayList<ProvinceBean> cities = new ArrayList<>();
        MyDatabase database = new MyDatabase(context);
        Cursor c = database.getCities(name);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String city_id = c.getString(0);
            String city_name = c.getString(1);
            ProvinceBean cityBean = new ProvinceBean(Integer.parseInt(city_id), city_name, "", "");
            cities.add(cityBean);
            c.moveToNext();
        }
        c.close();
        return cities;
    }

    /**
     * read position list
     */
    private void getPositionListFromDB() {
        positionMap = new ArrayList<>();

        MyDatabase database = new MyDatabase(this);
        Cursor positionNameList = database.getPositionList();
        String name;
        for (int i = 0; i < positionNameList.getCount(); i++) {
            String id = positionNameList.getString(0);
            name = positionNameList.getString(1);
            SortModel sortModel = new SortModel();
            sortModel.setName(name);
            sortModel.setId(id);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // The first pinyin character, upper-cased, is the section letter; anything outside A
            // to Z, such as a digit, is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            SourceDateList.add(sortModel);
            positionNameList.moveToNext();
        }
        database.close();
        positionNameList.close();
        // The adapter starts with the full list; filterData later hands it filtered subsets.
        adapter = new SortAdapter(this, SourceDateList,0);
        lvPosition.setAdapter(adapter);
    }

    /**
     * read salary list
     */
    private void getSalaryData() {
        MyDatabase database = new MyDatabase(this);
        Cursor c = database.getSalarys();
        for (int i = 0; i < c.getCount(); i++) {
            String id = c.getString(0);
            String salary = c.getString(1);
            // ProvinceBean is reused for salaries so the same picker type can show them.
            ProvinceBean salaryBean = new ProvinceBean(Integer.parseInt(id), salary, "", "");
            salaryList.add(salaryBean);
            c.moveToNext();
        }
        salaryPicker.setPicker(salaryList);
        salaryPicker.setTitle("选择薪资");
        salaryPicker.setCyclic(false);
        salaryPicker.setCancleOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salaryPicker.dismiss();
            }
        });
        salaryPicker.setSelectOptions(1, 1);
        //监听确定选择按钮
        salaryPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                //返回的分别是三个级别的选中位置
                salaryId = salaryList.get(option1).getId() + "";
                edt_salary.setText(salaryList.get(option1).getName());
            }
        });
    }

    /**
     * update intention
     */
    final void postHttpIntention() {
        // The keys and values are collected into one JSON object, not sent as separate form
        // fields.
        Map<String, String> params = new HashMap<>();
        params.put("reqcode", "19005");
        params.put("Userticket", "123");
        params.put("resume_id", rId);
        params.put("Job_id", positionId);
        params.put("city_id_2", cityId);
        params.put("salary", salaryId);
        params.put("type", TAG + "");
        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> postparams = new HashMap<>();
        // The whole JSON text is sent as the value of one form field.
        postparams.put("(null)", jsonObject.toString());
        OkHttpUtils.post()
                .url("http://jobs.example/qzz/job/addOrAlterJob")
                .params(postparams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only makes the button clickable again so the user can
                        // retry.
                        imgSubmit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            AlertDialogUtils utils = new AlertDialogUtils();
                            // Code 0 means success: a dialog closes the screen and a Message is
                            // posted on EventBus so any subscriber can refresh its intention data.
                            // The two branches differ only in the add or modify text.
                            if (code == 0) {
                                if (TAG == 0) {
                                    utils.creatDialogFinish(EditIntentionInfoActivity.this, "添加成功", findViewById(R.id.layout_root));
                                    Message message = new Message("Intention", "Intention");
                                    EventBus.getDefault().post(message);

                                } else {
                                    utils.creatDialogFinish(EditIntentionInfoActivity.this, "修改成功", findViewById(R.id.layout_root));
                                    Message message = new Message("Intention", "Intention");
                                    EventBus.getDefault().post(message);
                                }
                            } else {
                                // On a server-side failure the screen stays open and the button is
                                // enabled for another try.
                                imgSubmit.setClickable(true);
                                if (TAG == 0) {
                                    utils.creatDialog(EditIntentionInfoActivity.this, "添加失败", findViewById(R.id.layout_root));
                                } else {
                                    utils.creatDialog(EditIntentionInfoActivity.this, "修改失败", findViewById(R.id.layout_root));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    final void filterData(String filterStr) {
        // When the text is empty the full source list is used as is; otherwise a new list is
        // built, so SourceDateList itself is never changed.
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A position matches if its name contains the input anywhere or its pinyin starts
                // with it; typing "k" matches any name whose pinyin starts with k.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // The list and the submit icon are never shown together: suggestions hide the icon, and no
        // matches bring it back.
        if (filterDateList.size() > 0) {
            lvPosition.setVisibility(View.VISIBLE);
            findViewById(R.id.img_submit).setVisibility(View.GONE);
        } else {
            lvPosition.setVisibility(View.GONE);
            findViewById(R.id.img_submit).setVisibility(View.VISIBLE);
        }
        adapter.updateListView(filterDateList);
    }

    /**
     * 隐藏键盘
     */
    final void closeSoftSoftInput() {
        // Without a focused view there is no window token to hand the input method, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检查
     */
    final boolean checkInfo() {
        // Empty fields are checked first, so the invalid-position message appears only when text
        // is present but positionId is still "", meaning the text was typed rather than picked
        // from the list.
        if (position.equals("") || city.equals("") || salary.equals("")) {
            AlertDialogUtils utils = new AlertDialogUtils();
            utils.creatWriteDialog(this, "请填写完信息在保存成功！", findViewById(R.id.layout_root));
            return false;
        } else {
            if (positionId.equals("")) {
                AlertDialogUtils utils = new AlertDialogUtils();
                utils.creatWriteDialog(this, "您选择的职位无效，请重新选择", findViewById(R.id.layout_root));
                return false;
            }
        }
        return true;
    }

}
