/*
 * Shows and saves the basic section of a resume: name, phone, email, birth month, sex, and whether
 * the user is a fresh graduate. initUI looks up the views, and initData fills them from a
 * ResumeBaseInfo passed in the intent, so initData depends on initUI having run first. The
 * radio-group listeners keep the sex and yingjie code strings in step with the checked buttons.
 * Saving checks that every field is filled, validates the formats, then sends the fields through
 * UserBusines. The result comes back in onBusinessSucc or onBusinessFail.
 */
package com.syreno.bistonesurvey.resume;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.ResumeBaseInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;
import com.syreno.bistonesurvey.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简历中基本信息界面的编辑
 *
 */
@SuppressLint("ResourceAsColor")
public class EditBaseInfoActivity extends BaseActivity implements View.OnClickListener{
	
	
	private EditText edt_name,edt_phone,edt_email;//姓名,电话,邮箱
	private TextView tv_birthday;//birthday
	private RadioGroup rdp_sex,rdp_yingjie;//性别 ,应届毕业生
	private RadioButton rbt_man,rbt_woman;//男，女
	private RadioButton rbt_yingjie_yes,rbt_yingjie_no;
	
	private RelativeLayout rly_title_left;//title
	
	private TextView tv_tilte_right;//保存
	
	/**
	 * Read from the intent extra "TAG", which defaults to 2; only the value 1 pre-fills the form,
	 * and any other value leaves it empty.
	 */
	private int TAG;//判断编辑是新建或保存
	private ResumeBaseInfo baseInfo;//基本信息结构体
	
	/**
	 * Hold the "0"/"1" codes sent to the server as sex and graduate; an empty string means no
	 * choice yet, which blocks saving.
	 */
	private String sex="",yingjie="";//性别，应届
	
	
	@Override
	public void initUI() {
		super.initUI();
		
		setContentView(R.layout.activity_edit_base_info);
		
		//标题
		TextView tv_title_content = (TextView)findViewById(R.id.tv_title_content);
		tv_title_content.setText(getResources().getString(R.string.edit_base));
		tv_tilte_right=(TextView)findViewById(R.id.tv_title_right);
		tv_tilte_right.setText(R.string.save);
		rly_title_left = (RelativeLayout)findViewById(R.id.rly_title_left);
		edt_name=(EditText)findViewById(R.id.edt_edit_name);//名字
		edt_phone=(EditText)findViewById(R.id.edt_edit_phone);//电话
		edt_email=(EditText)findViewById(R.id.edt_edit_email);//电子邮箱
		tv_birthday=(TextView)findViewById(R.id.tv_edit_birthday);//出生日期
		rdp_sex=(RadioGroup)findViewById(R.id.rdg_edit_sex);//性别
		rdp_yingjie=(RadioGroup)findViewById(R.id.rdg_edit_yingjie);//应届毕业生
		rbt_man =(RadioButton)findViewById(R.id.rbt_sex_man);//男
		rbt_woman=(RadioButton)findViewById(R.id.rbt_sex_woman);//女
		rbt_yingjie_no=(RadioButton)findViewById(R.id.rbt_yingjie_no);//应届否
		rbt_yingjie_yes=(RadioButton)findViewById(R.id.rbt_yingjie_yes);//应届是
		
		
	}
	
	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		TAG=getIntent().getIntExtra("TAG", 2);//0为新建，1为保存
		if(TAG==1){//保存
			baseInfo=(ResumeBaseInfo)getIntent().getSerializableExtra("info");
			
			// The stored birthday is split on "-", e.g. "1995-06-01" gives {"1995","06","01"}; a
			// value with fewer than two parts makes date[1] throw.
			String[] date=baseInfo.getBirthday().split("-");
			
			edt_name.setText(baseInfo.getName());
			// Puts the cursor at the end of the pre-filled name.
			Editable ea=edt_name.getText();
			Selection.setSelection(ea, ea.length());
			
			edt_phone.setText(baseInfo.getPhone());
			edt_email.setText(baseInfo.getEmail());
			tv_birthday.setText(date[0]+"年"+date[1]+"月");
			// Sex code 1 checks the woman button and 0 checks the man button; any other code
			// leaves both unchecked and sex empty, so saving is refused until one is picked.
			if(baseInfo.getSex()==1){
				sex="1";
				rbt_woman.setChecked(true);
				rbt_woman.setTextColor(getResources().getColor(R.color.edit_red_sex));
			}else if(baseInfo.getSex()==0){
				sex="0";
				rbt_man.setChecked(true);
				rbt_man.setTextColor(getResources().getColor(R.color.title_bar));
			}
			
			// Same mapping for the graduate flag: 1 is yes, 0 is no, and anything else leaves
			// yingjie empty.
			if(baseInfo.getYingJie()==1){
				yingjie="1";
				rbt_yingjie_yes.setChecked(true);
				rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.write));
			}else if(baseInfo.getYingJie()==0){
				yingjie="0";
				rbt_yingjie_no.setChecked(true);
				rbt_yingjie_no.setTextColor(getResources().getColor(R.color.write));
			}
		}
	}

	
	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		tv_tilte_right.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		
		// Besides storing the code, each change colours the chosen button and greys the other one.
		rdp_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbt_sex_man:
					sex="0";
					rbt_man.setTextColor(getResources().getColor(R.color.title_bar));
					rbt_woman.setTextColor(getResources().getColor(R.color.gray_edit_hint));
					break;

				case R.id.rbt_sex_woman:
					sex="1";
					rbt_man.setTextColor(getResources().getColor(R.color.gray_edit_hint));
					rbt_woman.setTextColor(getResources().getColor(R.color.edit_red_sex));
					break;
				}
			}
		});
		
		rdp_yingjie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbt_yingjie_no:
					yingjie="0";
					rbt_yingjie_no.setTextColor(getResources().getColor(R.color.write));
					rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.gray_edit_hint));
					break;

				case R.id.rbt_yingjie_yes:
					yingjie="1";
					rbt_yingjie_no.setTextColor(getResources().getColor(R.color.gray_edit_hint));
					rbt_yingjie_yes.setTextColor(getResources().getColor(R.color.write));
					break;
				}
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.rly_title_left:
			finish();
			break;
		// The keyboard is closed first so it does not cover the date picker dialog.
		case R.id.tv_edit_birthday://弹出选取时间框
			closeSoftSoftInput();
			AlertDialogUtils.StartTime(tv_birthday, EditBaseInfoActivity.this, findViewById(R.id.ly_edit_base));
			break;
		case R.id.tv_title_right://保存
			closeSoftSoftInput();
			String name=edt_name.getText().toString();
			String birthday=tv_birthday.getText().toString();
			String phone=edt_phone.getText().toString();;
			String email=edt_email.getText().toString();;
			// Any empty field, or an unset sex or graduate choice, shows a dialog instead of
			// validating; a name of only spaces passes here and is caught only after spaces are
			// stripped in checkInput.
			if(name.equals("")||birthday.equals("")||phone.equals("")
					||email.equals("")||sex.equals("")||yingjie.equals("")){
				AlertDialogUtils dialog=new AlertDialogUtils();
				dialog.creatWriteDialog(this, "请全部填写完成后在进行保存哦！",findViewById(R.id.ly_edit_base));
			}else{
				if(checkInput()){//通过验证之后，保存至服务器
					postHttpBase();
				}
			}
			
			break;
		}
	}
	
	
	@Override
	public void onBusinessSucc(int reqCode, Object result) {
		super.onBusinessSucc(reqCode, result);
		// On success a Message tagged "base" is posted on the default EventBus before the
		// confirmation dialog is shown.
		Message msg=new Message("base",1);
		EventBus.getDefault().post(msg);
		AlertDialogUtils dialog_utils=new AlertDialogUtils();
		dialog_utils.creatDialogFinish(this, "保存成功", findViewById(R.id.ly_edit_base));
		
	}

	@Override
	public void onBusinessFail(int reqCode, Object result) {
		super.onBusinessFail(reqCode, result);
		AlertDialogUtils dialog_utils=new AlertDialogUtils();
		dialog_utils.creatDialog(this, "保存失败!", findViewById(R.id.ly_edit_base));
	}
	
	
	private void postHttpBase(){
		// Year and month are cut from the birthday text by fixed positions, which fits the
		// "YYYY年MM月" form that initData writes: "1995年06月" gives year "1995" and month "06", sent
		// as "1995-06-1". Text shorter than 7 characters makes substring throw.
		String time= tv_birthday.getText().toString();
		
		
		String year=time.substring(0, 4);
		String month=time.substring(5, 7);
		
		
		showProgressDialog(true);
		UserBusines business=new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		// The record is keyed by the infoID and uID of the user returned by
		// SystemInfo.getCurrentUser.
		requestMap.put("info_id", SystemInfo.getCurrentUser(this).infoID);//infoID
		requestMap.put("uid", SystemInfo.getCurrentUser(this).uID);//uId
		// Spaces are removed from name, phone and email before sending, while checkInput validated
		// phone and email with any spaces still in them.
		requestMap.put("real_name", edt_name.getText().toString().replaceAll(" ", ""));//姓名
		requestMap.put("sex",sex);//性别
		requestMap.put("birthday", year+"-"+month+"-"+1);//生日
		requestMap.put("phone", edt_phone.getText().toString().replaceAll(" ", ""));//电话号码
		requestMap.put("email", edt_email.getText().toString().replaceAll(" ", ""));//email
		requestMap.put("graduate", yingjie);//是否应届毕业生
		requestMap.put("type", "stu_user_info_edit");
		business.setMap(requestMap);
		
		business.startRequest();
	}
	
	
	/**
	 * 保存之前的格式判断
	 */
	private boolean checkInput(){
		// Returns true only when all three checks pass; otherwise it shows a toast for the first
		// failing check, in the order name, phone, email.
		boolean Flag=false;
		String name=edt_name.getText().toString().replaceAll(" ", "");
		String emil=edt_email.getText().toString();
		String phone=edt_phone.getText().toString();
		
		// isName returns true when a forbidden character is present, so a true result means the
		// name is rejected.
		if(isName(name)){
			ToastManager.getInstance().showToast(this, "姓名中不能包含特殊符号!");
		}else if(!isPhone(phone)){
			ToastManager.getInstance().showToast(this, "请输入有效的联系电话号码!");
		}else if(!isEmail(emil)){
			ToastManager.getInstance().showToast(this, "请输入正确的邮箱地址!");
		}else{
			Flag=true;
		}
	
		
		return Flag;
	}
	
	
	public boolean isName(String str)
	{
	   // The character class lists ASCII and full-width punctuation; find() succeeds on any single
	   // occurrence anywhere, so a name such as "张三!" is rejected.
	   String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		  // 返回实现给定的正则表达式的匹配器
		  Matcher m = p.matcher(str);
		  return m.find();
	}
	
	
	public boolean isUrl(String str){//验证url地址
		 // Matches the whole string: an http, https or ftp scheme, a host ending in a dot and 2 to
		 // 4 letters, an optional port, and an optional path.
		 String regex="(http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?";
		 Pattern p = Pattern.compile(regex);
		   // 返回实现给定的正则表达式的匹配器
		  Matcher m = p.matcher(str);
	return m.matches();
	}
	
	
	public boolean isPhone(String str) {//验证手机号码
		// Two forms are accepted: an 11-digit mobile number that starts with 1 and then 3 to 9,
		// e.g. "13812345678", or a landline of 10 to 12 digits that starts with 0 and then a
		// nonzero digit, e.g. "01012345678". No hyphens or spaces are allowed in either form.
		String phone="^1[3-9][0-9]\\d{8}$|^0[1-9]{1}[0-9]{1,2}[0-9]{7,8}$";
		Pattern p = Pattern.compile(phone);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	public  boolean isEmail(String user){  

	    String  check="^(([0-9a-zA-Z]+)|([0-9a-zA-Z]+[_.0-9a-zA-Z-]*[0-9a-zA-Z-]+))@([a-zA-Z0-9-]+[.])+([a-zA-Z]+)$"; 
	    Pattern regex=Pattern.compile(check);  
	    Matcher matcher=regex.matcher(user);  
	    return matcher.matches();  
	}
	private void closeSoftSoftInput() {
		// Only hides the keyboard when some view has focus, since its window token comes from that
		// view.
		if (getCurrentFocus() != null) {
				((InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
