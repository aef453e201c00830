/*
 * A bottom popup for picking cities grouped by province. The constructor loads every province and
 * its cities from the local database into listCity. Each city whose name appears in the passed-in
 * citys list is marked checked and gets a removable chip TextView in flyCity, which is also
 * recorded in listTextView. Tapping a chip unchecks every city with that name, removes the chip,
 * and refreshes the count label and the expandable list. Cancel and OK run the caller's listeners,
 * and a touch released above the inner panel dismisses the popup.
 */
package com.syreno.bistonesurvey.student.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.CityBean;
import com.syreno.bistonesurvey.student.ui.adapter.FindExpandableAdapter;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.syreno.bistonesurvey.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPopupWindow extends PopupWindow {

	private TextView tvCancel,tvOk;
	View mMenuView;

	/**
	 * Province entries, each with its city list. Filled once by getAddressListFromDB during
	 * construction and then given to the adapter, so the checked flags that chip listeners clear
	 * are on these same ProvinceBean objects.
	 */
	List<CityBean> listCity = new ArrayList<CityBean>();
	TextView tvCount;
	ImageView imgUp;
	private ExpandableListView lv ;
	FlowLayout flyCity;
	/**
	 * Names of cities to show as already chosen. They are compared with exact, case-sensitive
	 * equals against database city names, and read only while the constructor loads cities.
	 */
	private List<String> citys = new ArrayList<String>();
	/**
	 * One chip per preselected city, in the order added. Its size is the number shown in tvCount.
	 */
	List<TextView> listTextView = new ArrayList<TextView>();
	FindExpandableAdapter adapterCity;
	/**
	 * False while flyCity is shown, which is the initial state; true after imgUp has collapsed it.
	 */
	boolean status = false;

	public SelectCityPopupWindow(Activity context, OnClickListener itemsOnClick,OnClickListener listenerOk , List<String> citys) {
		super(context);
		this.citys = citys;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
		mMenuView = inflater.inflate(R.layout.layout_select_city, null);
		tvCancel = (TextView) mMenuView.findViewById(R.id.tvCancel);
		tvOk = (TextView) mMenuView.findViewById(R.id.tvOk);
		tvCount = (TextView) mMenuView.findViewById(R.id.tvCount);
		imgUp = (ImageView) mMenuView.findViewById(R.id.imgUp);
		lv = (ExpandableListView) mMenuView.findViewById(R.id.lvChooseIndustry);
		// flyCity must be looked up before getAddressListFromDB, because chips for preselected
		// cities are added to it while cities load.
		flyCity = (FlowLayout) mMenuView.findViewById(R.id.flyCity);
		// Must run before tvCount and the adapter are set up, since both read listCity and
		// listTextView. Example: citys holding two names that both exist in the database gives two
		// chips and a count of 2.
		getAddressListFromDB(context);
		tvCount.setText(listTextView.size()+"");
		// The list, layout, chip list and count label are passed by reference, so the adapter and
		// the chip listeners work on the same objects.
		adapterCity = new FindExpandableAdapter(context, listCity,flyCity, listTextView, tvCount);
		lv.setAdapter(adapterCity);
		adapterCity.notifyDataSetChanged();
		
		// Toggles the chip area: the first tap hides flyCity and shows the down icon, and the next
		// tap restores it.
		imgUp.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(status){
					status = false;
					imgUp.setImageResource(R.drawable.sz_up);
					flyCity.setVisibility(View.VISIBLE);
				}else{
					status = true;
					imgUp.setImageResource(R.drawable.sz_down);
					flyCity.setVisibility(View.GONE);
				}
			}
		});
		tvCancel.setOnClickListener(itemsOnClick);
		tvOk.setOnClickListener(listenerOk);
		// 设置SelectCityPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectCityPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectCityPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectCityPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectCityPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// Set because the popup uses a background drawable; the color comes from the black color
		// resource.
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		// 设置SelectCityPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured from ll_popup's parent, while y is measured from mMenuView.
				// With a panel top of 300, a release at y 120 dismisses, and a release at y 400
				// does not.
				int height = mMenuView.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so the root view consumes all touches it receives,
				// not only the release that dismisses.
				return true;
			}
		});

	}
	/**
	 * Creates one chip with the given text and click listener, styles it, adds it to fly, and
	 * records it in listTextView so the count and removal code can find it.
	 */
	private void addTextViewLable(final Activity context, String itemName ,int id ,OnClickListener listener, FlowLayout fly ) {
		TextView textView = new TextView(context);	
		
		textView.setText(itemName);
		// The city id becomes the view id.
		textView.setId(id);
		textView.setOnClickListener(listener);
		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setClickable(true);
		textView.setFocusable(true); 
		textView.setGravity(Gravity.CENTER);
		// 3dp and 10dp are converted to pixels for this screen. They serve as vertical and
		// horizontal padding, and 3dp also serves as every margin.
		int pm00 = PixelUtils.dip2px(context, 3);
		int pm01 = PixelUtils.dip2px(context, 10);
		textView.setPadding(pm01, pm00, pm01, pm00);
		textView.setBackgroundResource(R.drawable.shape_tv_find_lbab);
		textView.setTextColor(context.getResources().getColor(R.color.gray_deep));
		
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(pm00, pm00, pm00, pm00);
		fly.addView(textView, textParams);
		listTextView.add(textView);

	}
	/**
	 * Reads each province row as column 0 id and column 1 name, and attaches that province's
	 * cities through getCityFromDB. An empty cursor leaves listCity empty, because isAfterLast is
	 * already true after moveToFirst.
	 */
	private void getAddressListFromDB(Activity context)
	  {
	    MyDatabase helper = new MyDatabase(context);
	    Cursor cursor = helper.getProvinces();
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast())
	    {
	      String provinceId = cursor.getString(0);
	      String provinceName = cursor.getString(1);
	      CityBean cityBean = new CityBean(provinceName, provinceId, getCityFromDB(provinceId,context));
	      listCity.add(cityBean);
	      cursor.moveToNext();
	    }
	    cursor.close();
	  }
	/**
	 * Builds one ProvinceBean per city row of the given province, checked when its name is in
	 * citys. As a side effect it adds a removable chip for each match. It opens its own MyDatabase
	 * on every call, once per province.
	 */
	private ArrayList<ProvinceBean> getCityFromDB(String provinceId , final Activity context){

		ArrayList<ProvinceBean> cityBean;
		cityBean = new ArrayList<ProvinceBean>();
	    MyDatabase helper = new MyDatabase(context);
	    Cursor cursor = helper.getCities(provinceId);
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast())
	    {
	      String cityId = cursor.getString(0);
	      String cityName = cursor.getString(1);
	      boolean isCkeced = false ;
	      // With an empty citys nothing is checked and no chip is made.
	      if(citys.size()>0){
	    	  for(int i=0 ;i<citys.size();i++){
	    		  if(cityName.equals(citys.get(i))){
	    			  isCkeced = true;
	    				// Integer.parseInt throws NumberFormatException if a city id is not
	    				// numeric, which aborts construction.
	    				addTextViewLable(context, cityName, Integer.parseInt(cityId), new OnClickListener() {
							
							// Unchecks every city with the tapped chip's name in any province,
							// then drops the chip from the layout and from listTextView, and
							// refreshes the count and the list.
							public void onClick(View v) {
								  TextView tv = (TextView) v;
								  String name = tv.getText().toString();
								  for(int i=0;i<listCity.size();i++){
									  for(int j=0 ; j <listCity.get(i).getCityList().size() ; j++){
										  ProvinceBean bean = listCity.get(i).getCityList().get(j);
										  if(bean.getName().equals(name)){
											  bean.setChecked(false);
										  }
									  }
								  }
								  flyCity.removeView(tv);
								  for(int i=0;i<listTextView.size();i++){
									  if(listTextView.get(i).getText().toString().equals(name)){
										  listTextView.remove(i);
									  }
								  }
								  tvCount.setText(listTextView.size()+"");
								  // adapterCity is assigned in the constructor, before the popup
								  // can receive any click.
								  adapterCity.notifyDataSetChanged();
							}
						}, flyCity);
	    		  }
	    	  }
	      }else{
	    	  isCkeced = false;
	      }
	      ProvinceBean bean = new ProvinceBean(Integer.parseInt(cityId), cityName, isCkeced);
	      cityBean.add(bean);
	      cursor.moveToNext();
	    }
	    cursor.close();
	    return cityBean;
	}
	/**
	 * Returns the list passed to the constructor itself, not a copy.
	 */
	public List<String> getCitys() {
		return citys;
	}

	/**
	 * Replacing the list after construction does not change which cities were checked, since citys
	 * is read only while loading.
	 */
	public void setCitys(List<String> citys) {
		this.citys = citys;
	}

	/**
	 * Returns the live chip list, so callers see later removals.
	 */
	public List<TextView> getListTextView() {
		return listTextView;
	}

	public void setListTextView(List<TextView> listTextView) {
		this.listTextView = listTextView;
	}
	
}
