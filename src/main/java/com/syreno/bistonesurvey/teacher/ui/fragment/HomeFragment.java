/*
 * Builds the home tab with three parts: an auto-scrolling image carousel, a header showing the
 * school or province name and logo, and a radio group that switches between two child message
 * fragments. onViewCreated binds the views and sends the carousel request. It then fills the
 * header from the "temp" preferences and either creates the child fragments or looks up the
 * restored ones. On a successful reply, the callback stores the banners in cb and calls
 * initViewPager. That builds the dot indicators and pages, then starts a Handler loop that
 * advances the pager every TIME milliseconds until onDestroyView removes it.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.ui.adapter.ViewPagerAdapter;
import com.syreno.bistonesurvey.teacher.bean.CarouselBean;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Banners from each successful carousel reply are appended here. ViewPagerClick reads the link
     * for page i from the entry at index i.
     */
    List<CarouselBean> cb = new ArrayList<>();

    private ImageView[] tips;
    private ViewGroup viewGroup;
    ViewPager mViewPager;

    private RadioGroup rg_message;
    private RadioButton rbt_mypost_post;
    private RadioButton rbt_mypost_check;
    private ReceiveMsgFragment rMsgFragment;
    private SendMsgFragment sMsgFragment;
    private ImageView name_icon;
    private TextView title_text;


    private static final int TIME = 2500;
    /**
     * Created inside initViewPager, so it stays null until a carousel reply has been handled.
     * onDestroyView checks for null for this reason.
     */
    static Handler handler;
    Runnable viewpagerRunnable;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    /**
     * Posts a JSON body with fixed request fields to the carousel endpoint, asking for up to 5
     * banners ("displaycount"). The reply is handled on the BaseCallBack result path; the error
     * path does nothing.
     */
    private void getCarousel() {
        Map<String, Object> map = new HashMap<>();
        map.put("reqcode", "10000");
        map.put("stamp", "1");
        map.put("spid", "1");
        map.put("Userticket", "1");
        map.put("type", "1");
        map.put("displaycount", "5");
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> map2 = new HashMap<>();
        // The whole request object is sent as a single form value, serialized to a JSON string,
        // under the key "(null)".
        map2.put("(null)", jsonObject.toString());
        new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void result(String result, int type, String code, String msg) {
                // Only the code "000000" leads to parsing. Any other code shows the server's msg
                // in a toast and leaves the carousel empty.
                if ("000000".equals(code)) {
                    // The anonymous TypeToken subclass keeps the nested generic type, so Gson can
                    // build a Commonbean whose data is a List of CarouselBean.
                    Type jsonType = new TypeToken<Commonbean<List<CarouselBean>>>() {
                    }.getType();
                    Commonbean<List<CarouselBean>> carouselBeen = new Gson().fromJson(result, jsonType);
                    cb.addAll(carouselBeen.getData());
                    initViewPager(carouselBeen);
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int serverError) {

            }
        }, getActivity())).sendAsyncRequest("http://api.example/commonality/carouselFigureList", map2);
    }

    /**
     * Builds one dot and one page per banner. It then sets the pager adapter and starts the
     * auto-scroll, so it must run after initView has bound viewGroup and mViewPager. An empty
     * banner list gives no dots and no pages, but the scroll loop still starts.
     */
    final void initViewPager(Commonbean<List<CarouselBean>> carouselBean) {
        handler = new Handler();
        //创建轮播资源
        viewGroup.removeAllViews();//取消所有viewGroup所有view
        int bannerSize = carouselBean.getData().size();
        tips = new ImageView[bannerSize];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(12, 0, 12, 0);
        // Each dot is 20×20 with 12 of horizontal margin on each side. Dot 0 gets the first
        // drawable and the rest get the second, so the first page starts out marked as current.
        for (int i = 0; i < tips.length; i++) {

            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.circleindex1);
            } else {
                tips[i].setBackgroundResource(R.drawable.circleindex2);
            }
            viewGroup.addView(imageView);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<View> mViews = new ArrayList<View>();
        for (int i = 0; i < bannerSize; i++) {
            View mView = inflater.inflate(R.layout.item_viewpagers, null);
            ImageView imageViewv = (ImageView) mView.findViewById(R.id.item_vp_img);
            ImageLoader.getInstance().displayImage((carouselBean.getData().get(i)).getTitl_img(),imageViewv);//网络加载图片
            imageViewv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page's click listener carries its own index, so a tap opens the link of the
            // banner shown on that page.
            imageViewv.setOnClickListener(new ViewPagerClick(i));
            mViews.add(mView);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViews));
        initRunnable();

    }

    class ViewPagerClick implements View.OnClickListener {
        private int position;

        public ViewPagerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            // The link comes from cb at the same index as the page. The title extra is passed as
            // an empty string.
            intent.putExtra("loadUrl",cb.get(position).getHref_url());
            intent.putExtra("title","");
            startActivity(intent);
        }


    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        getCarousel();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getActivity(), "temp");
        // User type "3" fills the header from the teacher's school data. Any other type uses the
        // province data instead. An empty name falls back to a fixed label. A failed or missing
        // logo falls back to the head drawable, cropped by GlideRoundTransform.
        if ("3".equals(preferenceUtil.getLoginInfo().getUserType())) {
            if (TextUtils.isEmpty(preferenceUtil.getTeacher().getSchoolName()))
                title_text.setText("学校");
            else
                title_text.setText(preferenceUtil.getTeacher().getSchoolName());
            Glide.with(getActivity())
                    .load(preferenceUtil.getTeacher().getSchoolLogoUrl())
                    .error(R.drawable.head)
                    .placeholder(R.drawable.head)
                    .transform(new GlideRoundTransform(getActivity()))
                    .into(name_icon);
        } else {
            if (TextUtils.isEmpty(preferenceUtil.getProvinceInfo().getProvinceName()))
                title_text.setText("省厅");
            else
                title_text.setText(preferenceUtil.getProvinceInfo().getProvinceName());
            Glide.with(getActivity())
                    .load(preferenceUtil.getProvinceInfo().getLogoUrl())
                    .error(R.drawable.head)
                    .placeholder(R.drawable.head)
                    .transform(new GlideRoundTransform(getActivity()))
                    .into(name_icon);
        }
        // On a fresh start the child fragments are created and added. After recreation the
        // activity's fragment manager has already restored them, so they are found by their "rMsg"
        // and "sMsg" tags; adding new ones here would stack duplicates.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            rMsgFragment = (ReceiveMsgFragment) getActivity().getSupportFragmentManager().findFragmentByTag("rMsg");
            sMsgFragment = (SendMsgFragment) getActivity().getSupportFragmentManager().findFragmentByTag("sMsg");
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending auto-scroll tick so the runnable cannot move a pager whose view has
        // been destroyed.
        if (handler != null && viewpagerRunnable != null) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Both children go into the same container, and sMsgFragment is hidden at once, so only the
     * receive list shows at first. They are added through the activity's fragment manager, which
     * is why they are later found there by tag.
     */
    private void initFragments() {
        rMsgFragment = new ReceiveMsgFragment();
        sMsgFragment = new SendMsgFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.msg_frameLayout, rMsgFragment, "rMsg");
        ft.add(R.id.msg_frameLayout, sMsgFragment, "sMsg").hide(sMsgFragment);
        ft.commit();
    }


    private void initView(View view) {
        rg_message = (RadioGroup) view.findViewById(R.id.rg_message);
        viewGroup = (ViewGroup) view.findViewById(R.id.vp_tips);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_layout);
        rbt_mypost_post = (RadioButton) view.findViewById(R.id.rbt_mypost_post);
        rbt_mypost_check = (RadioButton) view.findViewById(R.id.rbt_mypost_check);
        name_icon = (ImageView) view.findViewById(R.id.name_icon);
        title_text = (TextView) view.findViewById(R.id.title_text);
    }

    private void initListener() {
        rg_message.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft;
        // Each branch highlights the chosen button, resets the other to white, and swaps which
        // child fragment is visible. The fragments are added or hidden rather than replaced, so
        // each keeps its state when switched away from.
        switch (checkedId) {
            case R.id.rbt_mypost_post:
                rbt_mypost_post.setTextColor(getResources().getColor(R.color.app_bottom_selected));
                rbt_mypost_check.setTextColor(getResources().getColor(R.color.white));
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.show(rMsgFragment).hide(sMsgFragment).commit();
                break;
            case R.id.rbt_mypost_check:
                rbt_mypost_check.setTextColor(getResources().getColor(R.color.app_bottom_selected));
                rbt_mypost_post.setTextColor(getResources().getColor(R.color.white));
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.show(sMsgFragment).hide(rMsgFragment).commit();
                break;
        }
    }

    /**
     * Sets up a loop that moves the pager forward one page every TIME (2500) ms. Each run posts
     * itself again, so the loop continues until onDestroyView removes it.
     */
    private void initRunnable() {
        viewpagerRunnable = new Runnable() {
            public void run() {
                // Clears any queued copy before reposting, so only one tick is ever pending and
                // the pages do not advance twice as fast.
                handler.removeCallbacks(viewpagerRunnable);
                int index = mViewPager.getCurrentItem();
                int size = mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
                index += 1;
                // Wraps back to the start. With 5 pages and page 4 showing, index becomes 5, which
                // is >= 5, so it resets to 0. With no adapter or no pages, size is 0 and index is
                // set to 0.
                if (index >= size) {
                    index = 0;
                }
                mViewPager.setCurrentItem(index);
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);

    }


}
