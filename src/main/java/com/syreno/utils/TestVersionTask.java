/*
 * Checks in the background whether a newer app version exists. It fetches a plain-text reply from
 * the check URL and compares it with the version code given to the constructor. The reply is
 * parsed as a version number and a flag separated by a comma. The result goes to the caller's
 * Handler as an empty message whose what is 0 or 1 when the server version is higher (flag "0"
 * gives 0, anything else 1) and 2 otherwise.
 */
package com.syreno.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class TestVersionTask extends AsyncTask<Object[], Integer, Boolean> {

	// 请求地址
	private static final String CHECKURL = ProjectProperties.getCheckVersionURL();

	private Context context;
	private UpdateLogic logic = new UpdateLogic();
	// 当前版本
	private int currentVersionCode;
	private Handler callBackHandler = null;
	private int isNeedUpdate = 0;

	private static int state = 0;
	private final static int SERVER_ERROR = 1;
	private final static int NET_ERROR = 2;

	public TestVersionTask(Context context, Handler callBackHandler,
			int currentVersionCode) {
		this.context = context;
		this.callBackHandler = callBackHandler;
		this.currentVersionCode = currentVersionCode;
	}

	// http get
	private String get(String url) {
		// Returns the body with its lines joined and no breaks, or the fixed busy text on a
		// non-200 status, or an empty string when the request throws. It waits up to 5 s to
		// connect and 20 s for data.
		String result = "";
		StringBuffer sb = null;
		BufferedReader bufferedReader = null;
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		HttpGet httpget = new HttpGet(url);
		httpget.addHeader("Content-Type", " text/json");
		try {
			HttpResponse response = client.execute(httpget);
			if (response.getStatusLine().getStatusCode() != 200) {// 等于200标识正常收到服务器返回的数据
				result = "系统维护或繁忙";
				state = SERVER_ERROR;
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				sb = new StringBuffer();
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
			}
		} catch (Exception e) {
			state = SERVER_ERROR;
			System.out.println(e.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
		if (sb != null) {
			result = sb.toString();
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(Object[]... params) {
		try {
			String result = get(CHECKURL);
			if (result != null) {
				// For example, with currentVersionCode 10, "12,0" gives 0 and "12,1" gives 1,
				// while "9,0", "abc,0" and "12" all give 2.
				String[] array = result.split(",");
				if (array.length == 2) {
					try {
						int version = Integer.parseInt(array[0]);
						if (version > currentVersionCode) {
							if (array[1].equals("0")) {// 更新
								isNeedUpdate = 0;
							} else {
								isNeedUpdate = 1;
							}
						} else {
							isNeedUpdate = 2;
						}
					} catch (Exception e) {
						isNeedUpdate = 2;
					}
				} else {
					isNeedUpdate = 2;
				}
			} else {
				isNeedUpdate = 2;
			}
		} catch (Exception e) {
			isNeedUpdate = 2;
			return false;
		}
		return true;
	}

	/**
	 * This runs on the UI thread, and the Handler gets no message when doInBackground returned
	 * false.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			callBackHandler.sendEmptyMessage(isNeedUpdate);
		}
		switch (state) {
		case 0:
			break;
		case SERVER_ERROR:
			break;
		case NET_ERROR:
			break;
		}
	}
}
