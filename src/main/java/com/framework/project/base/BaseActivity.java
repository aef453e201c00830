/*
 * Base activity that gives each screen a fixed setup order and shared request, dialog and toast
 * handling. onCreate hides the title, registers on EventBus, creates an ImageLoader and adds
 * itself to AppManager. It then calls the initUI, initData and setViewListener hooks, which
 * subclasses override. IBaseBusiness callbacks close the progress dialog and show toasts.
 * requestHandler stores the in-flight HttpHandler so stopRequest can cancel it on back press, on
 * destroy or when a "back" event arrives.
 */
package com.framework.project.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.framework.project.R;
import com.framework.project.bitmap.ImageLoader;
import com.framework.project.busines.IBaseBusiness;
import com.framework.project.utils.AppManager;
import com.framework.project.utils.Message;
import com.syreno.bistonesurvey.util.ProgressDialogUtils;
import com.syreno.bistonesurvey.util.ProgressDlg;
import com.syreno.bistonesurvey.util.ToastManager;
import com.lidroid.xutils.http.HttpHandler;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements IBaseContainer, IBaseBusiness, IBaseEventBus
{
	/**
	 * Set by requestHandler and never cleared, so stopRequest cancels whichever handler was stored
	 * last.
	 */
	protected HttpHandler<?> requestHttpHandler = null;
	protected ImageLoader mImageLoader = null;
	protected ProgressDlg mBaseProgressDialog = null;
	protected Bundle savedInstanceState = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// This must come before any content is set, and the hooks below, where a subclass would
		// call setContentView, run after it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EventBus.getDefault().register(this);
		mImageLoader = new ImageLoader();
		// The hooks run in this fixed order, so initData runs after the views from initUI exist.
		init();
		initUI();
		initData();
		setViewListener();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setBarLayot(View view)
	{
		// Translucent status needs API 19; on older devices the view keeps its padding.
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusHeight = getStatusBarHeight(getBaseContext());
			// Left, right and bottom padding are reset to 0, so padding set earlier on those sides
			// is lost.
			view.setPadding(0, statusHeight, 0, 0);
		}
	}

	public int getStatusBarHeight(Context context)
	{
		int statusHeight = 0;
		// getIdentifier returns 0 when the system dimension is not found, which leaves the result
		// at 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusHeight;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		noDataViewGone();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void initUI()
	{

	}

	@Override
	public void setViewListener()
	{

	}


	@Override
	public void noDataShowView()
	{

	}

	@Override
	public void stopRequest()
	{
		if (requestHttpHandler != null)
		{
			requestHttpHandler.cancel();
			// The dialog is only closed when a handler was stored; without one, a showing dialog
			// stays up.
			closeProgressDialog();
		}
	}

	@Override
	public void initData()
	{

	}

	// *********************IBaseBusiness**实现***********************
	@Override
	public void onBusinessSucc(int type, Object result)
	{
		closeProgressDialog();
	}

	@Override
	public void onBusinessFail(int type, Object result)
	{
		closeProgressDialog();
		showMessage("连接服务器异常！");
	}

	@Override
	public void setNetWork()
	{
		showMessage(R.string.no_net_work);
		closeProgressDialog();
		noNetViewShow();
	}

	@Override
	public void requestHandler(Object result)
	{
		this.requestHttpHandler = (HttpHandler<?>) result;
	}

	private void init()
	{
		AppManager.getAppManager().addActivity(this);
	}

	public void showMessage(int resid)
	{
		ToastManager.getInstance().showToast(this, resid);
	}

	public void showMessage(String msg)
	{
		ToastManager.getInstance().showToast(this, msg);
	}

	public void showProgressDialog(boolean isFinish)
	{
		// isFinish only applies when a new dialog is built; a kept dialog is shown again as it
		// was.
		if (mBaseProgressDialog == null)
		{
			mBaseProgressDialog = ProgressDialogUtils.showDialog(this, isFinish);
		}
		mBaseProgressDialog.show();
	}

	public boolean progressIsShow()
	{
		return mBaseProgressDialog != null && mBaseProgressDialog.isShowing();
	}

	public void closeProgressDialog()
	{
		if (null != mBaseProgressDialog && mBaseProgressDialog.isShowing())
		{
			mBaseProgressDialog.dismiss();
			// Dropping the reference makes the next showProgressDialog build a fresh dialog; a
			// dialog that exists but is hidden is kept.
			mBaseProgressDialog = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called; the request is cancelled and the activity removed
		// from AppManager before finish, and onDestroy repeats both steps.
		stopRequest();
		AppManager.getAppManager().removeActivity(BaseActivity.this);
		this.finish();
	}

	@Override
	public void noNetViewShow()
	{

	}

	@Override
	public void noDataViewShow()
	{

	}

	@Override
	public void noNetViewGone()
	{

	}

	@Override
	public void noDataViewGone()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		stopRequest();
		AppManager.getAppManager().removeActivity(BaseActivity.this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEventMainThread(Message event)
	{
		// Only a "back" message cancels the stored request; other methods are ignored.
		if (event.getMethod().equals("back"))
		{
			stopRequest();
		}
	}

	@Override
	public void onRequestFailView()
	{

	}

	@Override
	public void onBusinessMsg(int rspCode, String rspMsg)
	{
		closeProgressDialog();
		showMessage(rspMsg);
	}

	@Override
	public void onBusinessSuccResult(int rspCode, Object result)
	{
		closeProgressDialog();
	}
}
