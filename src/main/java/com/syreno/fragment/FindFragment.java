/*
 * Shows a fixed web page in a WebView under a title bar whose left back area appears only after
 * the user leaves the start page. initUI looks up the title text, the back area and the WebView
 * from the activity. initData then opens a cancelable progress dialog, configures the WebView and
 * loads the start page. MyWebViewClient toggles the back area on navigation and page finish,
 * closes the progress dialog when a page finishes, and reports load errors with a toast and a
 * dialog. BackListener steps back through the WebView history.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bistonesurvey.MainFragmentActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.base.BaseFragment;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.Timer;

/**发现 （WebView的使用）
 *
 * @ClassName: FindFragment
 *
 */
@SuppressLint("NewApi")
public class FindFragment extends BaseFragment {

	/**
	 * The log tag is the simple name of MainFragmentActivity, not of this fragment, so lines
	 * logged here appear under that activity's tag.
	 */
	private static final String TAG = MainFragmentActivity.class
			.getSimpleName();
	/**
	 * Shown by initData before the first load and dismissed by onPageFinished; the user may also
	 * cancel it with back.
	 */
	private ProgressDialog progressBar;
	private RelativeLayout rly_title_left;
	private WebView webview;
	// 应用程序获取缓存
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup mLayout = (ViewGroup) inflater.inflate(
				R.layout.layout_fragment_find, container, false);
		return mLayout;
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(getActivity().findViewById(R.id.layout_title_bar_find));
		progressBar = ProgressDialog.show(getActivity(), null, "网络数据正在加载中");
		progressBar.setCancelable(true);
		// initWebView runs before loadUrl so the JavaScript, storage and cache settings apply to
		// the first request; both use webview, which initUI must already have assigned.
		initWebView();
		String url = "http://203.0.113.10/ezz3/cms/";
		loadUrl(url);
	}

	@Override
	public void initUI() {
		super.initUI();
		((TextView) getActivity().findViewById(R.id.tv_title_content_find))
				.setText("发现");
		rly_title_left = (RelativeLayout) getActivity().findViewById(
				R.id.rly_title_left_find);
		// Hidden at first because the start page has no history to return to; MyWebViewClient
		// shows it again once another page is reached.
		rly_title_left.setVisibility(View.GONE);
		webview = (WebView) getActivity().findViewById(R.id.kankan_wv);
	}

	/*
	 * 设置监听器
	 */
	@Override
	public void setViewListener() {
		super.setViewListener();
		// Depends on initUI having already assigned rly_title_left, otherwise this throws a
		// NullPointerException.
		rly_title_left.setOnClickListener(new BackListener());
	}

	/**
	 * 设置Web视图</br>
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		// The database and the app cache share one directory under the app's private files
		// directory, for example <filesDir>/webcache.
		String cacheDirPath = getActivity().getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME;
		Log.i(TAG, "cacheDirPath=" + cacheDirPath);
		webview.getSettings().setDatabasePath(cacheDirPath);
		webview.getSettings().setAppCachePath(cacheDirPath);
		webview.getSettings().setAppCacheEnabled(true);
	}

	private void loadUrl(String url) {
		// The client is installed before loading so that the first page's finish and error
		// callbacks reach MyWebViewClient and close the progress dialog.
		webview.setWebViewClient(new MyWebViewClient());
		webview.loadUrl(url);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Exact string match: only this exact URL hides the back area, and any other spelling
			// of it, such as one without the trailing slash, shows it.
			if (url.equals("http://203.0.113.10/ezz3/cms/")) {
				rly_title_left.setVisibility(View.GONE);
			} else {
				rly_title_left.setVisibility(View.VISIBLE);
			}
			// The default returns false, so the WebView keeps loading the link itself rather than
			// handing it to another app.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Reports the failure twice: a short toast through the application context and a
			// dialog whose only button just dismisses it.
			ToastManager.getInstance().showToast(
					BaseApplication.getContext(), "数据加载失败");
			new CustomDialog.Builder(getActivity())
					.setMessage("网页加载错误，稍后再试！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Repeats the check from shouldOverrideUrlLoading because that callback is not invoked
			// for loadUrl or goBack, so the back area is corrected each time a page finishes.
			if (url.equals("http://203.0.113.10/ezz3/cms/")) {
				rly_title_left.setVisibility(View.GONE);
			} else {
				rly_title_left.setVisibility(View.VISIBLE);
			}
			// Guarded so that later page finishes, after the dialog is already gone, do nothing
			// here.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
		}
	}

	class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Does nothing at the start of history, so a tap there never leaves the fragment.
			if (webview.canGoBack()) {
				webview.goBack();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The null check covers a view torn down before initUI assigned webview.
		if (webview != null) {
			webview.destroy();
		}
		super.onDestroyView();
	}

}
