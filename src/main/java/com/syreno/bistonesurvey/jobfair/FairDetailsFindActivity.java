/*
 * Drives a job-fair search screen that switches between a panel of hot and recent searches and a
 * company result list, and slides the search bar out or back in as the user drags vertically.
 * initUI binds the views, initData builds the lists and attaches adapters that share them, and
 * setViewListener wires the clicks, so the latter two need to run after initUI. A tap in either
 * search panel hides that panel, shows the result container and refills the results.
 * dispatchTouchEvent reads vertical drags and starts bar animations, while the animation callbacks
 * adjust visibility and margins; mIsTitleHide and mIsAnim are shared between them and allow only
 * one animation at a time. The time header opens a bottom popup with a wheel of time ranges, and
 * its dismiss listener restores the header style.
 */
package com.syreno.bistonesurvey.jobfair;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.CompanyListViewAdapter;
import com.syreno.adapter.FairHotFindAdapter;
import com.syreno.adapter.RecordFindAdapter;
import com.syreno.bean.CompanyListInfo;
import com.syreno.bistonesurvey.CompanyDetailsActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.view.WheelView;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：招聘会搜索界面
 */
@SuppressLint("NewApi")
public class FairDetailsFindActivity extends BaseActivity implements
        Animation.AnimationListener, View.OnClickListener {
    /**
     * Title-bar view whose click closes the screen via finish().
     */
    private TextView fair_title_right;
    private ListView lvHot, lvOld;
    /**
     * Panel holding the hot and recent search lists; it is hidden once either list is tapped, and
     * rly_find_fair (the results) is shown instead.
     */
    private LinearLayout ly_find;
    private RefreshListView lv_findFair;
    private CompanyListViewAdapter adapter_findFair;
    private RecordFindAdapter adapterOld;
    private FairHotFindAdapter adapterHot;
    /**
     * Row maps written under the key fairhot_name for hot rows and old_name for record rows,
     * filled once in getListWithHttp.
     */
    private List<Map<String, String>> list_hotFind, list_oldFind;
    /**
     * Result rows shared with adapter_findFair; they are cleared and refilled on each search-panel
     * tap.
     */
    private List<CompanyListInfo> list_findFair;
    private TextView tv_fairaddress;
    private TextView tv_fairtime;
    private TextView tv_fairType;
    private RelativeLayout rly_find_fair;

    private View layout_search;
    private boolean mIsTitleHide = false;// 搜索栏是否隐藏
    /**
     * Set in dispatchTouchEvent when an animation starts and cleared in onAnimationEnd; while
     * true, the drag logic ignores every touch.
     */
    private boolean mIsAnim = false;// 是否正在执行动画
    /**
     * Updated on every DOWN and MOVE, so each MOVE is compared with the previous event, not with
     * the down point.
     */
    private float lastX = 0;// 最后一次触屏事件：X坐标
    private float lastY = 0;// 最后一次触屏事件：Y坐标
    /**
     * Overlay shown while the time popup is open and hidden again by popTimeDismissListener.
     */
    private View view_background;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_fairdetails_find);
        fair_title_right = (TextView) findViewById(R.id.tv_fair_title_right);
        lvHot = (ListView) findViewById(R.id.lv_fairhot_find);// 热门搜索
        lvOld = (ListView) findViewById(R.id.lv_fairold_find);// 搜索记录
        lv_findFair = (RefreshListView) findViewById(R.id.lv_find_fair);
        ly_find = (LinearLayout) findViewById(R.id.ly_find1);
        rly_find_fair = (RelativeLayout) findViewById(R.id.rly_find_fair);
        layout_search = findViewById(R.id.layout_fairsearch);
        tv_fairaddress = (TextView) findViewById(R.id.tv_header_fairaddress);
        tv_fairtime = (TextView) findViewById(R.id.tv_header_fairtime);
        tv_fairType = (TextView) findViewById(R.id.tv_header_fairtype);
        view_background = findViewById(R.id.view_background);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_fairfind_title_bar));
        // The lists are created before getListWithHttp fills them and before the adapters wrap
        // them; the adapters hold these same instances, so later clear/add calls plus
        // notifyDataSetChanged update the views.
        list_hotFind = new ArrayList<Map<String, String>>();// 初始化热门搜索
        list_oldFind = new ArrayList<Map<String, String>>();// 初始化搜索记录
        list_findFair = new ArrayList<CompanyListInfo>();// 初始化搜索结果列表
        // Fills nine hot rows and three record rows in memory; nothing here is fetched over the
        // network.
        getListWithHttp();
        adapter_findFair = new CompanyListViewAdapter(this, list_findFair);
        adapterHot = new FairHotFindAdapter(this, list_hotFind, 0);// 热门搜索
        adapterOld = new RecordFindAdapter(this, list_oldFind);// 搜索记录
        lv_findFair.setAdapter(adapter_findFair);
        lvHot.setAdapter(adapterHot);
        lvOld.setAdapter(adapterOld);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The address and type headers get this listener too, but onClick has branches only for
        // the time header and the title-right view, so their clicks do nothing there.
        tv_fairaddress.setOnClickListener(this);
        tv_fairType.setOnClickListener(this);
        tv_fairtime.setOnClickListener(this);
        fair_title_right.setOnClickListener(this);
        lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position is not read, so any hot item produces the same result list.
                ly_find.setVisibility(View.GONE);
                rly_find_fair.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated taps from stacking results, so the refill always
                // leaves exactly ten rows.
                list_findFair.clear();
                getPositionListWithHttp();
                adapter_findFair.notifyDataSetChanged();
            }
        });
        lvOld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same switch to the result view as for hot searches; the record's position is
                // also unused.
                ly_find.setVisibility(View.GONE);
                rly_find_fair.setVisibility(View.VISIBLE);
                list_findFair.clear();
                getPositionListWithHttp();
                adapter_findFair.notifyDataSetChanged();
            }
        });
        lv_findFair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens company details with no extras, so the tapped row's data is not passed on.
                Intent intent = new Intent(FairDetailsFindActivity.this,
                        CompanyDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends rather than replaces, so a second call would give 18 hot and 6 record rows; initData
     * calls it once on fresh lists.
     */
    private void getListWithHttp() {
        for (int i = 0; i < 9; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("fairhot_name", "热门公司" + i);
            list_hotFind.add(map);
        }
        for (int i = 0; i < 3; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("old_name", "公司" + i);
            list_oldFind.add(map);
        }
    }

    /**
     * Appends ten CompanyListInfo rows whose fields are fixed except for the index suffix on the
     * name; callers clear list_findFair first.
     */
    private void getPositionListWithHttp() {
        for (int i = 0; i < 10; i++) {
            CompanyListInfo info = new CompanyListInfo();
            info.setCompany_name("乐意考集团" + i);
            info.setCompany_type("上市公司");
            info.setCompany_industry("移动互联网");
            info.setPosition_count("60个职位");
            info.setFair_status("A排22座");
            info.setCompany_address("北京市石景山");
            info.setFair_resum_status("简历可投递");
            list_findFair.add(info);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event reaches child views first, so lists still scroll and get taps; the result of
        // super is discarded and the method returns false on every path.
        super.dispatchTouchEvent(ev);// 不改变事件传递的默认处理，直接传递事件
        if (!mIsAnim) {// 没有动画时才处理
            int action = ev.getAction();// 触屏事件
            float eventX = ev.getX();// X坐标
            float eventY = ev.getY();// Y坐标
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = eventX;
                    lastY = eventY;
                    break;
                case MotionEvent.ACTION_MOVE:// 触屏移动
                    float disX = Math.abs(eventX - lastX);// X坐标偏移量的绝对值
                    float disY = Math.abs(eventY - lastY);// Y坐标偏移量的绝对值
                    boolean pullDown = eventY > lastY;// 是否是向下滑动
                    lastX = eventX;// 重新定义最后一次触屏事件
                    lastY = eventY;
                    // Example: a MOVE from (100,300) to (103,288) gives disX 3 and disY 12, so it
                    // counts as vertical; a Y step of exactly 8 does not. Slow drags whose
                    // consecutive steps stay at or under 8 never toggle the bar.
                    if (disX < 8 && disY > 8) {// 上下操作的偏移量 > 8，左右操作的 < 8
                        // 搜索栏显示且是向上滑动，隐藏搜索栏
                        if (!mIsTitleHide && !pullDown) {
                            // Upward drag while the bar is shown: push_top_in plays, and the flip
                            // below marks the bar as hidden.
                            Animation mAnimation = AnimationUtils.loadAnimation(
                                    this, R.anim.push_top_in);// 加载动画资源
                            mAnimation.setAnimationListener(this);
                            layout_search.startAnimation(mAnimation);// 开始动画
                        } else {
                            // 搜索栏隐藏且是向下滑动，显示搜索栏
                            if (mIsTitleHide && pullDown) {
                                // Downward drag while the bar is hidden: push_top_out plays to
                                // bring the bar back.
                                Animation mAnimation = AnimationUtils
                                        .loadAnimation(this,
                                                R.anim.push_top_out);// 加载动画资源
                                mAnimation.setAnimationListener(this);
                                layout_search.startAnimation(mAnimation);// 开始动画
                            } else {
                                // The drag direction matches the current state (for example upward
                                // while already hidden), so no animation starts and both flags
                                // stay unchanged.
                                return false;
                            }
                        }
                        // The flip happens here, before the animation's start callback runs on the
                        // next draw, so onAnimationStart and onAnimationEnd see the target state.
                        mIsTitleHide = !mIsTitleHide;// 改变搜索栏显/隐状态
                        mIsAnim = true;// 在没有执行完动画之前，不接受新的触屏事件
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only a hide leaves the bar GONE; after a show it stays VISIBLE, as set in
        // onAnimationStart.
        if (mIsTitleHide) {// 搜索栏应隐藏，则隐藏
            layout_search.setVisibility(View.GONE);
        }
        mIsAnim = false;// 动画结束后，才接受新的触屏事件
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible even for a hide so the slide-out is drawn; onAnimationEnd removes it
        // afterwards.
        layout_search.setVisibility(View.VISIBLE);// 动画开始时设置搜索栏可见
        // mIsTitleHide already holds the target state, and true means hiding, so the result list's
        // top margin drops to 0 to use the freed space.
        if (mIsTitleHide) {
            RelativeLayout.LayoutParams localObject = (RelativeLayout.LayoutParams) lv_findFair
                    .getLayoutParams();
            localObject.setMargins(0, 0, 0, 0);
            this.lv_findFair.setLayoutParams(localObject);
        } else {
            RelativeLayout.LayoutParams localObject = (RelativeLayout.LayoutParams) layout_search
                    .getLayoutParams();
            localObject.setMargins(0, 0, 0, 0);
            this.layout_search.setLayoutParams(localObject);

            // When the bar is shown, the list is pushed down by the find_search dimension so that
            // it starts below the bar.
            RelativeLayout.LayoutParams localObject2 = (RelativeLayout.LayoutParams) this.lv_findFair.getLayoutParams();
            localObject2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.find_search), 0, 0);
            this.lv_findFair.setLayoutParams(localObject2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_fairtime:
                tv_fairtime
                        .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.up_arrows),
                                null);
                tv_fairtime.setTextColor(getResources().getColor(
                        R.color.title_bar));
                // The wheel's choice is only logged in onSelected and is not applied to the
                // results.
                final String[] time = {"不限", "3天之内",
                        "1周之内", "1个月之内", "一个月前"};

                View timeView = LayoutInflater.from(FairDetailsFindActivity.this).inflate(R.layout.scroll_selector_view, null);
                TextView tvTitle = (TextView) timeView.findViewById(R.id.tv_pop_title);
                tvTitle.setText("时间");

                final WheelView wvTime = (WheelView) timeView.findViewById(R.id.wheel_view_wv);
                wvTime.setOffset(2);
                wvTime.setItems(Arrays.asList(time));
                wvTime.setSeletion(3);
                wvTime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        Log.d("find", "[Dialog]selectedIndex: " + selectedIndex
                                + ", item: " + item);
                    }
                });

                // The popup is full width and 230 dp tall after PixelUtils.dip2px; the final true
                // makes it focusable.
                PopupWindow popTime = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dip2px(FairDetailsFindActivity.this, 230), true);
                // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
                popTime.setBackgroundDrawable(new BitmapDrawable());
                // 设置点击弹框外部，弹框消失
                popTime.setFocusable(true);
                // Shown at the bottom centre of the window, using rly_find_fair as the parent
                // view.
                popTime.showAtLocation((View) FairDetailsFindActivity.this.findViewById(R.id.rly_find_fair), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The overlay stays until popTimeDismissListener hides it.
                view_background.setVisibility(View.VISIBLE);
                // 弹框销毁时设置弹框中控件的格式
                popTime.setOnDismissListener(new popTimeDismissListener());
                break;
            case R.id.tv_fair_title_right:
                // The title-right view closes the screen.
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the styling applied when the time popup opened: it restores the down arrow and the
     * trans_five_black colour on the time header and hides the overlay.
     */
    class popTimeDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            tv_fairtime.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.drawable.down_arrows),
                    null);
            tv_fairtime.setTextColor(getResources().getColor(
                    R.color.trans_five_black));
            view_background.setVisibility(View.GONE);
        }
    }
}
