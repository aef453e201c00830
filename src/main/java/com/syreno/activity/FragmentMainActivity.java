/*
 * Hosts the app's home, message and me tabs in one fragment container, swapping fragments on tab
 * clicks and showing the label under the active tab. The message and me tabs need a login; without
 * one, the click opens the login screen and moves the radio selection back to home. onCreate shows
 * the home tab, registers the activity with AppManager and, when a user is logged in, caches the
 * user and requests the unread message count. setUnreadCount updates a static badge, and the back
 * key asks for confirmation through an exit dialog.
 */
package com.syreno.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syreno.bean.UserInfo;
import com.syreno.fragment.HomeFragment;
import com.syreno.fragment.MeFragment;
import com.syreno.fragment.MessageFragment;
import com.syreno.utils.AppManager;
import com.syreno.utils.AppUtils;
import com.syreno.utils.BaseFragmentActivity;
import com.syreno.view.AlertDialogBuilder;
import com.syreno.view.RedPoint;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentMainActivity extends BaseFragmentActivity {

	private RadioButton homeRadio, messageRadio, meRadio;
	private FragmentManager fragmentManager;
	private TextView homeLabel, messageLabel, meLabel;
	static com.syreno.view.RedPoint unreadBadge;
	private UserInfo user;
	int currentTab;

	/**
	 * Static so other code can update the badge without a reference to this activity; unreadBadge
	 * is set in onCreate, so calls must come after the layout exists. A count of 3 shows "3",
	 * while zero or a negative count hides the badge but keeps its space, since INVISIBLE is used.
	 */
	public static void setUnreadCount(int unreadCount) {
		if (unreadCount > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
			unreadBadge.setText(String.valueOf(unreadCount));
		} else {
			unreadBadge.setVisibility(View.INVISIBLE);
		}
	}

	/** * 加载未读消息 ***/
	protected void loadUnreadMessages() {
		Map map = new HashMap();
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_message_unread");
		// user is assigned in onCreate only when logged in, just before this method is called.
		map.put("uid", user.uid);
		map.put("rid", user.rid);
		JSONObject params = new JSONObject(map);
		UnreadMessageRequest unreadCountRequest = new UnreadMessageRequest(this,
				params);
	}

	public void showHomeFragment() {

		// fragmentManager is first assigned here, and the three click handlers reuse it, so
		// showHomeFragment must run before any tab click.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
		homeLabel.setVisibility(View.VISIBLE);
		messageLabel.setVisibility(View.INVISIBLE);
		meLabel.setVisibility(View.INVISIBLE);
		fragmentTransaction.commit();
	}

	// 退出对话提示框
	public Dialog createExitDialog() {
		return new AlertDialogBuilder(this)
				.setTitle("退出")
				.setMessage("您确定要退出本软件吗？")
				.setPositiveButton("确定",
						new ExitConfirmClickListener(this))
				.setNegativeButton("取消", new ExitCancelClickListener(this))
				.create();
	}

	/** * 按下返回键操作 ***/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			createExitDialog().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void mainClick(View view) {

		// A new HomeFragment replaces whatever is shown on every click, so the home fragment is
		// rebuilt each time.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, new HomeFragment());
		homeLabel.setVisibility(View.VISIBLE);
		messageLabel.setVisibility(View.INVISIBLE);
		meLabel.setVisibility(View.INVISIBLE);
		fragmentTransaction.commit();

	}

	public void meClick(View view) {

		if (!AppUtils.isLoggedIn(FragmentMainActivity.this)) {

			AppUtils.goToLogin(FragmentMainActivity.this);
			// Unchecking this radio and checking home puts the tab selection back on home while
			// the login screen opens.
			meRadio.setChecked(false);
			homeRadio.setChecked(true);

		} else {

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// A fresh MeFragment is created on each click.
			fragmentTransaction.replace(R.id.fragment_container, new MeFragment());

			homeLabel.setVisibility(View.INVISIBLE);
			messageLabel.setVisibility(View.INVISIBLE);
			meLabel.setVisibility(View.VISIBLE);
			fragmentTransaction.commit();

		}

	}

	public void messageClick(View view) {

		if (!AppUtils.isLoggedIn(FragmentMainActivity.this)) {

			AppUtils.goToLogin(FragmentMainActivity.this);
			// Same fallback as the me tab: the selection returns to home when no user is logged
			// in.
			messageRadio.setChecked(false);
			homeRadio.setChecked(true);

		} else {

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.replace(R.id.fragment_container,
					new MessageFragment());
			homeLabel.setVisibility(View.INVISIBLE);
			messageLabel.setVisibility(View.VISIBLE);
			meLabel.setVisibility(View.INVISIBLE);
			fragmentTransaction.commit();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_activity);
		homeRadio = (RadioButton) findViewById(R.id.main);
		messageRadio = (RadioButton) findViewById(R.id.message);
		meRadio = (RadioButton) findViewById(R.id.me);
		unreadBadge = (com.syreno.view.RedPoint) findViewById(R.id.unread_tip);
		homeLabel = (TextView) findViewById(R.id.main_label);
		messageLabel = (TextView) findViewById(R.id.msg_label);
		meLabel = (TextView) findViewById(R.id.me_label);

		// Called before the login check, so the home tab appears whether or not a user is present.
		showHomeFragment();
		// 把当前Activity放入Application栈中
		AppManager.getInstance().addActivity(this);

		// Guests skip the unread request, so the badge keeps its layout state.
		if (AppUtils.isLoggedIn(FragmentMainActivity.this)) {
			user = AppUtils.getUser(this);
			loadUnreadMessages();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
