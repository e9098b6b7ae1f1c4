/*
 * Shows a recommendation banner above a two-tab pager of task lists. afterCreate registers for
 * EventBus events, finds the views, sets up banner image loading and click handling, and then
 * creates a MainPresenter, which hands itself back through setPresenter before the first banner
 * load is requested. The presenter calls back hideRecommend or showRecommend and then
 * onTaskBannerLoaded, which fills the banner and keeps the item list that the click listener
 * indexes by position. Three event handlers each trigger the same banner reload.
 */
package nd.sdp.elearning.studytasks.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.banner.OnBannerItemClickListener;
import com.nd.sdp.android.ele.banner.image.loader.GlideImageLoader;
import com.nd.sdp.android.ele.banner.model.BannerItem;
import com.nd.sdp.android.ele.common.ui.view.EuiBanner;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.RecommendsBannerItemV2;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.view.task.TaskFragment;
import nd.sdp.elearning.studytasks.view.web.TaskWebviewActivity;

import rx.Observable;

public class MainFragment extends BaseFragment implements MainContract.View, View.OnClickListener {


    /**
     * Tab titles in pager order; the length fixes the tab count at 2, and the indices must match
     * TASK_RUN (0) and TASK_END (1).
     */
    private static final int HEAD_TABS[] = {
            R.string.el_task_doing,
            R.string.el_task_end
    };
    //我的推荐
    private EuiBanner mBanner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    //课程推荐集合，点击需要
    private List<RecommendsBannerItemV2> mCourseRecommandList;
    /**
     * customType value marking an item as an external link; any other value goes down the
     * component path.
     */
    private static final String URL_ADDRESS = "url-address";
    public static final String TAG = "MainFragment";

    private MainPresenter mPresenter;
    private TaskPagerAdapter mPagerAdapter;


    public MainFragment() {
    }

    public static final MainFragment newInstance() {

        Bundle bundle = new Bundle();
        // The arguments carry a ChannelInfo built from the learn-tasks title string.
        bundle.putSerializable(Constants.CHANNEL_INFO, new ChannelInfo(AppContextUtils.getContext().getString(R.string.el_task_learn_tasks)));
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Cast, so any presenter that is not a MainPresenter fails here with ClassCastException.
        mPresenter = (MainPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.el_task_frg_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registration is what lets the @ReceiveEvents methods below be invoked.
        EventBus.registerAnnotatedReceiver(this);

        initView();
        bindListener();
        initPresenter();
    }

    private void initView() {
        //我的推荐，课程推荐。目前只有一个。
        mBanner = (EuiBanner) findViewCall(R.id.vw_banner);
        mTabLayout = (TabLayout) findViewCall(R.id.vw_tab);
        mViewPager = (ViewPager) findViewCall(R.id.vw_pager);
        // Without the tab or pager views, only the pager setup is skipped; the banner listener and
        // presenter still run.
        if (mTabLayout == null || mViewPager == null) {
            return;
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter is kept across view recreation, and it uses the child fragment manager so
        // the tab fragments belong to this fragment.
        if (mPagerAdapter == null) {
            mPagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(mPagerAdapter);

    }

    private void bindListener() {
        if (mBanner == null) {
            return;
        }
        // Autoplay starts before any image loader or data is set; the data arrives later in
        // onTaskBannerLoaded.
        mBanner.startAutoPlay();
        mBanner.setImageLoader(new GlideImageLoader() {
            @Override
            public void onLoader(View imageV, String url) {
                ImageView imageView = (ImageView) imageV;
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // FIT_XY stretches the image to the view; the placeholder shows until Glide
                    // finishes loading.
                    Glide.with(imageV.getContext()).load(url).crossFade().placeholder(R.drawable.el_task_default).into(imageView);
                }
            }
        });
        mBanner.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mCourseRecommandList, which holds the same items in the same
                // order used to build the banner data, so banner position n maps to item n.
                if (mCourseRecommandList != null && mCourseRecommandList.size() > 0) {
                    //防止多次点击
                    if (FastClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    RecommendsBannerItemV2 totalItems = mCourseRecommandList.get(position);
                    if (totalItems != null) {

                        String customType = totalItems.getCustomType();
                        //跳转CMP
                        if (!URL_ADDRESS.equals(customType)) {
                            gotoCmp(totalItems);
                        } else {
                            //跳转外链
                            gotoUrl(totalItems.getAppUrl());
                        }
                    }
                }
            }
        });
    }

    private void initPresenter() {
        // The constructor calls setPresenter, so mPresenter is already set when the next line
        // runs; subscribe itself does nothing.
        new MainPresenter(this).subscribe();
        mPresenter.loadBannerRemoteData();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

    }

    @Override
    public void hideRecommend() {
        // The getActivity check skips the update once the fragment is detached.
        if (mBanner != null && getActivity() != null) {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommend() {
        if (mBanner != null && getActivity() != null) {
            mBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> observable) {
        // Scheduling comes from the base class's applySchedulers.
        return observable.compose(applySchedulers());
    }

    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> observable) {
        return super.bindDBLifecycle(observable);
    }

    @Override
    public void onTaskBannerLoaded(RecommendsBannerVo recommendsBannerVo) {
        // A null result clears the stored list and gives the banner an empty list; a result whose
        // items are null leaves the stored list null and the banner empty.
        List<BannerItem> banners = new ArrayList<>();
        if (recommendsBannerVo == null) {
            if (mCourseRecommandList != null) {
                mCourseRecommandList.clear();
            }
        } else {
            List<RecommendsBannerItemV2> items = recommendsBannerVo.getItems();
            // The stored list is the result's own list, not a copy, so a later clear on a null
            // result empties that same list.
            mCourseRecommandList = items;
            if (items != null) {
                for (RecommendsBannerItemV2 data : items) {
                    // Each banner entry takes its image from getAppStoreObjectUrl and its caption
                    // from getTitle.
                    BannerItem banner = new BannerItem(data.getAppStoreObjectUrl(), data.getTitle());
                    banners.add(banner);
                }
            }
        }
        mBanner.setData(banners);
    }


    @ReceiveEvents(name = "ele_task_refresh")
    private void refreshRoll() {
        if (getActivity() != null && mPresenter != null) {
            //我的推荐
            mPresenter.loadBannerRemoteData();
        }
    }


    @ReceiveEvents(name = "ele_task_data_change_refresh")
    private void refreshData() {
        // Clearing the sticky event stops it from being delivered again after it has been handled
        // here.
        EventBus.clearStickyEvents("ele_task_data_change_refresh");

        if (getActivity() != null && mPresenter != null) {
            //我的推荐
            mPresenter.loadBannerRemoteData();
        }
    }

    //处理跳转到外链
    private void gotoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            //cmp 协议交给组件跳转，其余用网页打开
            if (url.startsWith("cmp")) {
                UnionGoPageUtil.goPage(getActivity(), url);
            } else {

                Intent intent = new Intent(getActivity(), TaskWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    //处理跳转组件
    private void gotoCmp(RecommendsBannerItemV2 recommendsBannerVo) {
        //cmp
        String customType = recommendsBannerVo.getCustomType();
        //跳转培训cmp
        if ("auxo-train".equals(customType)) {
            // %1$s is replaced with the custom id, e.g. id 42 gives "...etraincert?trainId=42"; a
            // customType not matched by any branch causes no navigation.
            final String cmp = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", recommendsBannerVo.getCustomId());
            Ln.d("CmpParam: " + cmp);
            UnionGoPageUtil.goPage(getActivity(), cmp);

        } else if ("auxo-exam-center".equals(customType)) {
            //考试中心
            final String cmpUrl = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", recommendsBannerVo.getCustomId());
            Ln.d("CmpParam: " + cmpUrl);
            UnionGoPageUtil.goPage(getActivity(), cmpUrl);
        } else if ("auxo-open-course".equals(customType)) {
            //公开课程
            final String cmpUrl = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", recommendsBannerVo.getCustomId());
            Ln.d("CmpParam: " + cmpUrl);
            UnionGoPageUtil.goPage(getActivity(), cmpUrl);
        }


    }


    /**
     * Declared static, so it holds no reference to the enclosing fragment.
     */
    private static final class TaskPagerAdapter extends FragmentPagerAdapter {

        public TaskPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {

            return HEAD_TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, but getCount keeps the pager within 0..1.
            Fragment fragment = null;
            switch (position) {
                case TASK_RUN:
                    fragment = TaskFragment.newInstance(TASK_RUN);
                    break;
                case TASK_END:
                    fragment = TaskFragment.newInstance(TASK_END);
                    break;

                default:

                    break;
            }
            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AppContextUtil.getString(HEAD_TABS[position]);
        }
    }

    /**
     * These values serve both as pager positions and as the argument passed to TaskFragment.
     */
    public static final int TASK_RUN = 0;
    //已经结束的任务
    public static final int TASK_END = 1;

    @ReceiveEvents(name = "ELE_TASK_AFTER_SYNC")
    private void afterSync(String data) {
        // The sticky event is cleared before reloading so it is not redelivered later.
        EventBus.clearStickyEvents("ELE_TASK_AFTER_SYNC");
        refresh();
    }

    private void refresh() {
        // Same guarded banner reload as the other two event handlers.
        if (getActivity() != null && mPresenter != null) {
            //我的推荐
            mPresenter.loadBannerRemoteData();
        }
    }
}
