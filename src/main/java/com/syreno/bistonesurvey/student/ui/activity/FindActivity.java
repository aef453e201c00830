/*
 * Shows a job search screen where the user picks a city, a position type, a salary and a major,
 * then opens FindResultActivity with the chosen criteria, and keeps a short search history in a
 * local table. onCreate runs initUI to bind views, then initData to build the pickers, load the
 * history and read salary and major options from the local database, then setViewListener to wire
 * the clicks. City and position type are picked in popup windows; their confirm listeners join the
 * selected texts, and separately the view ids, with "、" into a TextView and an id field. Salary
 * and major are picked with OptionsPickerView, whose select listeners fill the matching TextView
 * and id fields. Each criterion row shows an arrow that flips up when its picker opens and back
 * down on confirm, cancel or dismiss.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.database.DatabaseUtil;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.FindListBean;
import com.syreno.bistonesurvey.student.bean.RecordBean;
import com.syreno.bistonesurvey.student.ui.adapter.FindRecordAdapter;
import com.syreno.bistonesurvey.student.view.PositionTypePopupWindow;
import com.syreno.bistonesurvey.student.view.SelectCityPopupWindow;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 搜索
 */
public class FindActivity extends BaseTitleBarActivity implements View.OnClickListener {
    // 搜索记录
    List<RecordBean> listRecord = new ArrayList<>();
    /**
     * Wraps the same listRecord instance, so refilling it through queryRecord or clearing it
     * followed by notifyDataSetChanged updates the history list on screen.
     */
    private FindRecordAdapter adapterRecord;

    private Button btnFind; // 查找按钮
    // 薪资选择器
    OptionsPickerView salaryPicker;
    /**
     * Id of the confirmed salary option as text, empty until the salary picker confirms; it is
     * saved with the history row and put into the RecordBean sent to the results screen.
     */
    String salaryId = "";
    String salary;

    // 专业类型选择器
    OptionsPickerView majorPicker;

    /**
     * Texts of the last confirmed cities, handed to each new SelectCityPopupWindow; the confirm
     * listener clears and refills it.
     */
    List<String> citys = new ArrayList<>();// 返回的选择器上的文字

    /**
     * Same role as citys, but for the position type popup and its confirm listener.
     */
    List<String> positionList = new ArrayList<>(); // 职位类型文字集合
    ArrayList<ProvinceBean> salaryList = new ArrayList<>();// 薪资集合

    /**
     * Kept parallel with major2Items: entry i of major2Items is the child list of entry i here,
     * and index 0 of both is the "不限" entry added before any database rows.
     */
    ArrayList<ProvinceBean> major1Items = new ArrayList<>();
    ArrayList<ArrayList<ProvinceBean>> major2Items = new ArrayList<>();
    /**
     * major1 and major2 hold the names, and majorId1 and majorId2 the ids, set by the major
     * picker's select listener; tvMajor shows them as "major1/major2".
     */
    String major1 = "";
    String major2 = "";
    String majorId1 = "";
    String majorId2 = "";
    /**
     * 搜索条件  实体
     */
    private FindListBean listFind = new FindListBean();

    private ListView lvRecord;
    SelectCityPopupWindow popupWindowCity;
    PositionTypePopupWindow popupWindowPosition;
    private DatabaseUtil databaseUtil;
    /**
     * View ids of the TextViews returned by the city popup, joined with "、"; for example, views
     * with ids 3 and 7 give "3、7". positionId is built the same way by the position popup.
     */
    String cityId = "";
    String positionId = "";
    /**
     * Name of the history table, passed to every DatabaseUtil call on this screen.
     */
    private static final String tableName = "home_findTable";
    TextView tvCity;
    TextView tvType;
    TextView tvSalary;
    TextView tvMajor;

    ImageView imgCity;
    ImageView imgType;
    ImageView imgSalary;
    ImageView imgMajor;

    @Override
    public int fromLayout() {
        return R.layout.ac_find;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    /**
     * Must run after initUI because it sets the adapter on lvRecord, and the two pickers must
     * exist before getSalaryData and getMajorTypeFromDB configure them.
     */
    public void initData() {
        setupTitleBar(0, 0, "搜索");
        salaryPicker = new OptionsPickerView(this);

        majorPicker = new OptionsPickerView(this);

        //从数据库获取搜索数据
        databaseUtil = new DatabaseUtil(this);
        // Fills listRecord from the history table before the adapter is built around it.
        databaseUtil.queryRecord(listRecord, tableName);
        adapterRecord = new FindRecordAdapter(this, listRecord, databaseUtil);
        lvRecord.setAdapter(adapterRecord);
        getSalaryData();
        getMajorTypeFromDB(this);

    }

    /**
     * Binds every view field; initData and setViewListener both dereference these, so this must
     * run first.
     */
    public void initUI() {

        tvCity = (TextView) findViewById(R.id.find_job_city);
        tvType = (TextView) findViewById(R.id.find_job_type);
        tvSalary = (TextView) findViewById(R.id.find_salary);
        tvMajor = (TextView) findViewById(R.id.find_major);

        imgCity = (ImageView) findViewById(R.id.imgCity);
        imgType = (ImageView) findViewById(R.id.imgType);
        imgSalary = (ImageView) findViewById(R.id.imgSalary);
        imgMajor = (ImageView) findViewById(R.id.imgMajor);

        btnFind = (Button) findViewById(R.id.btn_find);

        lvRecord = (ListView) findViewById(R.id.find_record_lv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order initUI, initData, setViewListener is required: each step uses fields set by
        // the one before.
        super.onCreate(savedInstanceState);

        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_job_city_rl:// 工作城市选择
                imgCity.setImageResource(R.mipmap.arrow_up);
                // A new popup is built on every open with the current citys, so the previous
                // confirmed choice is handed back to it.
                popupWindowCity = new SelectCityPopupWindow(this, itemsOnClickCancel, itemsOnClick, citys);
                // Anchored at the bottom centre of the screen's root view; the dismiss listener
                // below puts the arrow back however the popup closes.
                popupWindowCity.showAtLocation((View) findViewById(R.id.findResult_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindowCity.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        imgCity.setImageResource(R.mipmap.arrow_down);
                    }
                });
                break;
            case R.id.find_job_type_rl:// 工作类型选择
                imgType.setImageResource(R.mipmap.arrow_up);
                popupWindowPosition = new PositionTypePopupWindow(this, itemsOnClickPositionCancel, itemsOnClickPosition, positionList);
                popupWindowPosition.showAtLocation((View) findViewById(R.id.findResult_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindowPosition.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        imgType.setImageResource(R.mipmap.arrow_down);
                    }
                });
                break;
            case R.id.find_salary_rl:// 薪资要求选择
                imgSalary.setImageResource(R.mipmap.arrow_up);
                // The arrow goes back down in the salary select listener or in
                // onSalaryCancleClick.
                salaryPicker.show();
                break;
            case R.id.find_major_rl:// 专业选择
                imgMajor.setImageResource(R.mipmap.arrow_up);
                majorPicker.show();
                break;
            case R.id.btn_find:// 查找
                // The criteria are read back from the TextViews, so only what the confirm or
                // select listeners wrote there is searched.
                String city = tvCity.getText().toString();
                String type = tvType.getText().toString();
                String salary = tvSalary.getText().toString();
                String major = tvMajor.getText().toString();

                // With all four fields empty the search stops here with a toast and nothing is
                // saved or opened.
                if (city.equals("") && type.equals("") && salary.equals("") && major.equals("")) {
                    Toast.makeText(this, "条件不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                StringBuffer buffer = new StringBuffer();

                if (!city.equals("")) {
                    buffer.append(city + "+");
                }
                if (!type.equals("")) {
                    buffer.append(type + "+");
                }
                if (!salary.equals("")) {
                    buffer.append(salary + "+");
                }
                if (!major.equals("")) {
                    buffer.append(major + " ");
                }
                // The history keeps city, type and salary only: a search by major alone saves no row.
                if (!(city + type + salary).isEmpty()) {
                    // hasRecord skips saving a city/type/salary triple that is already stored;
                    // when the loaded history holds five or more rows, deleteOne removes one row
                    // before the insert, so the list stays short.
                    if (!databaseUtil.hasRecord(city, type, salary, tableName)) {
                        if (listRecord.size() >= 5) {
                            databaseUtil.deleteOne(tableName);
                        }
                        databaseUtil.InsertRecord(city, type, salary, cityId, positionId, salaryId);
                    }
                }

                RecordBean findBean = new RecordBean(city, type, salary, cityId, positionId, salaryId);

                Intent intent2 = new Intent(FindActivity.this, FindResultActivity.class);
                // Sent under the key "findData", the same key the history item click uses, so
                // FindResultActivity reads both paths the same way.
                intent2.putExtra("findData", findBean);
                startActivity(intent2);
                break;
            case R.id.empty_tv:// 清空搜索记录
                // Clears the in-memory list and the table, then refreshes the ListView so it shows
                // no rows.
                listRecord.clear();
                databaseUtil.deleteAll(tableName);// 清空数据库
                adapterRecord.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 选择城市点击事件
     */
    private View.OnClickListener itemsOnClickCancel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every click dismisses the popup first; only tvCancel sets the arrow here, and the
            // dismiss listener set in onClick also restores it.
            popupWindowCity.dismiss();
            switch (v.getId()) {
                case R.id.tvCancel:
                    imgCity.setImageResource(R.mipmap.arrow_down);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindowCity.dismiss();
            switch (v.getId()) {
                case R.id.tvOk:
                    // citys is rebuilt in the popup's order while the display text and the id
                    // string are built side by side, with "、" between items and none after the
                    // last; for example "A" and "B" give "A、B".
                    citys.clear();
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer nameBuffer = new StringBuffer();
                    for (int i = 0; i < popupWindowCity.getListTextView().size(); i++) {
                        TextView tv = popupWindowCity.getListTextView().get(i);
                        citys.add(tv.getText().toString());
                        buffer.append(tv.getText().toString());
                        nameBuffer.append(tv.getId() + "");
                        if (i != popupWindowCity.getListTextView().size() - 1) {
                            buffer.append("、");
                            nameBuffer.append("、");
                        }
                    }
                    tvCity.setText(buffer);
                    cityId = nameBuffer.toString();
                    imgCity.setImageResource(R.mipmap.arrow_down);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 工作类型点击事件
     */
    private View.OnClickListener itemsOnClickPositionCancel = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same pattern as the city cancel listener, keyed on city_cancle.
            popupWindowPosition.dismiss();
            switch (v.getId()) {
                case R.id.city_cancle:
                    imgType.setImageResource(R.mipmap.arrow_down);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener itemsOnClickPosition = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindowPosition.dismiss();
            switch (v.getId()) {
                // Rebuilds positionList, the joined text and positionId exactly as the city
                // confirm listener does.
                case R.id.city_sure:
                    positionList.clear();
                    StringBuffer buffer = new StringBuffer();
                    StringBuffer nameBuffer = new StringBuffer();
                    for (int i = 0; i < popupWindowPosition.getListTextView().size(); i++) {
                        TextView tv = popupWindowPosition.getListTextView().get(i);
                        positionList.add(tv.getText().toString());
                        buffer.append(tv.getText().toString());
                        nameBuffer.append(tv.getId() + "");
                        if (i != popupWindowPosition.getListTextView().size() - 1) {
                            buffer.append("、");
                            nameBuffer.append("、");
                        }
                    }
                    tvType.setText(buffer);
                    positionId = nameBuffer.toString();
                    imgType.setImageResource(R.mipmap.arrow_down);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从本地数据库获取专业 依赖参数  专业类型id
     *
     * @param mid 专业类型id
     */
    private ArrayList<ProvinceBean> getMajorFromDB(String mid, Context context) {
        // Reads column 0 as the id and column 1 as the name; an empty cursor makes isAfterLast
        // true at once, giving an empty list, and a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        ArrayList<ProvinceBean> arrayList = new ArrayList<>();
        Cursor data = new MyDatabase(context).getMajorList(mid);
        data.moveToFirst();
        while (!data.isAfterLast()) {
            String id = data.getString(0);
            String name = data.getString(1);
            arrayList.add(new ProvinceBean(Integer.parseInt(id), name, "", ""));
            data.moveToNext();
        }
        data.close();
        return arrayList;
    }

    /**
     * 从数据库获取专业类型
     */
    private void getMajorTypeFromDB(Context context) {
        // The "不限" entry goes into both lists at index 0 so the picker's first-level and
        // second-level positions stay aligned with the database rows that follow.
        ProvinceBean firstProvince = new ProvinceBean(0, "不限", "", "");
        major1Items.add(firstProvince);
        ArrayList<ProvinceBean> firstProvinceChild = new ArrayList<>();
        firstProvinceChild.add(new ProvinceBean(0, "不限", "", ""));
        major2Items.add(firstProvinceChild);

        // 1从数据库获取
        Cursor dataList = new MyDatabase(context).getMajorSort();
        dataList.moveToFirst();
        while (!dataList.isAfterLast()) {
            String id = dataList.getString(0);
            String name = dataList.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(id), name, "", "");
            // 获取二级菜单
            major1Items.add(provinceBean);
            // Runs one child query per first-level row, keeping major2Items in step with
            // major1Items.
            major2Items.add(getMajorFromDB(id, context));
            dataList.moveToNext();
        }
        // 获取专业类型
        majorPicker.setPicker(major1Items, major2Items, true);
        // 设置选择器标题
        majorPicker.setTitle("选择专业");
        // 设置不循环
        majorPicker.setCyclic(false, false, false);
        // 设置取消按钮
        majorPicker.setCancleOnclickListener(new onCancleClick());
        // Starts the wheels at index 1 on each level, which at the top level is the first database
        // row after "不限".
        majorPicker.setSelectOptions(1, 1); // 初始化专业类型显示二级专业
        majorPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes major1Items and major2Items together and option2 the child
                // list; options3 is not used because the picker has two levels.
                major1 = major1Items.get(options1).getName();
                major2 = major2Items.get(options1).get(option2).getName();
                majorId1 = major1Items.get(options1).getId() + "";
                majorId2 = major2Items.get(options1).get(option2).getId() + "";
                // 显示所选专业
                tvMajor.setText(major1 + "/" + major2);
                imgMajor.setImageResource(R.mipmap.arrow_down);
            }
        });

        dataList.close();
    }

    /**
     * 从数据库获取薪资
     */
    private void getSalaryData() {
        // 1 从数据库获取
        Cursor salarys = new MyDatabase(this).getSalarys();
        // Walks the cursor getCount times, reading id and name from columns 0 and 1 and moving to
        // the next row each pass.
        for (int i = 0; i < salarys.getCount(); i++) {
            String id = salarys.getString(0);
            String name = salarys.getString(1);
            ProvinceBean provinceBean = new ProvinceBean(Integer.parseInt(id), name, "", "");
            salaryList.add(provinceBean);
            salarys.moveToNext();
        }
        salaryPicker.setPicker(salaryList);
        // 设置选择的薪资标题
        salaryPicker.setTitle("选择薪资");
        // 设置不循环
        salaryPicker.setCyclic(false);
        // 设置取消按钮
        salaryPicker.setCancleOnclickListener(new onSalaryCancleClick());
        // Starts the salary picker at index 1.
        salaryPicker.setSelectOptions(1, 1);
        salaryPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                salaryId = salaryList.get(options1).getId() + "";
                salary = salaryList.get(options1).getName();
                tvSalary.setText(salary);
                imgSalary.setImageResource(R.mipmap.arrow_down);
            }
        });
    }

    /**
     * 选择器点击取消事件
     */
    class onCancleClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the major picker and resets its arrow; the select listener does the same
            // reset after a choice.
            majorPicker.dismiss();
            imgMajor.setImageResource(R.mipmap.arrow_down);
        }
    }

    /**
     * 选择器点击取消事件
     */
    class onSalaryCancleClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes the salary picker and resets its arrow, the same reset the salary select
            // listener performs.
            salaryPicker.dismiss();
            imgSalary.setImageResource(R.mipmap.arrow_down);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history when the screen comes back, so a row inserted by the last search
        // appears after returning from the results screen.
        databaseUtil.queryRecord(listRecord, tableName);// 改变后再调用一下
        adapterRecord.notifyDataSetChanged();
    }

    public void setViewListener() {
        findViewById(R.id.find_job_city_rl).setOnClickListener(this);
        findViewById(R.id.find_job_type_rl).setOnClickListener(this);
        findViewById(R.id.find_salary_rl).setOnClickListener(this);
        findViewById(R.id.find_major_rl).setOnClickListener(this);

        findViewById(R.id.empty_tv).setOnClickListener(this);
        btnFind.setOnClickListener(this);
        // The first listener given to the base class's setClickListener closes this screen; the
        // second one is null.
        setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }, null);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent2 = new Intent(FindActivity.this, FindResultActivity.class);
                // Sends the stored history entry itself, cast to Serializable for putExtra,
                // instead of reading the current TextViews.
                intent2.putExtra("findData", (Serializable) listRecord.get(position));
                startActivity(intent2);
            }
        });
    }
}
