/*
 * Shows the account page: a blurred header background, a round logo, and rows for logout, FAQ and
 * changing the password. onViewCreated binds the views and listeners, loads the "temp"
 * preferences, sets the background, then loads the logo. The background comes from a local
 * drawable when img_url is empty. Otherwise a worker thread downloads and blurs the image and
 * hands the result to the handler, which applies it on the main thread. Logout needs confirmation
 * in a dialog, then clears the stored login data and opens LoginActivity.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syreno.bistonesurvey.EZZApp;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.AmendPasswordActivity;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bistonesurvey.util.BlurUtil;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

public class MyFragment extends Fragment implements View.OnClickListener {

    private View rl_log_out;
    PreferenceUtil accountInfo;
    RelativeLayout rly_head_bg;
    private ImageView img_my_head;
    private View rly_my_post;
    private View rl_alter_pwd;

    String img_url = "";


    /**
     * Built on the main thread, so handleMessage runs there and can touch rly_head_bg. The worker
     * thread in setBackground talks to the UI only through this handler.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // arg1 1 means the download gave no stream, so the blurred default image is used
            // instead. arg1 2 carries the already blurred drawable in obj.
            if (msg.arg1 == 1) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
                Bitmap endbitmap = BlurUtil.fastblur(getActivity(), bitmap, 20);
                BitmapDrawable bitmapDrawablebg = new BitmapDrawable(endbitmap);
                rly_head_bg.setBackgroundDrawable(bitmapDrawablebg);
            }
            if (msg.arg1 == 2) {
                Drawable drawable = (Drawable) msg.obj;
                rly_head_bg.setBackgroundDrawable(drawable);
            }

        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        accountInfo = PreferenceUtil.getInstance(getActivity(), "temp");
        // setBackground runs before the Glide calls below. Glide's placeholder and logo then
        // replace the default image that setBackground puts into img_my_head.
        setBackground();
        // User type "3" shows the school logo; any other type shows the province logo. Both fall
        // back to the head drawable and are cropped by GlideCircleTransform.
        if ("3".equals(accountInfo.getLoginInfo().getUserType())) {
            Glide.with(this)
                    .load(accountInfo.getTeacher().getSchoolLogoUrl())
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(img_my_head);
        } else {
            Glide.with(this)
                    .load(accountInfo.getProvinceInfo().getLogoUrl())
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(img_my_head);
        }
    }

    private void initView(View view) {
        rl_log_out = view.findViewById(R.id.rl_log_out);
        rly_my_post = view.findViewById(R.id.rly_my_post);
        rl_alter_pwd = view.findViewById(R.id.rl_alter_pwd);
        rly_head_bg = (RelativeLayout) view.findViewById(R.id.rly_head_bg);
        img_my_head = (ImageView) view.findViewById(R.id.img_my_head);
    }


    private void initListener() {
        rl_log_out.setOnClickListener(this);
        rly_my_post.setOnClickListener(this);
        rl_alter_pwd.setOnClickListener(this);
    }


    /**
     * With img_url empty, the default image is blurred with radius 20 right away on the main
     * thread. Otherwise the network read, decode and blur all run on a new thread, and only the
     * finished drawable is posted back.
     */
    private void setBackground() {
        if (img_url.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
            Bitmap endbitmap = BlurUtil.fastblur(getActivity(), bitmap, 20);
            BitmapDrawable bitmapDrawablebg = new BitmapDrawable(endbitmap);
            rly_head_bg.setBackgroundDrawable(bitmapDrawablebg);
            img_my_head.setImageResource(R.drawable.default_image);
        } else {
            new Thread() {
                public void run() {
                    super.run();
                    InputStream inputStream = null;
                    HttpDownloader httpDownloader = new HttpDownloader();
                    try {
                        // An IOException is only logged, so inputStream stays null and the branch
                        // below reports arg1 1, the default background.
                        inputStream = httpDownloader.getInputStream(img_url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (inputStream == null) {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        Bitmap endbitmap = BlurUtil.fastblur(getActivity(), bitmap, 20);
                        BitmapDrawable bitmapDrawablebg = new BitmapDrawable(endbitmap);
                        Message message = new Message();
                        // The drawable travels in obj so the main thread only has to set it as the
                        // background.
                        message.obj = bitmapDrawablebg;
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }
            }.start();
        }
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by back or outside taps. The button
     * passed as positive only closes the dialog; the negative one performs the logout.
     */
    public void exitClick() {
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setTitle("退出")
                .setMessage("是否确定退出登录")
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clears the login flag, authentication value, login info and user
                                // info, then commits. The commit comes before leaving the screen,
                                // so the login screen opens with the stored data already reset.
                                accountInfo.setLoginState(false);
                                accountInfo.setAuthentication("0");
                                accountInfo.cleanLoginInfo();
                                accountInfo.cleantUserInfo();
                                accountInfo.commit();
                                // The app-level exitApp runs first with LoginActivity as its
                                // argument. A fresh LoginActivity is then started and this
                                // activity finished, leaving the login screen in front.
                                EZZApp.getInstance().exitApp(LoginActivity.class);
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }).create();
        dialog.show();
        // Called after show, so back presses and outside taps cannot close the dialog. The user
        // has to pick one of the two buttons.
        dialog.setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_log_out:
                exitClick();
                break;
            case R.id.rly_my_post:
                Bundle faqUrl = new Bundle();
                faqUrl.putString("title", "FAQ");
                // User type "3" gets the school FAQ page and every other type gets the personal
                // one. Both are opened in HtmlActivity with the title "FAQ".
                faqUrl.putString("loadUrl", "3".equals(accountInfo.getLoginInfo().getUserType()) ? "http://api.example/faq/faq_sch.html" : "http://api.example/faq/faq_per.html");
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                startActivity(intent.putExtras(faqUrl));
                break;
            case R.id.rl_alter_pwd:
                startActivity(new Intent(getActivity(), AmendPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
