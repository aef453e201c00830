/*
 * Acts as the splash screen. On creation it reads the installed version code and passes it to a
 * background version check, and testVersionHandler reacts to result 0 by asking the user, to 1 by
 * downloading straight away, and to 2 by calling start(). The download runs on a worker thread and
 * reports progress and outcome to handler through DOWN_UPDATE, DOWN_OVER and the error codes;
 * DOWN_OVER opens the package installer and each error code falls back to start(). start() waits
 * one second, then uses the "count" preference to send a first launch to Logo and later launches
 * to a screen chosen by the stored user type.
 */
package com.syreno.bistonesurvey.ui;

import android.Manifest;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ProjectProperties;
import com.syreno.bistonesurvey.util.TestVersionTask;
import com.syreno.bistonesurvey.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Launch界面就是一个简单的界面，用相应背景图等代替，也包含一些简单逻辑
 * 跳转到登陆界面或其他界面
 */
public class Launch extends BaseNoStatusBarActivity {


    /**
     * 保存解析的帐号信息
     */
    PreferenceUtil accountInfo;


    /* 下载包安装路径 */
    static final String savePath = Environment.getExternalStorageDirectory() + "/Ezz/update/";
    /*保存的apk名称*/
    static final String saveFileName = savePath + "ezhaozhao.apk";
    /*apk下载路径*/
    static String downloadUrl = ProjectProperties.getDownLoadURL();
    /* 下载中 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /**
     * Sent for a non-200 response, a malformed URL or any I/O error; handler dismisses the dialog,
     * calls start() and shows a failure toast.
     */
    private static final int FUWU_ERROR = 5;
    /**
     * Sent when external storage is not mounted, so the apk has nowhere to be written.
     */
    private static final int SD_ERROR = 4;
    /**
     * Sent from onRequestPermissionsResult when the first requested permission is denied.
     */
    private static final int PERMISSION_ERROR = 6;
    /**
     * Created only in showDownloadDialog; handler dereferences it in every case except DOWN_OVER
     * without a null check, so those messages assume the download dialog was shown first.
     */
    ProgressDialog dialog;
    /*下载进度*/
    int progress;
    /*中断*/
    boolean interceptFlag = false;
    /*连接*/
    HttpURLConnection conn;
    /*标识*/
    protected static final String TAG = Launch.class.getSimpleName();
    /*首次启动与否*/
    SharedPreferences sp;
    /*首次启动与否*/
    SharedPreferences.Editor editor;
    /**
     * Registered in initData and unregistered in onDestroy, so the two calls must stay paired.
     */
    private CallbackReceiver callbackReceiver;
    /**
     * Serves both as the storage permission request code and as the request code checked in
     * onActivityResult.
     */
    private final int REQUEST_CODE_INSTALL = 1;
    /**
     * Created while the activity is constructed on the main thread, so runnables that
     * CallbackReceiver posts to it run on the main thread.
     */
    public Handler handlerpush = new Handler();

    /**
     * 初始化数据：统计设置、版本检测、注册广播
     */
    public void initData() {

        // Store that start() reads to get the logged-in user type.
        accountInfo = PreferenceUtil.getInstance(Launch.this, "temp");

        //统计分析
        MobclickAgent.c(true);
        MobclickAgent.b(false);
        MobclickAgent.a(true);


        //是否弹出升级框设置
        sp = getSharedPreferences("count", MODE_PRIVATE);
        // Shared with start(), which writes the first-launch counter through this editor from a
        // background thread.
        editor = sp.edit();

        //更新操作,弹出
        isNeedUpdate();

        // The receiver keeps a reference to this activity so it can reach handlerpush.
        callbackReceiver = new CallbackReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallbackReceiver.CALLBACKRECEIVERACTION);
        registerReceiver(callbackReceiver, intentFilter);
    }

    @Override
    public int fromLayout() {
        return R.layout.launch;
    }

    public void initUI() {


    }

    /**
     * 版本检测结果处理
     */
    private Handler testVersionHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Called for every message, and each what value maps to one of three next steps.
            switch (msg.what) {
                case 0:
                    //有新版本，需要更新
                    showNoticeDialog();
                    break;
                case 1:
                    //有新版本，需要更新
                    showDownloadDialog();
                    break;
                // No update is needed, so the app moves on to the next screen.
                case 2:
                    start();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 下载apk
     */
    private Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(downloadUrl);
                // Kept in a field so onRequestPermissionsResult can keep reading from this same
                // connection after the user grants storage permission.
                conn = (HttpURLConnection) url.openConnection();
                // Only the connect phase has a 6000 ms limit; no read timeout is set, so a stalled
                // read blocks this thread.
                conn.setConnectTimeout(6000);
                conn.connect();
                int code = conn.getResponseCode();
                // Any status other than 200 ends the download before any file is created.
                if (code != 200) {
                    handler.sendEmptyMessage(FUWU_ERROR);
                    return;
                }
                // Returns -1 when the server sends no length, and the value becomes the divisor of
                // the progress percentage.
                int length = conn.getContentLength();
                // 返回的是int而不是一个数组
                int permissionCheck = ContextCompat.checkSelfPermission(Launch.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The permission check happens after the connection is open, so the request can
                // reuse it.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Launch.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_CODE_INSTALL);
                    // Returning here reaches finally with both streams still null, so the open
                    // connection is left for onRequestPermissionsResult to read.
                    return;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(savePath);
                    if (!file.exists()) {
                        // Creates the whole directory chain when it is missing.
                        file.mkdirs();
                    }

                    File apkFile = new File(saveFileName);
                    is = conn.getInputStream();
                    // Any apk saved earlier at the same path is overwritten.
                    fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // interceptFlag lets the loop stop between reads; otherwise it runs until the
                    // stream ends.
                    while (!interceptFlag) {
                        int numread = is.read(buffer);
                        if (numread == -1) {
                            // 下载完成
                            handler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        count += numread;
                        // 更新进度
                        progress = count * 100 / length;
                        // Only the percentage field is shared; the main thread reads its latest
                        // value when the message arrives.
                        handler.sendEmptyMessage(DOWN_UPDATE);
                        // 写入文件
                        fos.write(buffer, 0, numread);
                    }

                } else {
                    handler.sendEmptyMessage(SD_ERROR);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both exception types map to the same user-facing failure path.
                handler.sendEmptyMessage(FUWU_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(FUWU_ERROR);
            } finally {
                // The two streams are closed in separate try blocks, so a failure closing one does
                // not skip the other.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (is != null) {
                        is.close();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 执行下载apk
     */
    private void downloadApk() {
        // Each call starts a fresh thread running the same shared runnable.
        new Thread(downApkRunnable).start();
    }

    /**
     * 安装apk
     */
    final void installApk() {
        File apkfile = new File(saveFileName);
        // Without a downloaded file the method returns silently, and no screen follows.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // The flag lets the installer start as a new task of its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the apk MIME type makes the system open the package installer for it.
        i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        startActivity(i);
        // This ends the app's process right after the installer is started; startActivity is used
        // rather than startActivityForResult, so this intent produces no onActivityResult
        // callback.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 检测是否需要更新版本
     */
    private boolean isNeedUpdate() {
        //检测时采用的版本号
        int version = -1;
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        try {
            // Flag 0 asks only for basic package data, which is enough to read versionCode.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionCode;
            /*开启检测任务*/
            new TestVersionTask(this, testVersionHandler, version).execute();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // No check is started here, so testVersionHandler never receives a message and start()
            // is not reached through that route.
            return false;
        }
    }

    /**
     * 更新提示
     */
    final void showNoticeDialog() {

        // Confirm leads to the download dialog and cancel leads to start(), so either choice moves
        // the launch on.
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("有新版本需要更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start();
                    }
                }).create();
        customDialog.show();
        //设置点击外边和返回键是否能取消
        customDialog.setCancelable(false);
    }

    /**
     * 下载过程
     */
    final void showDownloadDialog() {

        // Non-cancelable horizontal bar whose 0–100 range matches the percentage computed by the
        // download loop.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载请稍后");
        dialog.setMessage("下载中");
        dialog.setMax(100);
        dialog.show();
        dialog.setProgress(0);
        // The download starts only after the dialog exists, so the first DOWN_UPDATE finds a
        // dialog to update.
        downloadApk();
    }

    /**
     * 下载状态处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so the worker thread's results reach the dialog and
            // activity calls only through these messages.
            switch (msg.what) {
                // 正在下载
                case DOWN_UPDATE:
                    dialog.setProgress(progress);
                    break;

                // 下载完成
                case DOWN_OVER:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Resetting count to 0 means the next start() treats the launch as a first run
                    // and opens Logo.
                    SharedPreferences sp = getSharedPreferences("count", MODE_PRIVATE);
                    sp.edit().putInt("count", 0).commit();
                    installApk();
                    break;
                case FUWU_ERROR:
                    // Every failure dismisses the dialog and continues with start(), so a failed
                    // update still leaves the splash screen.
                    dialog.dismiss();
                    start();
                    ToastManager.getInstance().showToast(Launch.this, "下载失败,请稍后再试");
                    break;
                case SD_ERROR:
                    dialog.dismiss();
                    start();
                    Toast.makeText(Launch.this, "sd卡不可用", Toast.LENGTH_SHORT).show();
                    break;
                case PERMISSION_ERROR:
                    dialog.dismiss();
                    start();
                    ToastManager.getInstance().showToast(Launch.this, "您未开启手机权限，请允许后再试！");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 安装结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        if (requestCode != REQUEST_CODE_INSTALL)
            return;
        SharedPreferences sp1 = getSharedPreferences("count", MODE_PRIVATE);
        // A missing key reads as 0, the same value as a first launch.
        int count = sp1.getInt("count", 0);
        editor = sp1.edit();
        //用户点击授权更新包
        if (resultCode == RESULT_OK) {
            // Setting count to 0 makes the next start() show the guide again.
            editor.putInt("count", 0);
            editor.commit();
        } else if (resultCode == RESULT_CANCELED) {

            // A nonzero count is lowered to 1 and 0 stays 0; for example 3 becomes 1, and start()
            // then goes past the guide.
            if (count != 0) {
                editor.putInt("count", 1);
            }
            editor.commit();
            Toast.makeText(this, "取消安装", Toast.LENGTH_SHORT).show();
            // start() is called only on cancel; other result codes are just committed.
            start();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initUI runs before initData, so any views it prepared exist before the version check
        // starts.
        initUI();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in initData; calling it without that registration
        // would throw.
        unregisterReceiver(callbackReceiver);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }


    /**
     * A static class with an explicit activity reference instead of an implicit outer one.
     */
    static class CallbackReceiver extends BroadcastReceiver {
        public CallbackReceiver(Launch launch) {
            mLaunch = launch;
        }

        private final Launch mLaunch;

        // 广播
        public static final String CALLBACKRECEIVERACTION = "callback_receiver_action";

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the action registered in initData is handled.
            if (intent.getAction().equals(CALLBACKRECEIVERACTION)) {

                mLaunch.handlerpush.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

        }

    }

    public void start() {

        // The one-second wait runs off the main thread, so the splash stays responsive while this
        // thread later starts the next activity.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A count of 0, whether missing or reset after an update, marks a first launch.
                int isFirst = sp.getInt("count", 0);
                //进入引导页
                if (isFirst == 0) {
                    // Writing 1 means the guide shows only once until something resets the
                    // counter.
                    editor.putInt("count", isFirst + 1);
                    editor.commit();
                    Intent it = new Intent();
                    it.setClass(Launch.this, Logo.class);
                    startActivity(it);
                    finish();
                } else {
                    // 根据登录用户类型跳转不同的界面，未知类型进入登陆页
                    if (accountInfo.getLoginInfo().getUserType().equals("1")) {
                        // User type "1" opens MainFragmentActivity, "3" and "4" open MainActivity,
                        // and any other value opens LoginActivity; each branch finishes this
                        // activity.
                        Intent student = new Intent();
                        student.setClass(Launch.this, MainFragmentActivity.class);
                        startActivity(student);
                        finish();
                    } else if (accountInfo.getLoginInfo().getUserType().equals("3")) {
                        //进入首页
                        Intent it = new Intent();
                        it.setClass(Launch.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    } else if (accountInfo.getLoginInfo().getUserType().equals("4")) {
                        //进入首页
                        Intent it = new Intent();
                        it.setClass(Launch.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    } else {
                        //进入登陆页
                        Intent it = new Intent();
                        it.setClass(Launch.this, LoginActivity.class);
                        startActivity(it);
                        finish();
                    }
                }
            }
        }.start();
    }

    /**
     * 存储权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_INSTALL:
                // grantResults[0] is the result for READ_EXTERNAL_STORAGE, the first permission in
                // the requested array.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // This reuses the connection opened by downApkRunnable instead of
                            // opening a new one.
                            int length = conn.getContentLength();
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                File file = new File(savePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                File apkFile = new File(saveFileName);

                                try {
                                    InputStream is = conn.getInputStream();
                                    // The same apk path used by installApk is overwritten.
                                    FileOutputStream fos = new FileOutputStream(apkFile);


                                    int count = 0;
                                    byte[] buffer = new byte[1024];
                                    while (!interceptFlag) {
                                        int numread = is.read(buffer);
                                        if (numread == -1) {
                                            // 下载完成
                                            handler.sendEmptyMessage(DOWN_OVER);
                                            // Unlike downApkRunnable, this path returns straight
                                            // after DOWN_OVER and has no finally block for the
                                            // streams.
                                            return;
                                        }
                                        count += numread;
                                        // 更新进度
                                        progress = count * 100 / length;
                                        handler.sendEmptyMessage(DOWN_UPDATE);
                                        // 写入文件
                                        fos.write(buffer, 0, numread);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Only I/O errors are caught here, and they take the same
                                    // failure path as the first download attempt.
                                    handler.sendEmptyMessage(FUWU_ERROR);
                                }


                            } else {
                                handler.sendEmptyMessage(SD_ERROR);
                            }


                        }
                    }).start();
                } else {
                    // 权限开启失败时返回主页面
                    handler.sendEmptyMessage(PERMISSION_ERROR);
                }
                break;
            default:
                break;
        }
    }
}
