/*
 * Splash screen that compares the installed version code with the server's through
 * TestVersionTask, and then asks the user, downloads a new APK, or moves on. The task reports back
 * on testVersionHandler with code 0, 1 or 2. The download runs on a worker thread that posts
 * progress and completion to handler, which drives the ProgressDialog and hands the file to the
 * package installer only when it is signed like this app. The other paths end in start(), which
 * waits a second and then opens Logo on a first run or MainFragmentActivity after that, using the
 * "count" preference as the first-run marker.
 */
package com.syreno.bistonesurvey;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.syreno.utils.ProjectProperties;
import com.syreno.utils.TestVersionTask;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

@SuppressLint({"HandlerLeak","WorldReadableFiles"}) @SuppressWarnings("deprecation") public class Launch extends BaseActivity{
	/* 下载包安装路径 */
	private static final String savePath = Environment.getExternalStorageDirectory() + "/Ezz/update/";
	// The directory and the file both sit on external storage, and the download thread creates the
	// directory on demand before it writes.
	private static final String saveFileName = savePath + "ezhaozhao.apk";
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	// Read once, when the class is loaded; later changes in ProjectProperties are not seen by this
	// field.
	private static String downloadUrl =ProjectProperties.getDownLoadURL();
	protected static final String TAG = Launch.class.getSimpleName();
    
    // A percentage written by the download thread and read on the main thread whenever handler
    // receives DOWN_UPDATE.
    private int progress ;
    // Checked before every read, so setting it true stops the copy loop after the current 1 KB
    // chunk.
    private boolean interceptFlag = false;
    private ProgressDialog dialog;

     // sp and editor both point at the "count" preferences and are set in initData, so start()
     // needs initData to have run first.
     private SharedPreferences sp;
     SharedPreferences.Editor editor;
 
    private final int REQUEST_CODE_INSTALL = 1;
    @Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.launch);
		
	}
	
	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.img_app_launch));
		
		sp = getSharedPreferences("count", MODE_PRIVATE);
	    editor = sp.edit();	
		// The check runs asynchronously, and its outcome arrives later as a message on
		// testVersionHandler.
		isNeedUpdate();
		callbackReceiver=new CallbackReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("callback_receiver_action");
		// Registered here and unregistered in onDestroy, so the two calls stay paired for each
		// activity instance.
		registerReceiver(callbackReceiver, filter);
	}
	
	public Handler handlerpush = new Handler();
	private CallbackReceiver callbackReceiver;
	class CallbackReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String intentAction=intent.getAction();
			if(intentAction.equals("callback_receiver_action")){
				handlerpush.post(new Runnable() {
					
					@Override
					public void run() {
						
					}
				});
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(callbackReceiver);
	}
    /**
 	 * 检查APP是否有更新版本
 	 */
 	private boolean isNeedUpdate() {
 		PackageManager manager = this.getPackageManager();
 		PackageInfo info;
 		boolean flag = false;
 		try {
 			info = manager.getPackageInfo(this.getPackageName(), 0);
 			// The installed versionCode is passed to the task, which compares it with the server's
 			// version.
 			int currentVersionCode = info.versionCode;
 			// flag only shows that the task was started; it does not show whether an update
 			// exists.
 			flag = true;
 			TestVersionTask testVersionTask = new TestVersionTask(this,testVersionHandler,currentVersionCode);
 			testVersionTask.execute();
 		} catch (PackageManager.NameNotFoundException e) {
 			e.printStackTrace();
 		}
 		return flag;
 	}
 	 /**
     * 显示消息框通知用户有新版本
    */
 	private void showNoticeDialog(){
 		CustomDialog dialog = new CustomDialog.Builder(this)
		.setTitle("提示")
		.setMessage("有新版本需要更新")
		.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showDownloadDialog();
			}
		}).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining the update still carries on into the app.
				start();     //取消就直接启动
			}
		}).create();
 		dialog.show();
 		// Non-cancelable, so the user must press one of the two buttons.
 		dialog.setCancelable(false);
 	}
 	//===============检查版本后，0：提示更新，1：直接下载，
 	//================2：不更新直接运行
 	private Handler testVersionHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			int relint = msg.what;
			if (relint == 0) {
				showNoticeDialog();
			} else if (relint == 1) {
				showDownloadDialog();
			} else if (relint == 2) {
				start();
			}
		}
	};
	 /**
     * 显示下载框
    */
	private void showDownloadDialog(){
		 // Uses a 0–100 scale to match progress, and is non-cancelable so the download can't be
		 // dismissed partway.
		 dialog = new ProgressDialog(this);
		 dialog.setCancelable(false);
		 dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 dialog.setTitle("正在下载请稍后");
		 dialog.setMessage("下载中");
		 dialog.setMax(100);
		 dialog.show();
		 dialog.setProgress(0);
		 // The dialog must exist before the thread starts, because handler and onDownloadFailed
		 // both use it.
		 downloadApk();
	}
	/* 下载apk的线程*/
	private Runnable downApkRunnable = new Runnable() {
		@Override
		public void run() {
			System.err.println("进入下载线程");
			URL url;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				url = new URL(downloadUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				// Six-second connect timeout; a timeout surfaces as an IOException and goes to
				// onDownloadFailed.
				conn.setConnectTimeout(1000*6);
				conn.connect();
				if(conn.getResponseCode()!=200){
					ToastManager.getInstance().showToast(Launch.this,"下载失败,请检查网络");
					return;
				}
				// The content length is the divisor for the percentage: with 512,000 of 2,048,000
				// bytes read, progress = 512000*100/2048000 = 25.
				int length = conn.getContentLength();
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					ToastManager.getInstance().showToast(Launch.this,"sd卡不可用");
					return;
				}
				File file = new File(savePath);
				if(!file.exists()){
					file.mkdirs();
					}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				is = conn.getInputStream();
				fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				// Copies the body in 1 KB chunks. End of stream (-1) posts DOWN_OVER, which leads
				// to installation.
				while(interceptFlag == false){

					int numread = is.read(buf);
					if( numread == -1 ){
						handler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					count += numread;
					progress = count * 100 / length;
					handler.sendEmptyMessage(DOWN_UPDATE);
					fos.write(buf,0,numread);
				}
			} catch( MalformedURLException e){
				e.printStackTrace();
				onDownloadFailed();
			} catch( IOException e){
				e.printStackTrace();
				onDownloadFailed();
			}
			finally {
				try {
					if(fos!=null){
					fos.close();
					}
					if(is!=null){
					is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	};
	/* 启动下载线程*/
    private void downloadApk(){
    	Thread downLoadThread = new Thread(downApkRunnable);
    	downLoadThread.start();
    }
    private void onDownloadFailed(){
    	// Posted to handler so that the dialog and the navigation run on the main thread, not on
    	// the download thread.
    	handler.post(new Runnable() {
    		@Override
    		public void run() {
    			if (dialog != null)
    				dialog.dismiss();
    			start();
    		}
    	});
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case DOWN_UPDATE:
                dialog.setProgress(progress);
                break;
            case DOWN_OVER:
                if (dialog != null)
                    dialog.dismiss();
                // Resetting count to 0 sends the next launch after the update down the first-run
                // path to Logo.
                SharedPreferences sp = getSharedPreferences("count",Context.MODE_PRIVATE);
  		    	sp.edit().putInt("count", 0).commit();
                installApk();
                break;
            }
        };
    };
    
    private void installApk(){
    	File apkfile = new File(saveFileName);
    	if (apkfile.exists()) {
    		// An archive whose package name or signatures differ from this app's is deleted, and
    		// the app continues without installing.
    		if (!isSignedLikeThisApp(apkfile)) {
    			apkfile.delete();
    			start();
    			return;
    		}
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		// NEW_TASK starts the installer in its own task, and right after the hand-off this
    		// process ends itself.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setDataAndType(Uri.fromFile(apkfile),"application/vnd.android.package-archive" );
    		startActivity(intent);
    		android.os.Process.killProcess(android.os.Process.myPid());
    	}

    }

    // Returns true only when the archive parses, carries at least one signature, has this app's
    // package name, and its signature array matches the installed one element by element through
    // Arrays.equals, same length and order.
    private boolean isSignedLikeThisApp(File apkfile){
    	PackageManager manager = getPackageManager();
    	PackageInfo archive = manager.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    	if (archive == null || archive.signatures == null || archive.signatures.length == 0
    			|| !getPackageName().equals(archive.packageName)) {
    		return false;
    	}
    	try {
    		PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
    		return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
	public void start(){
		(new Thread() {
			public void run() {
				try {
					// The one-second wait runs on its own thread, so the main thread stays free
					// during it.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				int count = sp.getInt("count", 0);
		        // A count of 0 goes to Logo and is stored as 1; any other value goes to
		        // MainFragmentActivity. finish() takes the splash screen off the back stack in
		        // both cases.
		        if(count==0){   //如果是第一次运行
		        editor.putInt("count", count + 1);
		        editor.commit();
		        Intent intent = new Intent();
				intent.setClass(Launch.this,Logo.class);
				startActivity(intent);
				finish();
		        } else {
		        	 Intent intent = new Intent();
					 intent.setClass(Launch.this,MainFragmentActivity.class);
					 startActivity(intent);
					 finish();
		        }
						
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the install request code is handled. RESULT_OK resets count to 0. RESULT_CANCELED
		// leaves a zero count at zero, sets any other count to 1, shows a toast and continues into
		// the app. Other result codes change nothing.
		if(requestCode == REQUEST_CODE_INSTALL){
			SharedPreferences sp = getSharedPreferences("count", MODE_PRIVATE);
			int count = sp.getInt("count", 0);
			editor = sp.edit();
			if(resultCode == RESULT_OK){
				editor.putInt("count", 0);
				editor.commit();
			} else if(resultCode == RESULT_CANCELED){
				if(count != 0){
					editor.putInt("count", 1);
				}
				editor.commit();
				ToastManager.getInstance().showToast(this,"取消安装");
				start();
			}
		}
	}
}
