/*
 * Hosts the bottom tab bar and swaps the fragment shown in rl_fragments when a tab is tapped. Four
 * radio buttons and a resume image behave as one selection by hand: each click clears the others
 * and calls switchContent, which hides the current fragment and adds or shows the target.
 * mFragment tracks the visible fragment. Fragments are created lazily and tagged with their class
 * name so that restoreFragments can find them after recreation. The Me tab and the resume image
 * need a login; without one, a login prompt appears instead.
 */
package com.syreno.bistonesurvey;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.syreno.bistonesurvey.student.ui.fragment.FindFragment;
import com.syreno.fragment.HomeFragment;
import com.syreno.fragment.JobFairFragment;
import com.syreno.fragment.MeFragment;
import com.syreno.fragment.SResumeFragment;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.utils.shadowUtils.ShadowProperty;
import com.syreno.utils.shadowUtils.ShadowViewHelper;
import com.framework.project.base.BaseActivity;

@SuppressLint("CutPasteId") public class MainFragmentActivity extends BaseActivity implements View.OnClickListener  {

	private RadioButton rbt_main_home,rbt_main_jobfair,rbt_main_find,rbt_main_me;
	private ImageView  img_resume;
	private LinearLayout ly_main_bar,ly_shadow;
	
	private HomeFragment homeFragment;
	private JobFairFragment  jobFairFragment;
	private FindFragment findFragment;
	private SResumeFragment  resumeFragment;
	private MeFragment  meFragment;
	
	/**
	 * The visible fragment. switchContent hides it when switching and compares against it to skip
	 * a switch that changes nothing.
	 */
	private Fragment mFragment;
	
	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_frament_main);
		
		// Both fields look up ly_main_bar, so the shadow and the touch listener act on the same
		// view.
		ly_shadow=(LinearLayout)findViewById(R.id.ly_main_bar);
		ly_main_bar=(LinearLayout)findViewById(R.id.ly_main_bar);
		rbt_main_home=(RadioButton)findViewById(R.id.rbt_main_home);
		rbt_main_jobfair=(RadioButton)findViewById(R.id.rbt_main_jobfair);
		rbt_main_find=(RadioButton)findViewById(R.id.rbt_main_find);
		rbt_main_me=(RadioButton)findViewById(R.id.rbt_main_me);
		img_resume=(ImageView)findViewById(R.id.img_main_resume);
		
		// Any extras at all open the resume screen first; no extras, or no intent, open home.
		if(getIntent()!=null){  // 带参数跳转过来时显示简历界面
			Bundle extras=getIntent().getExtras();
			if(extras==null){
				initFragments();
			}
			else {
				initSResumeFragments(); // 完善简历界面
			}
		}
		else{
			initFragments();
		}
		
	}
	
	private void initSResumeFragments() {
		rbt_main_home.setChecked(false);
		rbt_main_jobfair.setChecked(false);
		rbt_main_find.setChecked(false);
		rbt_main_me.setChecked(false);
		img_resume.setBackgroundResource(R.drawable.resume_min);
		// A null savedInstanceState creates and commits a new fragment; otherwise the existing
		// fragments are looked up by tag rather than created again.
		if(savedInstanceState == null){
			resumeFragment = new SResumeFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.rl_fragments,resumeFragment,SResumeFragment.class.getName()).commit();
			mFragment=resumeFragment;
		}else{
			restoreFragments();
		}
	}

	private void restoreFragments() {
		FragmentManager fm = getSupportFragmentManager();
		homeFragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getName());
		jobFairFragment = (JobFairFragment) fm.findFragmentByTag(JobFairFragment.class.getName());
		findFragment = (FindFragment) fm.findFragmentByTag(FindFragment.class.getName());
		resumeFragment = (SResumeFragment) fm.findFragmentByTag(SResumeFragment.class.getName());
		meFragment = (MeFragment) fm.findFragmentByTag(MeFragment.class.getName());
		// Array order breaks ties: if several fragments are added and not hidden, the last one in
		// this list becomes mFragment. If none qualifies, mFragment keeps its earlier value.
		for (Fragment f : new Fragment[]{homeFragment, jobFairFragment, findFragment, resumeFragment, meFragment}) {
			if (f != null && f.isAdded() && !f.isHidden()) {
				mFragment = f;
			}
		}
	}

	private void initFragments() {
		if(savedInstanceState == null){
			homeFragment =new HomeFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.rl_fragments,homeFragment,HomeFragment.class.getName()).commit();
			mFragment=homeFragment;
		}else{
			restoreFragments();
		}
		
	}
	
	private void switchContent(final Fragment fromFrag,final Fragment toFrag){
	     // The outgoing fragment is hidden rather than removed, so each tab keeps its state. A
	     // fragment is added, with its class name as tag, only on its first visit; after that it
	     // is shown again.
	     if(mFragment != toFrag){
	    	 mFragment = toFrag;
	    	 FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    	 if(!toFrag.isAdded()){
	    		 transaction.hide(fromFrag).add(R.id.rl_fragments,toFrag,toFrag.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中  
	    	 }else{    
	    		transaction.hide(fromFrag).show(toFrag).commit(); // 隐藏当前的fragment，显示下一个  
	    	 }
	     }
	}
	
	@Override
	public void initData() {
		super.initData();
		setShadowBar();
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rbt_main_home.setOnClickListener(this);
		rbt_main_jobfair.setOnClickListener(this);
		rbt_main_find.setOnClickListener(this);
		rbt_main_me.setOnClickListener(this);
		img_resume.setOnClickListener(this);
		// Touches that reach the bar itself are consumed, so they don't fall through to the
		// fragment beneath it.
		ly_main_bar.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	/**
	 * 设置底部栏阴影
	 */
	private void setShadowBar(){
		// 区域阴影
		ShadowProperty shadowProperty = new ShadowProperty().setShadowColor(0x40000000).setShadowRadius(PixelUtils.dip2px(this, 3));
		ShadowViewHelper.bindShadowHelper(shadowProperty, ly_shadow);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly_shadow.getLayoutParams();
		// Negative margins equal to the shadow offset push the bar outward on the left, right and
		// bottom edges.
		lp.leftMargin = -shadowProperty.getShadowOffset();
		lp.rightMargin = -shadowProperty.getShadowOffset();
		lp.bottomMargin = -shadowProperty.getShadowOffset();
		ly_shadow.setLayoutParams(lp);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.rbt_main_home:
			// The checked state is read after the click. The other three buttons are cleared here
			// to keep a single tab selected, and the resume icon switches to its unchecked image.
			if(rbt_main_home.isChecked()){
				rbt_main_jobfair.setChecked(false);
				rbt_main_find.setChecked(false);
				rbt_main_me.setChecked(false);
				img_resume.setBackgroundResource(R.drawable.resume_min_unchecked);
		    	if(homeFragment==null){
		    		homeFragment = new HomeFragment();
		    	}
				switchContent(mFragment,homeFragment);
			}
			break;
		case R.id.rbt_main_jobfair:
			if(rbt_main_jobfair.isChecked()){
				rbt_main_home.setChecked(false);
				rbt_main_find.setChecked(false);
				rbt_main_me.setChecked(false);
				img_resume.setBackgroundResource(R.drawable.resume_min_unchecked);
				if(jobFairFragment==null){
					jobFairFragment = new JobFairFragment();
				}
		    	switchContent(mFragment,jobFairFragment);
			}
			break;
		case R.id.rbt_main_find:
			if(rbt_main_find.isChecked()){
				rbt_main_home.setChecked(false);
				rbt_main_jobfair.setChecked(false);
				rbt_main_me.setChecked(false);
				img_resume.setBackgroundResource(R.drawable.resume_min_unchecked);
				if(findFragment==null){
					findFragment = new FindFragment();
				}
				switchContent(mFragment,findFragment);
			}
			break;
		case R.id.rbt_main_me:
			// When logged out, the Me button is unchecked again and a login dialog is shown, and
			// the current fragment stays visible.
			if(SystemInfo.getLoginStatue(this)){
				if(rbt_main_me.isChecked()){
					rbt_main_home.setChecked(false);
					rbt_main_jobfair.setChecked(false);
					rbt_main_find.setChecked(false);
					img_resume.setBackgroundResource(R.drawable.resume_min_unchecked);
					if(meFragment==null){
						meFragment = new MeFragment();
					}
					switchContent(mFragment,meFragment);
				}
			}else{
				rbt_main_me.setChecked(false);
				AlertDialogUtils.showLoginJumpDialog(this,this,null,null,true);
			}
			break;
		// The image has no checked state, so every click while logged in selects the resume screen
		// and clears all four tabs.
		case R.id.img_main_resume: 
			if(SystemInfo.getLoginStatue(this)){
				rbt_main_home.setChecked(false);
				rbt_main_jobfair.setChecked(false);
				rbt_main_find.setChecked(false);
				rbt_main_me.setChecked(false);
				img_resume.setBackgroundResource(R.drawable.resume_min);
				if(resumeFragment==null){
					resumeFragment = new SResumeFragment();
				}
				switchContent(mFragment,resumeFragment);
			}else {
				AlertDialogUtils.showLoginJumpDialog(this,this,null,null,true);
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press brings up the exit dialog; repeats from a held key fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AlertDialogUtils.showExitDialog(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
