/*
 * Runs a job-fair search screen: initUI looks up the views, initData fills in-memory hot and
 * recent-search lists and binds them and an empty result list to their adapters, and
 * setViewListener wires the taps. initData and setViewListener use the view fields that initUI
 * sets, so initUI has to run first. Tapping a hot or recent entry swaps the search panel for the
 * result list and refills that list. Vertical drags seen in dispatchTouchEvent slide the search
 * bar out or back in, with the animation callbacks fixing visibility and margins. The address and
 * time headers open bottom popups, and their dismiss listeners restore the header style.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.FairHotFindAdapter;
import com.syreno.adapter.RecordFindAdapter;
import com.syreno.adapter.SchoolFairListViewAdapter;
import com.syreno.adapter.SelectChildAdapter;
import com.syreno.adapter.SelectGroupAdapter;
import com.syreno.bean.FairInfo;
import com.syreno.bean.SelectChildInfo;
import com.syreno.bean.SelectGroupInfo;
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
 * 类描述：招聘会查找
 */
@SuppressLint("NewApi")
public class FairFindActivity extends BaseActivity implements Animation.AnimationListener, View.OnClickListener {

	private ListView lvHot,lvOld;
	private RefreshListView lv_findFair;
	private ListView lvGroup, lvChild;
	private List<Map<String, String>> list_hotFind, list_oldFind;
	private FairHotFindAdapter adapterHot;
	private RecordFindAdapter adapterOld;
	private SchoolFairListViewAdapter adapter_findFair;
	private List<FairInfo> list_findFair;
	private LinearLayout ly_find;
	private RelativeLayout rly_find_fair;
	/**
	 * True once the search bar has been told to hide. It is flipped when the animation starts, so
	 * the animation callbacks already see the target state.
	 */
	private boolean mIsTitleHide = false;
    /**
     * Set while a bar animation runs. dispatchTouchEvent ignores all gestures until onAnimationEnd
     * clears it, so animations never overlap.
     */
    private boolean mIsAnim = false;
    /**
     * Last touch position, updated on ACTION_DOWN and on every ACTION_MOVE. dx and dy therefore
     * measure movement between two events, not the whole drag.
     */
    private float lastX = 0;
    private float lastY = 0;
    private TextView fair_title_right,tv_fairaddress,tv_fairtime,tv_fairType; 
    private View layout_search,view_background;
    private PopupWindow popAddress;
    private SelectGroupAdapter groupAdapter;
    private SelectChildAdapter childAdapter;
    private List<SelectGroupInfo> selectGroupInfos;
    /**
     * One child list per address group, filled by getData and emptied when the address popup is
     * dismissed.
     */
    private List<SelectChildInfo> childInfos,childInfos1,childInfos2,childInfos3,childInfos4;
    private int positionout;
	@Override
	public void initUI() {
		super.initUI();

		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.activity_fair_find);

		fair_title_right = (TextView) findViewById(R.id.tv_fair_title_right);
		lvHot = (ListView) findViewById(R.id.lv_fairhot_find);
		lvOld = (ListView) findViewById(R.id.lv_fairold_find);
		lv_findFair = (RefreshListView) findViewById(R.id.lv_find_fair);
		ly_find = (LinearLayout) findViewById(R.id.ly_find1);
		rly_find_fair = (RelativeLayout) findViewById(R.id.rly_find_fair);
		layout_search=findViewById(R.id.layout_fairsearch);
		tv_fairaddress=(TextView) findViewById(R.id.tv_header_fairaddress);
		tv_fairtime=(TextView) findViewById(R.id.tv_header_fairtime);
		tv_fairType=(TextView) findViewById(R.id.tv_header_fairtype);
		view_background=findViewById(R.id.view_background);
		
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_fairfind_title_bar));

		// The lists are created before getListWithHttp fills them and before the adapters take
		// them. The adapters share these list objects, so a later clear or add plus a notify call
		// shows up on screen.
		list_hotFind = new ArrayList<Map<String, String>>();
		list_oldFind = new ArrayList<Map<String, String>>();
		list_findFair = new ArrayList<FairInfo>();
		selectGroupInfos = new ArrayList<SelectGroupInfo>();
		childInfos = new ArrayList<SelectChildInfo>();
		childInfos1= new ArrayList<SelectChildInfo>();
		childInfos2= new ArrayList<SelectChildInfo>();
		childInfos3= new ArrayList<SelectChildInfo>();
		childInfos4= new ArrayList<SelectChildInfo>();
		// Adds 9 hot entries and 3 recent entries.
		getListWithHttp();

		// list_findFair is still empty here; it is filled only when a hot or recent entry is
		// tapped.
		adapter_findFair = new SchoolFairListViewAdapter(FairFindActivity.this, list_findFair);
		adapterHot= new FairHotFindAdapter(FairFindActivity.this, list_hotFind,0);
		adapterOld = new RecordFindAdapter(FairFindActivity.this, list_oldFind);

		lv_findFair.setAdapter(adapter_findFair);
		lvHot.setAdapter(adapterHot);
		lvOld.setAdapter(adapterOld);

	}


	//获得数据
	private void getData() {
		// Builds child lists of 5, 7, 9, 11 and 13 entries, then five groups that link to them in
		// that order. Nothing here clears first, so this relies on the address dismiss listener
		// having emptied all six lists since the last call.
		for (int i = 0; i < 5; i++) {
			SelectChildInfo info=new SelectChildInfo();
			info.setId(i+"");
			info.setName("北京"+i);
			childInfos.add(info);
		}
		for (int i = 0; i < 7; i++) {
			SelectChildInfo info=new SelectChildInfo();
			info.setId(i+"");
			info.setName("北京"+i);
			childInfos1.add(info);
		}
		for (int i = 0; i < 9; i++) {
			SelectChildInfo info=new SelectChildInfo();
			info.setId(i+"");
			info.setName("北京"+i);
			childInfos2.add(info);
		}
		for (int i = 0; i < 11; i++) {
			SelectChildInfo info=new SelectChildInfo();
			info.setId(i+"");
			info.setName("北京"+i);
			childInfos3.add(info);
		}
		for (int i = 0; i < 13; i++) {
			SelectChildInfo info=new SelectChildInfo();
			info.setId(i+"");
			info.setName("北京"+i);
			childInfos4.add(info);
		}
		for (int i = 0; i < 5; i++) {
			
			SelectGroupInfo info=new SelectGroupInfo();
			info.setId(i+"");
			info.setName("主菜单"+i);
			
			// Group i gets child list i by index, e.g. group 2 gets childInfos2 with 9 entries.
			if (i==0) {
				info.setChildList(childInfos);
			}
			if (i==1) {
				info.setChildList(childInfos1);
			}
			if (i==2) {
				info.setChildList(childInfos2);
			}
			if (i==3) {
				info.setChildList(childInfos3);
			}
			if (i==4) {
				info.setChildList(childInfos4);
			}
			selectGroupInfos.add(info);
			
		}
	}
	
    //默认选择北京
	private void selectDefult()
	{
		// Needs groupAdapter and lvChild already set, which onClick does before calling this.
		// groupAdapter was built over the still-empty selectGroupInfos, so the data is added first
		// and the adapter is then invalidated to redraw.
		getData();
		groupAdapter.setSelectedPosition(0);
		groupAdapter.notifyDataSetInvalidated();
		// Shows the children of group 0 (5 entries) as the default selection.
		childAdapter=new SelectChildAdapter(FairFindActivity.this, selectGroupInfos.get(0).getChildList(), 0);
		lvChild.setAdapter(childAdapter);
		// onClick replaces this listener with the working child listener right after this method
		// returns.
		lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void setViewListener() {

		super.setViewListener();
	    tv_fairaddress.setOnClickListener(this);
	    tv_fairType.setOnClickListener(this);
	    tv_fairtime.setOnClickListener(this);
		fair_title_right.setOnClickListener(this);
		// Both the hot and recent lists act the same whatever the tapped position: hide the search
		// panel, show the results, clear them, then append 10 entries. Clearing first stops
		// repeated taps from stacking 20 or 30 rows.
		lvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ly_find.setVisibility(View.GONE);
				rly_find_fair.setVisibility(View.VISIBLE);
				list_findFair.clear();
				getPositionListWithHttp();
				adapter_findFair.notifyDataSetChanged();

			}
		});
		lvOld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ly_find.setVisibility(View.GONE);
				rly_find_fair.setVisibility(View.VISIBLE);
				list_findFair.clear();
				getPositionListWithHttp();
				adapter_findFair.notifyDataSetChanged();
			}
		});
		lv_findFair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the detail screen without extras, whichever row was tapped.
				Intent intent = new Intent(FairFindActivity.this,FairDetailsActivity.class);
				startActivity(intent);
			}
		});

	}
 
	private void getListWithHttp() {

		// The two lists use different map keys, "fairhot_name" and "old_name".
		for (int i = 0; i < 9; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("fairhot_name", "热门招聘会"+i);
			this.list_hotFind.add(map);
		}
		 for (int i = 0; i < 3; i++) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("old_name", "招聘会"+i);
		this.list_oldFind.add(map);
		 }
	}

	private void getPositionListWithHttp() {

		// Appends 10 entries without clearing. Callers clear list_findFair first.
		for (int i = 0; i < 10; i++) {
			FairInfo info=new FairInfo();
			info.setRecruitmentTitle("北京招聘会"+i);
			info.setHoldAddress("北京石景山"+i);
			info.setHoldTime("2016年1月22日");
			info.setCorganizers("北京市");
			info.setOrganizers("乐意考");
			info.setCareerObject("不限");
			info.setCompanyCount("33个");
			info.setSendFair("简历预投递");
			
			this.list_findFair.add(info);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// super runs first so child views still get every event. Its result is dropped, and false
		// is returned in all cases.
		super.dispatchTouchEvent(event);
		// Gestures during a running animation are ignored and do not update lastX or lastY.
		if (!mIsAnim) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            boolean isScrollDown = false;
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastY 300, y 288, x moved 3 gives dy 12 and dx 3, an upward drag. If
                // the bar is shown, push_top_in plays and the bar hides. A steady drag moving 8 px
                // or less per event never triggers.
                float dy = Math.abs(y - lastY);
                float dx = Math.abs(x - lastX);
                if (y > lastY) {
                    isScrollDown = true;
                }
                lastY = y;
                lastX = x;
                // 触发动画效果
                if (dx < 8 && dy > 8 && !mIsTitleHide && !isScrollDown) {
                    Animation anim = AnimationUtils.loadAnimation(this,
                            R.anim.push_top_in);
                    anim.setAnimationListener(this);
                    layout_search.startAnimation(anim);
                } else if (dx < 8 && dy > 8 && mIsTitleHide && isScrollDown) {
                    Animation anim = AnimationUtils.loadAnimation(this,
                            R.anim.push_top_out);
                    anim.setAnimationListener(this);
                    layout_search.startAnimation(anim);
                } else {
                    break;
                }
                // Reached only when an animation started, because the else branch breaks out
                // first.
                mIsTitleHide = !mIsTitleHide;
                mIsAnim = true;
                break;
            default:
                break;
            }
        }
        return false;
    }

	@Override
	public void onAnimationStart(Animation animation) {
		// The bar stays visible for either direction while it animates. When hiding, the result
		// list margin goes to 0 so the list takes the bar's space. When showing, the list is
		// pushed down by find_search so it sits below the bar.
		layout_search.setVisibility(View.VISIBLE);
        if (mIsTitleHide) {
        	RelativeLayout.LayoutParams lp1 = 
        		(RelativeLayout.LayoutParams)lv_findFair.getLayoutParams();
            lp1.setMargins(0, 0, 0, 0);
            lv_findFair.setLayoutParams(lp1);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) 
            		layout_search.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            layout_search.setLayoutParams(lp);
            
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) 
            		lv_findFair.getLayoutParams();
            lp1.setMargins(0,getResources().
            		getDimensionPixelSize(R.dimen.find_search), 0, 0);
            lv_findFair.setLayoutParams(lp1);
        }
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// After a hide animation the bar becomes GONE only at the end, so it stays visible while
		// it slides.
		if (mIsTitleHide) {
            layout_search.setVisibility(View.GONE);
        }
        mIsAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fair_title_right:
			finish();
			break;
		case R.id.tv_header_fairaddress:
			// Header shows the up arrow and highlight colour while its popup is open; the dismiss
			// listener reverts both.
			tv_fairaddress.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.up_arrows), null);
			tv_fairaddress.setTextColor(getResources().getColor(
					R.color.title_bar));
			View addressView = LayoutInflater.from(this).inflate(
					R.layout.scroll_selector_view, null);
			((TextView) addressView.findViewById(R.id.tv_pop_title))
					.setText("地点");
			((WheelView) addressView.findViewById(R.id.wheel_view_wv)).setVisibility(View.GONE);
			addressView.findViewById(R.id.layout_common_view).setVisibility(View.VISIBLE);
			// Height is 230 dp converted to pixels. A background drawable plus focusable lets a
			// touch outside close the popup on older Android versions.
			popAddress = new PopupWindow(addressView, LayoutParams.MATCH_PARENT,
					PixelUtils.dip2px(this, 230), true);
			popAddress.setBackgroundDrawable(new BitmapDrawable());
	        popAddress.setFocusable(true);
	        popAddress.showAtLocation((View) findViewById(R.id.rly_find_fair),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        // Made visible while a popup is open and hidden again in each dismiss listener.
	        view_background.setVisibility(View.VISIBLE);
			popAddress.setOnDismissListener(new popAddressDismissListener());
			
			// A new view is inflated on each opening, so these fields are rebound to the new
			// popup's lists each time.
			lvGroup=(ListView) addressView.findViewById(R.id.lv_grup);
			lvChild=(ListView) addressView.findViewById(R.id.lv_child);
			groupAdapter=new SelectGroupAdapter(FairFindActivity.this, selectGroupInfos, 2);
			lvGroup.setAdapter(groupAdapter);
			selectDefult();
			lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					positionout=position;
					groupAdapter.setSelectedPosition(position);
					groupAdapter.notifyDataSetChanged();
					// A group tap rebuilds the child adapter over that group's list, e.g. position
					// 4 shows 13 entries.
					childAdapter=new SelectChildAdapter(FairFindActivity.this, selectGroupInfos.get(position).getChildList(), 0);
					lvChild.setAdapter(childAdapter);
				}
			});
			
			lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A child tap only marks the row as selected.
					childAdapter.setSelectedPosition(position);
					childAdapter.notifyDataSetChanged();
				}
			});
			break;
		case R.id.tv_header_fairtime:
			tv_fairtime.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.up_arrows), null);
			tv_fairtime.setTextColor(getResources().getColor(
					R.color.title_bar));
			final String[] time = {"不限","3天之内","1周之内","1个月之内","一个月前"};
			View timeView = LayoutInflater.from(this).inflate(
					R.layout.scroll_selector_view, null);
			((TextView) timeView.findViewById(R.id.tv_pop_title))
					.setText("时间");
			WheelView wvTime=((WheelView) timeView.findViewById(R.id.wheel_view_wv));
			wvTime.setOffset(2);
			wvTime.setItems(Arrays.asList(time));
			wvTime.setSeletion(3);
			// The selection is only logged; no field stores it.
			wvTime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    Log.d("find", "[Dialog]selectedIndex: "
							+ selectedIndex + ", item: " + item);
				}
             });
			 // Held only in a local variable; its dismiss listener handles the restore.
			 PopupWindow popTime = new PopupWindow(timeView, LayoutParams.MATCH_PARENT,
						PixelUtils.dip2px(this, 230), true);
			 popTime.setBackgroundDrawable(new BitmapDrawable());
			 popTime.setFocusable(true);
			 popTime.showAtLocation((View) findViewById(R.id.rly_find_fair),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			 view_background.setVisibility(View.VISIBLE);
			 popTime.setOnDismissListener(new popTimeDismissListener());
    
		break;	
		default:
			break;
		}
	}
	/**
	 * Restores the address header style and empties the group and child data, so the next
	 * opening's getData starts from empty lists. lvGroup and lvChild still point at the dismissed
	 * popup's lists here.
	 */
	class popAddressDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			tv_fairaddress.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.down_arrows), null);
			tv_fairaddress.setTextColor(getResources().getColor(
					R.color.trans_five_black));
			view_background.setVisibility(View.GONE);			
			selectGroupInfos.clear();
			childInfos.clear();
			childInfos1.clear();
			childInfos2.clear();
			childInfos3.clear();
			childInfos4.clear();
			lvGroup.setSelection(0);
			lvChild.setSelection(0);
		}
	}
	/**
	 * Restores the time header style and hides the background view; the time popup keeps no data
	 * to reset.
	 */
	class popTimeDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			tv_fairtime.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.down_arrows), null);
			tv_fairtime.setTextColor(getResources().getColor(
					R.color.trans_five_black));
			view_background.setVisibility(View.GONE);
		}
	}

}
