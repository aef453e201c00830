/*
 * Fragment form of the same base, sharing its progress dialog, toast and request-cancelling logic.
 * Its setup hooks run in onActivityCreated, so the host activity exists first. onBusinessFail also
 * calls noDataShowView, and string toasts go through the application context. onEventMainThread
 * ignores every event. requestHandler stores the HttpHandler that stopRequest cancels, but nothing
 * in this class calls stopRequest itself.
 */
package com.framework.project.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.framework.project.R;
import com.framework.project.bitmap.ImageLoader;
import com.framework.project.busines.IBaseBusiness;
import com.framework.project.utils.Message;
import com.syreno.bistonesurvey.util.ProgressDialogUtils;
import com.syreno.bistonesurvey.util.ProgressDlg;
import com.syreno.bistonesurvey.util.ToastManager;
import com.lidroid.xutils.http.HttpHandler;

import de.greenrobot.event.EventBus;

/**
 * Fragment counterpart of BaseActivity; it registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
public class BaseFragment extends Fragment implements IBaseContainer, IBaseBusiness, IBaseEventBus
{
	protected HttpHandler<?> requestHttpHandler = null;
	protected ImageLoader mImageLoader = null;
	protected ProgressDlg mBaseProgressDialog = null;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mImageLoader = new ImageLoader();
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base Fragment returns null here, so a subclass must override this to show any view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs once the activity's onCreate is done, so getActivity() is usable inside the hooks.
		initUI();
		initData();
		setViewListener();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setBarLayot(View view)
	{
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			// Needs the fragment attached, since getActivity() is null otherwise.
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusHeight = getStatusBarHeight(getActivity().getBaseContext());
			view.setPadding(0, statusHeight, 0, 0);
		}
	}

	public int getStatusBarHeight(Context context)
	{
		int statusHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			statusHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusHeight;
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
			// Cancels the stored handler but leaves the field set.
			requestHttpHandler.cancel();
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
		// The toast comes before the dialog closes, and then the empty-data hook runs.
		showMessage("连接服务器异常！");
		closeProgressDialog();
		noDataShowView();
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

	public void showMessage(int resid)
	{
		ToastManager.getInstance().showToast(getActivity(), resid);
	}

	public void showMessage(String msg)
	{
		// Uses the application context instead of getActivity(), unlike the int overload.
		ToastManager.getInstance().toastByAppcationContext(msg);
	}

	public void showProgressDialog(boolean isFinish)
	{
		if (mBaseProgressDialog == null)
		{
			// Built on the host activity, so the fragment must be attached.
			mBaseProgressDialog = ProgressDialogUtils.showDialog(getActivity(), isFinish);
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
			// As in the activity, a dialog that exists but is hidden is kept and reused.
			mBaseProgressDialog = null;
		}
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

	/**
	 * Left empty, so "back" events do not cancel this fragment's request.
	 */
	@Override
	public void onEventMainThread(Message event)
	{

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
