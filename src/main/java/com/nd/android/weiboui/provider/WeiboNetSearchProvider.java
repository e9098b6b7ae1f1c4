/*
 * A network search provider for microblog posts. getSearchObservable queries by keyword, count and
 * offset taken from the search condition and emits the matching items. onBindViewHolder fills each
 * row with a thumbnail, an excerpt cut to the available width with the keyword highlighted, the
 * author name and a relative time. The author name is looked up asynchronously, and a view tag
 * stops a late answer from landing on a recycled row. Clicking a row opens the post's detail
 * screen by its stored id and category.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

public class WeiboNetSearchProvider implements ISearchProvider<MicroblogsSearchResultItems> {
    private static final String TAG = WeiboNetSearchProvider.class.getSimpleName();

    private String mKeyword;

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition searchCondition) {
        // Stored for the rich-text filter and the highlighting at bind time; the query itself
        // reads the keyword straight from the condition.
        mKeyword = searchCondition.getKeyword();

        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                try {
                    // Paging here comes directly from the condition's count and offset, with no
                    // counter kept on the provider.
                    subscriber.onNext(MicroblogManager.INSTANCE.getMicroBlogService().getSearchMicroblogList(
                            searchCondition.getKeyword(), true, searchCondition.getCount(), searchCondition.getOffset(), false).getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent, false);
        return new WeiboNetItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems data) {
        // Rows without microblog info return early, so their views keep whatever they showed
        // before.
        if (data == null || data.getMicroblogInfo() == null) {
            return;
        }
        Context applicationContext = AppFactory.instance().getApplicationContext();
        MicroblogInfo info = data.getMicroblogInfo();

        WeiboNetItemViewHolder weiboItemViewHolder = (WeiboNetItemViewHolder) holder;
        // The id and category are stored on the holder for its click handler.
        weiboItemViewHolder.setWeiboId(info.getId());
        weiboItemViewHolder.setWeiboCategory(info.getCategory());

        // This must run before the width calculation, because that calculation reads the icon
        // visibility that displyImage sets.
        displyImage(info, weiboItemViewHolder.mIvSearchIcon);

        // The filter gets width*2, a budget of roughly two lines of text for the excerpt.
        int width = getTextShowWidth(applicationContext, (weiboItemViewHolder.mIvSearchIcon.getVisibility() == View.GONE));
        String content = SearchUtil.getFilterRichText(weiboItemViewHolder.mTvSearchContent, width * 2, getContent(info, false), mKeyword);
        int widthPadding = applicationContext.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
        String time = WeiboUtil.format2HumanTime(applicationContext, info.getCreatedAt().getTime());
        // The time text is measured with the time view's own paint. Example: width 1000, time 120
        // and padding 30 give the name a max width of 850.
        float timeWidth = weiboItemViewHolder.mTvSearchTime.getPaint().measureText(time);

        weiboItemViewHolder.mTvSearchName.setMaxWidth((int) (width - timeWidth - widthPadding));

        SpannableString spannableString = ContentUtils.resolveSmiley(applicationContext, content);
        setHighLightText(applicationContext, weiboItemViewHolder.mTvSearchContent, spannableString);

        //谁发的微博
        weiboItemViewHolder.mTvSearchName.setText(String.valueOf(info.getUid()));

        //调用人员Dao接口，将uid转换为用户名，并显示之。
        displayUserNameAndNickName(weiboItemViewHolder.mTvSearchName, info.getUid());

        // This is the same human-readable time string that was measured above for the name width.
        weiboItemViewHolder.mTvSearchTime.setText(WeiboUtil.format2HumanTime(applicationContext, info.getCreatedAt().getTime()));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Holds the row views plus the id and category of the bound post; the click handler reads
     * these at click time.
     */
    private class WeiboNetItemViewHolder extends RecyclerView.ViewHolder {

        private Context mContext;
        private ImageView mIvSearchIcon;
        private TextView mTvSearchContent;
        private TextView mTvSearchName;
        private TextView mTvSearchTime;

        //设置整个item为click事件
        private RelativeLayout mRelativeLayout;

        //保存微博id和微博类型，以便与click事件的处理
        private String mWeiboId;
        private String mWeiboCategory;

        //获取和设置微博id，以便于点击事件时候，微博的id和类型的跳转
        public String getWeiboCategory() {
            return mWeiboCategory;
        }

        public void setWeiboCategory(String weiboCategory) {
            this.mWeiboCategory = weiboCategory;
        }

        public String getWeiboId() {
            return mWeiboId;
        }

        public void setWeiboId(String weiboId) {
            this.mWeiboId = weiboId;
        }


        public WeiboNetItemViewHolder(View itemView) {
            super(itemView);
            this.mContext = itemView.getContext();
            initViews(itemView);
        }


        private void initViews(View itemView) {
            //设置整个item为click事件
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);

            mIvSearchIcon = (ImageView) itemView.findViewById(R.id.iv_search_icon);
            mTvSearchContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mTvSearchName = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvSearchTime = (TextView) itemView.findViewById(R.id.tv_search_time);


            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows bound without an id ignore clicks.
                    if (!TextUtils.isEmpty(mWeiboId)) {
                        WeiboActivityUtils.toMicroblogDetailActivity(mContext, mWeiboId, mWeiboCategory);
                    }
                }
            });
        }

    }

    /**
     * Video takes precedence over images. Its thumbnail id is read from the addition JSON at
     * video.image.imageid. If that parse fails, imageId stays null and is still passed to the
     * loader. For images, the first entry of the comma-separated list is used, so "a,b" gives "a".
     */
    private void displyImage(MicroblogInfo microblogInfo, ImageView imageView) {
        if (microblogInfo == null) {
            return;
        }

        // The icon is reset to visible on each bind, because a recycled row may have had it
        // hidden.
        imageView.setVisibility(View.VISIBLE);

        boolean hasImage = !TextUtils.isEmpty(microblogInfo.getImage());
        boolean hasVideo = !TextUtils.isEmpty(microblogInfo.getVideoId());

        if (!hasImage && !hasVideo) {
            imageView.setVisibility(View.GONE);
            return;
        }

        String imageId = null;
        if (hasVideo) {
            final String addition = microblogInfo.getAddition();
            try {
                JSONObject jsonObject = new JSONObject(addition);
                imageId = jsonObject.getJSONObject("video").getJSONObject("image").getString("imageid");
            } catch (JSONException e) {
                e.printStackTrace();
                WeiboLogTool.d(TAG, "id:" + microblogInfo.getId() + "  addition :" + microblogInfo.getAddition());
            }

        } else if (hasImage) {
            String[] imageIds = microblogInfo.getImage().split(",");
            imageId = imageIds[0];
        }

        WeiboUtil.displayImageByDentryId(imageId, WbCsUtils.ImageSize.SIZE_80, imageView);
    }


    /**
     * 获取微博内容
     */
    private String getContent(MicroblogInfo info, boolean onlyAtContent) {
        // Truncated posts show their article field instead of their content. The only call in this
        // file passes false, so at-content filtering is not used here.
        if (info == null) {
            return null;
        }
        String content = null;
        if (!info.isTruncated()) {
            content = info.getContent();
        } else {
            content = info.getArticle();
        }
        if (onlyAtContent) {
            content = ContentUtils.getOnlyAtContent(content);
        }
        return content;
    }

    @Override
    public int getItemViewType(MicroblogsSearchResultItems data) {
        return 0;
    }

    /**
     * 高亮显示 show spannable string
     */
    private void setHighLightText(Context context, TextView textView, SpannableString spannableString) {
        // The view is hidden first, so empty text leaves it gone and non-empty text makes it
        // visible again.
        textView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(spannableString)) {
            return;
        }
        textView.setVisibility(View.VISIBLE);

        String content = spannableString.toString();
        // Each search resumes at index+1, so overlapping occurrences are all colored. Offsets are
        // taken from the text after smiley resolution.
        for (int index = spannableString.toString().indexOf(mKeyword); index != -1; index = content.indexOf(mKeyword, index + 1)) {
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)),
                    index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //显示文本的SpannableString
        textView.setText(spannableString);
    }

    /**
     * 计算一行text的展示长度
     */
    private int getTextShowWidth(Context context, boolean isNoImage) {
        // Example with a 1080 screen, padding 30 and image 160: without an image the width is
        // 1080-60=1020; with an image it is 1080-(160+60+30)=830.
        if (isNoImage) {
            return GetScreenParamUtil.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2;
        } else {
            return GetScreenParamUtil.getScreenWidth(context)
                    - (context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_image_width_height)
                    + context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2
                    + (context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding)));
        }

    }

    public void displayUserNameAndNickName(final TextView textView, final long uid) {
        // The boxed uid is stored in the tag so onNext can check that this view still belongs to
        // the same user when the answer arrives.
        textView.setTag(uid);
        // The lookup runs on the io scheduler and delivers on the main thread, so onNext may touch
        // the view.
        UserAdapterHelper.getUserObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Drops null answers, answers for another uid, and answers that arrive
                        // after the view was rebound to a different user.
                        if (userInfo == null || userInfo.getUid() != uid || !Long.valueOf(uid).equals(textView.getTag())) {
                            return;
                        }
                        String nickName = BusinessNickNameHelper.getBusinessNickName("" + uid);
                        //名称
                        String userName = UserAdapterHelper.getDisplayName(userInfo);
                        // Falls back to the uid text when no display name is available.
                        if (TextUtils.isEmpty(userName)) {
                            userName = uid + "";
                        }

                        //显示逻辑
                        if (TextUtils.isEmpty(nickName)) {
                            textView.setText(userName);
                        } else {
                            // The business nickname is appended to the name using the vip margin
                            // size, with the name at 80% of the current text size; for example,
                            // 40px text gives 32.
                            int ftSizeVip = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
                            int ftSizeName = Math.round(textView.getTextSize() * 0.8f);
                            SpannableString spanText = BusinessNickNameHelper.getBusinessNickNameSpannableString(
                                    AppFactory.instance().getApplicationContext(),
                                    userName + nickName,
                                    ftSizeVip,
                                    ftSizeName);
                            textView.setText(spanText);
                        }


                    }
                });
    }
}
