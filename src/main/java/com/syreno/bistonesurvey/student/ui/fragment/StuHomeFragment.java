package com.syreno.bistonesurvey.student.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.ImageUrlInfo;
import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.student.ui.activity.FindActivity;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.student.ui.activity.NearPositionActivity;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.RealNameActivity;
import com.syreno.bistonesurvey.student.ui.activity.StuMessageListActivity;
import com.syreno.bistonesurvey.student.ui.activity.assessment.JobMatchingActivity;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.ViewPagerAdapter;
import com.syreno.bistonesurvey.ui.HtmlActivity;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生-首页
 */
public class StuHomeFragment extends BaseFragment implements
        View.OnClickListener {

    RefreshListView lv;

    ImageView imgMsg;

    private TextView tvTitle;

    private TextView tvTitleFind;

    private LinearLayout lySchoolName;

    private ImageView imgLogo;

    private LinearLayout lyFind;
    // 轮播图自动切换，间隔2.5s
    static Handler handler;
    private static final int TIME = 2500;

    ViewPager mViewPager;
    private ViewGroup viewGroup;
    private ImageView[] tips;//存放小圆点imageview的数组

    List<PositionDataBean> positionList = new ArrayList<PositionDataBean>();
    CarePositionListAdapter positionListAdapter;
    boolean canLoadMoreH = false;
    private PreferenceUtil accountInfo;
    private boolean isAuthentication;//是否为认证用户
    List<ImageUrlInfo> url_list;

    public StuHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(
                R.layout.fragment_injob_stu_home, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    int page = 1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        super.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume============>", "onResume");
        checkLoginState();
    }

    @Override
    public void onDestroyView() {
        if (handler != null && viewpagerRunnable != null) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        super.onDestroyView();
    }

    public void initData() {
        accountInfo = PreferenceUtil.getInstance(getActivity(), "temp");
        positionListAdapter = new CarePositionListAdapter(getActivity(), positionList, "img");
        addListViewHeaderViewpager();
        addListViewFooter();
        lv.setAdapter(positionListAdapter);
        getViewPager();
        getPositionList();
        checkLoginState();
    }

    private void addListViewHeaderViewpager() {
        View mViewHead = View.inflate(getActivity(), R.layout.layout_listview_footer_image, null);
        mViewPager = (ViewPager) mViewHead.findViewById(R.id.head_vp);
        viewGroup = (ViewGroup) mViewHead.findViewById(R.id.home_down);
        TextView province = (TextView) mViewHead.findViewById(R.id.province);
        TextView famousList = (TextView) mViewHead.findViewById(R.id.famousList);
        TextView diaoyan = (TextView) mViewHead.findViewById(R.id.diaoyan);
        TextView intelligentMatching = (TextView) mViewHead.findViewById(R.id.intelligent_matching);
        ImageView nearPosition = (ImageView) mViewHead.findViewById(R.id.near_position);
        province.setOnClickListener(this);
        famousList.setOnClickListener(this);
        diaoyan.setOnClickListener(this);
        intelligentMatching.setOnClickListener(this);
        nearPosition.setOnClickListener(this);
        lv.addHeaderView(mViewHead);
    }


    private void addListViewFooter() {
        View view = View.inflate(getActivity(), R.layout.listview_foot_stu, null);
        lv.addFooterView(view);
    }


    /**
     * 获取岗位列表信息
     */
    final void getPositionList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqcode", "15010");
        params.put("Userticket", "123");
        params.put("B_type", "2");
        params.put("start", page + "");
        params.put("limit", "20");
        params.put("B_ids", "");
        JSONObject jsonObject = new JSONObject(params);

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("(null)", jsonObject.toString());
        BaseCallBack<String> baseCallBack = new BaseCallBack<String>(
                new BaseCallBack.CallBack() {
                    @Override
                    public void result(String json, int bussinessType,
                                       String errorCode, String msg) {
                        if (errorCode.equals("000000")) {
                            Type type = new TypeToken<JobDetailsBean>() {
                            }.getType();
                            JobDetailsBean jobDetailsBean = new Gson().fromJson(
                                    json, type);
                            if (jobDetailsBean.getData().size() == 20) {
                                canLoadMoreH = true;
                            } else if (jobDetailsBean.getData().size() < 20) {
                                canLoadMoreH = false;
                            }
                            if (page == 1) {
                                positionList.clear();
                                if (jobDetailsBean.getData().size() == 0) {
                                    positionListAdapter.setList(positionList);
                                    lv.setAdapter(positionListAdapter);
                                } else {
                                    positionList.addAll(jobDetailsBean
                                            .getData());
                                    positionListAdapter.setList(positionList);
                                    lv.setAdapter(positionListAdapter);
                                }
                            } else {
                                positionList.addAll(jobDetailsBean.getData());
                                positionListAdapter.setList(positionList);
                                positionListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastManager.getInstance().showToast(getActivity(), msg);
                        }
                        lv.onRefreshComplete(true);
                    }

                    @Override
                    public void error(int bussinessType) {
                        if (page > 1) {
                            page--;
                        }
                        lv.onRefreshComplete(true);
                        ToastManager.getInstance().showToast(getActivity(), "请求失败");
                    }
                }, getActivity());
        OkHttpUtils<String> okHttpUtil = new OkHttpUtils<String>(baseCallBack);
        okHttpUtil.sendAsyncRequest("http://survey.example/enterprise/slejobList",
                postParams);

    }


    /**
     * 获取轮播图信息
     */
    private void getViewPager() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqcode", "10000");
        params.put("Userticket", "123");
        params.put("type", "1");
        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("(null)", jsonObject.toString());
        BaseCallBack<String> baseCallBack = new BaseCallBack<>(
                new BaseCallBack.CallBack() {
                    @Override
                    public void result(String json, int errcode, String code, String msg) {

                        url_list = new ArrayList<>();

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code1 = jsonObject.getInt("code");//获取错误代码
                            if (code1 == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String figure_id = jsonArray.getJSONObject(i).getString("figure_id");
                                    String title = jsonArray.getJSONObject(i).getString("title");
                                    String type = jsonArray.getJSONObject(i).getString("type");
                                    String href_url = jsonArray.getJSONObject(i).getString("href_url");
                                    String titl_img = jsonArray.getJSONObject(i).getString("titl_img");
                                    String add_time = jsonArray.getJSONObject(i).getString("add_time");
                                    String hits_on = jsonArray.getJSONObject(i).getString("hits_on");
                                    ImageUrlInfo imageUrlInfo = new ImageUrlInfo(figure_id, title, type, href_url, titl_img, add_time, hits_on);
                                    url_list.add(imageUrlInfo);
                                }
                            }
                            initViewPager();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error(int errcode) {
                    }
                }, getActivity());
        OkHttpUtils<String> okHttpUtil = new OkHttpUtils<>(baseCallBack);
        okHttpUtil.sendAsyncRequest("http://survey.example/commonality/carouselFigureList",
                postParams);
    }


    /**
     * 轮播图自动切换
     */
    Runnable viewpagerRunnable;

    private void initRunnable() {
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {

                handler.removeCallbacks(viewpagerRunnable);
                int currentItem = mViewPager.getCurrentItem();
                int totalCount = (mViewPager.getAdapter() != null) ? mViewPager
                        .getAdapter().getCount() : 0;
                int nextItem = (currentItem + 1 >= totalCount) ? 0
                        : currentItem + 1;
                mViewPager.setCurrentItem(nextItem);
                handler.postDelayed(viewpagerRunnable, TIME);

            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }

    /**
     * 初始化viewpager中的逻辑
     */
    final void initViewPager() {
        handler = new Handler();
        viewGroup.removeAllViews();
        // 有多少个图片就添加几个点
        int size = url_list.size();
        if (size > 1) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setVisibility(View.GONE);
        }
        tips = new ImageView[size];
        for (int i = 0; i < tips.length; i++) {
            // 添加小圆点
            ImageView tip = null;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(12, 0, 12, 0);
            tip = new ImageView(getActivity());
            tip.setLayoutParams(layoutParams);
            tips[i] = tip;
            if (i == 0) {
                // 默认第一个点为选中状态
                tips[i].setBackgroundResource(R.drawable.hot_prve);
            } else {
                // 另外的点为未选中状态
                tips[i].setBackgroundResource(R.drawable.hot_next);
            }
            viewGroup.addView(tips[i]);// 将每个小圆点放进ViewGroup中
        }
        LayoutInflater inflater=LayoutInflater.from(getActivity());
        List<View> allViews=new ArrayList<>();
        for (int i = 0; i < size; i++){
            View layout=inflater.inflate(R.layout.viewpager_item,null);
            ImageView imageView= (ImageView) layout.findViewById(R.id.img_company);
            ImageLoader.getInstance().displayImage(url_list.get(i).getTitl_img(), imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new ViewPagerClick(i));
            allViews.add(layout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(allViews));//设置适配器
        initRunnable();
    }

    /**
     * viewpager的点击事件
     */
    private class ViewPagerClick implements View.OnClickListener {
        private int position;

        ViewPagerClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String title = url_list.get(position).getTitle();
            String href_url = url_list.get(position).getHref_url();
            Intent intent = new Intent(getActivity(), HtmlActivity.class);
            intent.putExtra("loadUrl", href_url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * 设置选中的viewpager 点的背景
     *
     * @param selectItems 选中的位置
     */
    final void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) // 当前设置为选中状态的点
            {
                tips[i].setBackgroundResource(R.drawable.hot_prve);
            } else // 其余的都设置为未选中状态
            {
                tips[i].setBackgroundResource(R.drawable.hot_next);
            }

        }
    }

    public void initUI() {
        lv = (RefreshListView) getActivity().findViewById(R.id.lv);
        imgMsg = (ImageView) getActivity().findViewById(R.id.img_title_bar_msg);
        tvTitle = (TextView) getActivity().findViewById(R.id.txt_title_bar_school_name);
        tvTitleFind = (TextView) getActivity().findViewById(R.id.txt_title_bar_find);
        lySchoolName = (LinearLayout) getActivity().findViewById(R.id.ly_title_bar_school);
        imgLogo = (ImageView) getActivity().findViewById(R.id.img_title_bar_school_logo);
        lyFind = (LinearLayout) getActivity().findViewById(R.id.ly_title_bar_find);
    }

    public void setViewListener() {
        lyFind.setOnClickListener(this);
        tvTitleFind.setOnClickListener(this);
        getActivity().findViewById(R.id.img_title_bar_head).setOnClickListener(this);
        getActivity().findViewById(R.id.img_title_bar_msg).setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position - 2 >= 0 && position - 2 < positionList.size()) {
                    Intent intent = new Intent(getActivity(),
                            PositionDetailsActivity.class);
                    intent.putExtra("TAG", "normal");
                    intent.putExtra("job_id", positionList.get(position - 2)
                            .getJob_id());
                    startActivity(intent);
                }
            }
        });
        lv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                canLoadMoreH = false;
                getPositionList();
            }

            @Override
            public void onLoadMore() {
                if (canLoadMoreH) {
                    page++;
                    getPositionList();
                } else {
                    lv.onRefreshComplete(true);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case 0:
                        // 当视图在第一个或者最后一个时，重新设置成当前视图。isScrolled判断是否处于正在滑动状态，避免产生过多次的重复
                        if ((mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) && !isScrolled) {
                            mViewPager.setCurrentItem(0);
                        } else if ((mViewPager.getCurrentItem() == 0) && !isScrolled) {
                            mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
                        }
                        break;
                    case 1:// 正在拖动
                        isScrolled = false;
                        break;
                    case 2:// 松手后自动滑向目标页
                        isScrolled = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position % url_list.size());
            }
        });
    }

    @Override
    public void onEventMainThread(Message msg) {
        super.onEventMainThread(msg);
        if (msg.getMethod().equals("head")) {
            Glide.with(this).load(accountInfo.getUserInfo().getHeadPic()).placeholder(R.drawable.img_userhead).error(R.drawable.img_userhead).bitmapTransform(new GlideCircleTransform(getActivity())).into((ImageView) getActivity().findViewById(R.id.img_title_bar_head));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像
            case R.id.img_title_bar_head:
                ((MainFragmentActivity) getActivity()).getmMenu().toggle();

                break;
            //消息
            case R.id.img_title_bar_msg:
                Intent intent = new Intent(getActivity(), StuMessageListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ly_title_bar_find:
                intent = new Intent(getActivity(), FindActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.txt_title_bar_find:
                intent = new Intent(getActivity(), FindActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.intelligent_matching://智能匹配
                if (accountInfo.getLoginState()) {
                    intent = new Intent(getActivity(), JobMatchingActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    AlertDialogUtils.showLoginJumpDialog(getActivity(), getActivity(), null, null, true);
                }
                break;
            case R.id.province://省级专版
                if (accountInfo.getLoginState()) {
                    intent = new Intent(getActivity(), HtmlActivity.class);
                    String url = "phone=" + accountInfo.getLoginInfo().getLoginname()
                            + "&tickid=" + accountInfo.getUserTicket() +
                            "&name=" + accountInfo.getQualificationInfo().getName() +
                            "&schoolcode=" + accountInfo.getQualificationInfo().getSchoolcode() +
                            "&schoolname=" + accountInfo.getQualificationInfo().getSchoolname() +
                            "&bynf=" + accountInfo.getQualificationInfo().getBynf() +
                            "&studentid=" + accountInfo.getQualificationInfo().getStudentid();
                    intent.putExtra("loadUrl", "https://survey.example/lyk_cms/?" + url);
                    intent.putExtra("title", "省级专版");
                    getActivity().startActivity(intent);
                } else {
                    AlertDialogUtils.showLoginJumpDialog(getActivity(), getActivity(), null, null, true);
                }
                break;
            case R.id.famousList://榜上有名
                if (accountInfo.getLoginState()) {
                    intent = new Intent(getActivity(), HtmlActivity.class);
                    intent.putExtra("loadUrl",
                            "http://survey.example/bsym/toBsym?test=test&loginId=" + accountInfo.getLoginInfo().getLoginId());
                    intent.putExtra("title", "榜上有名");
                    getActivity().startActivity(intent);
                } else {
                    AlertDialogUtils.showLoginJumpDialog(getActivity(), getActivity(), null, null, true);
                }
                break;
            case R.id.diaoyan://就业调研
                intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("loadUrl",
                        "http://cms.example/cms/index.php?s=/Home/Diaoyan/index.html");
                intent.putExtra("title", "就业调研");
                getActivity().startActivity(intent);
                break;

            case R.id.near_position://附近岗位
                intent = new Intent(getActivity(), NearPositionActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    public void isAuthenticationDialog() {
        CustomDialog customDialog = new CustomDialog.Builder(getActivity())
                .setMessage("您还未进行实名认证，建议您进行实名认证以便使用更多功能。")
                .setPositiveButton("不在提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("立即认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), RealNameActivity.class);
                        startActivity(intent);
                    }
                })
                .create();
        customDialog.show();
        customDialog.setCancelable(false);
    }

    private void checkLoginState() {
        //如果上传了头像，显示头像
        Glide.with(this).load(accountInfo.getUserInfo().getHeadPic()).placeholder(R.drawable.img_userhead).error(R.drawable.img_userhead).bitmapTransform(new GlideCircleTransform(getActivity())).into((ImageView) getActivity().findViewById(R.id.img_title_bar_head));
        isAuthentication = accountInfo.getAuthentication();//是否经过进行实名认证了
        if (accountInfo.getLoginState()) {//是否登录了
            isHaveNewMsg();
            imgMsg.setVisibility(View.VISIBLE);
            if (isAuthentication) {//是否进行了实名认证了
                lySchoolName.setVisibility(View.VISIBLE);
                tvTitleFind.setVisibility(View.GONE);
                tvTitle.setText(accountInfo.getQualificationInfo().getSchoolname());
                lyFind.setVisibility(View.VISIBLE);
                imgLogo.setVisibility(View.VISIBLE);
                Glide.with(this).load(accountInfo.getQualificationInfo().getSchool_logo_url()).bitmapTransform(new GlideCircleTransform(getActivity())).into(imgLogo);
                if (!accountInfo.getQualificationInfo().getSchool_logo_url().equals("")) {
                    imgLogo.setVisibility(View.VISIBLE);
                } else {
                    imgLogo.setVisibility(View.GONE);
                }
            } else {//未认证
                lySchoolName.setVisibility(View.GONE);
                tvTitleFind.setVisibility(View.VISIBLE);
                lyFind.setVisibility(View.GONE);
                // once a log-in (the log-in clears the mark), though this runs on create and on every return
                if (!accountInfo.getBoolean("authPrompted", false)) {
                    accountInfo.saveBoolean("authPrompted", true);
                    isAuthenticationDialog();
                }
            }
        } else {//未登录
            lySchoolName.setVisibility(View.GONE);
            tvTitleFind.setVisibility(View.VISIBLE);
            lyFind.setVisibility(View.GONE);
            imgMsg.setVisibility(View.GONE);
        }

    }

    private void isHaveNewMsg() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiveName", accountInfo.getLoginInfo().getLoginname());
        params.put("loginType", accountInfo.getLoginInfo().getUserType());
        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("(null)", jsonObject.toString());
        BaseCallBack<String> baseCallBack = new BaseCallBack<>(
                new BaseCallBack.CallBack() {
                    @Override
                    public void result(String json, int errcode, String code, String msg) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (code.equals("000000")) {
                                int data = jsonObject.getInt("data");
                                if (data == 1) {
                                    imgMsg.setImageResource(R.drawable.msg_red);
                                } else {
                                    imgMsg.setImageResource(R.drawable.msg);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error(int errcode) {
                    }
                }, getActivity());
        OkHttpUtils<String> okHttpUtil = new OkHttpUtils<>(baseCallBack);
        okHttpUtil.sendAsyncRequest("http://survey.example/user/getNewMessageByReceiveName",
                postParams);


    }
}
