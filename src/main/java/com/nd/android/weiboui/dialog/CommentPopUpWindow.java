/*
 * Shows a popup for choosing the comment order: by hot, or by time with up and down arrows for
 * ascending and descending. The constructor inflates the given layout, makes this object the click
 * listener for both rows, and highlights the row that matches the initial sort type. Both show
 * methods place the popup beside an anchor view and dim the host window to 0.75 alpha, and the
 * dismiss listener sets it back to 1.0. A click on the time row flips mSequence between desc and
 * asc and then calls byTimeSort on the callback; a click on the hot row calls byHotSort. Either
 * click closes the popup.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.utils.common.ToastUtils;

public class CommentPopUpWindow implements View.OnClickListener{

    private LinearLayout mLlByTimeItem;
    private LinearLayout mLlByHotItem;
    private TextView mTvByHot;
    private TextView mTvByTime;
    private ImageView mIvByTimeUp;
    private ImageView mIvByTimeDown;

    /**
     * These defaults are always overwritten by the constructor.
     */
    private String mSequence = "desc";
    private int mSortType = 1;
    private Activity mActivity;
    private MicroblogDetailActivity.PopWindowCallback mCallback;
    /**
     * When false, the time row's container is hidden, so only the hot option is shown.
     */
    private boolean mShowTimeAscDes = true;

    private Window mWindow;

    private PopupWindow mPopupWindow;

    public CommentPopUpWindow(Activity activity, int layoutId, int sortType, String sequence, MicroblogDetailActivity.PopWindowCallback callback, boolean showTimeAscDes)
    {
        mActivity = activity;
        mCallback = callback;
        mSequence = sequence;
        mSortType = sortType;
        mShowTimeAscDes = showTimeAscDes;

        // The host window is kept so backgroundAlpha can dim and restore it while the popup is
        // open.
        mWindow = activity.getWindow();

        View rootView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        // initViews only touches views, so it can run before mPopupWindow exists.
        initViews(rootView);

        mPopupWindow = ToastUtils.getPopupWindow(rootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Instance field initializers run before the constructor body, so mDismissListener is
        // already set here even though it is declared further down.
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener()
    {
        @Override
        public void onDismiss()
        {
            // Runs on every dismissal, whether from onClick or elsewhere, so the dimming from show
            // is always undone.
            backgroundAlpha(1.0f);
        }
    };

    private void initViews(View rootView)
    {
        mLlByTimeItem = (LinearLayout) rootView.findViewById(R.id.llByTimeItem);
        rootView.findViewById(R.id.llByTime).setVisibility(mShowTimeAscDes ? View.VISIBLE : View.GONE);
        mLlByHotItem = (LinearLayout) rootView.findViewById(R.id.llByHotItem);

        mTvByHot = (TextView) rootView.findViewById(R.id.tvByHot);
        mTvByTime = (TextView) rootView.findViewById(R.id.tvByTime);
        mIvByTimeUp = (ImageView) rootView.findViewById(R.id.ivByTimeUp);
        mIvByTimeDown = (ImageView) rootView.findViewById(R.id.ivByTimeDown);

        mLlByHotItem.setOnClickListener(this);
        mLlByTimeItem.setOnClickListener(this);

        // mSortType is compared with the COMMENT_SORT constants. An unknown value keeps the
        // layout's default colours and arrows.
        if(mSortType == WeiboConstant.COMMENT_SORT_BY_TIME)
        {
            setByTimeSortStatus();
        }
        else if(mSortType == WeiboConstant.COMMENT_SORT_BY_HOT)
        {
            setByHotSortStatus();
        }
    }

    public void show(View v, int gravity, int xOff)
    {
        int popupWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_width);
        int popupMarginLeft = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_pop_margin_left);

        if(mPopupWindow != null)
        {
            // With END, the popup's left edge sits popupWidth plus popupMarginLeft to the left of
            // xOff. For example, xOff 1000, width 300 and margin 20 give an x offset of 680. With
            // START, the offset is -xOff + margin. Both use the margin as the vertical offset.
            if(gravity == Gravity.END)
            {
                xOff = xOff - popupWidth - popupMarginLeft;
                mPopupWindow.showAsDropDown(v, xOff, popupMarginLeft);
            }
            else if(gravity == Gravity.START)
            {
                mPopupWindow.showAsDropDown(v, -xOff + popupMarginLeft, popupMarginLeft);
            }
            else
            {
                // Any gravity other than START or END shows nothing and leaves the window
                // undimmed.
                return;
            }
            backgroundAlpha(0.75f);
        }
    }

    /**
     * Behaves like show with Gravity.END.
     */
    public void show(View v, int xOff)
    {
        int popupWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_width);
        int popupMarginLeft = mActivity.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_comment_sort_pop_margin_left);

        if(mPopupWindow != null)
        {
            xOff = xOff - popupWidth - popupMarginLeft;
            mPopupWindow.showAsDropDown(v, xOff, popupMarginLeft);
            backgroundAlpha(0.75f);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.llByTimeItem)
        {
            // With no callback, neither the sequence nor the highlight changes, but the popup is
            // still dismissed below.
            if(mCallback != null)
            {
               // Toggles the direction: desc becomes asc, and any other value, asc included,
               // becomes desc. The new value is stored before the callback runs and before the
               // arrows are redrawn.
               if(mSequence.equals(WeiboConstant.SORT_DIRECTION_DESC))
                {
                    mSequence = WeiboConstant.SORT_DIRECTION_ASC;
                }
                else
                {
                    mSequence = WeiboConstant.SORT_DIRECTION_DESC;
                }

                mCallback.byTimeSort();
                setByTimeSortStatus();
            }
        }
        else if(v.getId() == R.id.llByHotItem)
        {
            if(mCallback != null)
            {
                mCallback.byHotSort();
                setByHotSortStatus();
            }
        }

        // Every click closes the popup, which runs mDismissListener and restores the window alpha.
        mPopupWindow.dismiss();
    }


    private void setByTimeSortStatus()
    {
        mTvByHot.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));
        mTvByTime.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));

        // Only the exact string desc lights the down arrow; every other value lights the up arrow.
        if(!WeiboConstant.SORT_DIRECTION_DESC.equals(mSequence))
        {
            mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_pressed);
            mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
        }
        else
        {
            mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
            mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_pressed);
        }
    }

    private void setByHotSortStatus()
    {
        mTvByHot.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_pressed));
        mTvByTime.setTextColor(mActivity.getResources().getColor(R.color.weibo_detail_comment_sort_text_color_normal));

        // Direction applies only to the time order, so both arrows are shown unpressed.
        mIvByTimeUp.setImageResource(R.drawable.social_commentlike_arrows_up_normal);
        mIvByTimeDown.setImageResource(R.drawable.social_commentlike_arrows_down_normal);
    }


    /**
     * 设置主屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // The change only takes effect once the modified attributes are passed back through
        // setAttributes. Alpha 1.0 is fully opaque.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }

}
