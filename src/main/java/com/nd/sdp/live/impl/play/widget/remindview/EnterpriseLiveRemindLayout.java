/*
 * Shows one full-size reminder view for the player's state, such as load failure, pause, closure
 * or mobile network, inside this LinearLayout. Callers use the public switchRemind. It handles the
 * pre-live case by keeping one lazily built EnterpriseLivePreView and passes every other style to
 * the private switchRemind. That private method clears all children, records the style and
 * inflates the layout mapped to that style, or leaves the layout empty. Reload buttons in two
 * layouts call the ReLoadClickInterface set through initReLoadClickInterface.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.live.R;

public class EnterpriseLiveRemindLayout extends LinearLayout implements UserRemindInterface {
    private ViewGroup containView;
    /**
     * The view last added as the reminder; it is not cleared when a style empties the layout, so
     * it can still point to a removed view.
     */
    private View coreView;

    private LayoutInflater mInflater;
    /**
     * Style last given to the private switchRemind; it is null until then, and the pre-live path
     * does not change it.
     */
    private Style currentStyle;
    /**
     * Built once on the first pre-live request and reused afterwards, so later product ids or live
     * keys are not applied to it.
     */
    EnterpriseLivePreView enterpriseLivePreView;

    public void initReLoadClickInterface(ReLoadClickInterface reLoadClickInterface) {
        this.reLoadClickInterface = reLoadClickInterface;
    }

    /**
     * Read only at click time, so it may be set before or after a reload layout is shown; while it
     * is null the reload button does nothing.
     */
    ReLoadClickInterface reLoadClickInterface;

    public EnterpriseLiveRemindLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public EnterpriseLiveRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public EnterpriseLiveRemindLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A positive id is inflated without a parent and added with explicit MATCH_PARENT params,
     * since a null root drops the XML root's params; zero or negative, such as the -1 used for
     * NONE and PLAY, clears the children instead.
     */
    private void createAndAddView(int layoutId) {
        if (layoutId > 0) {
            coreView = mInflater.inflate(layoutId, null);
            this.addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            removeAllViews();
        }
    }

    @Override
    public void switchRemind(Style style, String productId, String liveKey) {
        if (style == Style.LIVE_PRE && !TextUtils.isEmpty(liveKey)) {
            if (enterpriseLivePreView == null) {
                enterpriseLivePreView = new EnterpriseLivePreView(getContext());
                enterpriseLivePreView.init(productId, liveKey);
            }
            // Re-adds the preview only when it is not already the shown child. For example, after
            // NONE empties the layout, coreView may still equal the preview, but the child count
            // is 0, so the preview is added again.
            if (!(getChildCount() > 0 && coreView == enterpriseLivePreView)) {
                removeAllViews();
                coreView = enterpriseLivePreView;
                addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            switchRemind(style);
        }
    }

    /**
     * Clears first so only the new reminder remains; styles with no case here, including LIVE_PRE
     * with an empty live key, end with an empty layout.
     */
    private void switchRemind(Style style) {
        currentStyle = style;
        removeAllViews();
        switch (style) {
            case NONE:
                createAndAddView(-1);
                break;

            case PLAY:
                // 播放成功的时候将该提醒页隐藏，所以直接给-1
                createAndAddView(-1);
                break;

            case LOAD_FAIL:
                createAndAddView(R.layout.live_layout_reminds_live_load_fail);
                // Must follow createAndAddView, which has just pointed coreView at the inflated
                // load-fail layout holding tv_reload.
                coreView.findViewById(R.id.tv_reload)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reLoadClickInterface != null) {
                                    reLoadClickInterface.relaod();
                                }
                            }
                        });
                break;
            case PLAY_FAIL:
                createAndAddView(R.layout.live_layout_reminds_live_play_fail);
                break;
            case LIVE_CLOSED:
                createAndAddView(R.layout.live_layout_reminds_live_closed);
                break;
            case LIVE_LOADING:
                createAndAddView(R.layout.live_layout_reminds_static_loading);
                break;
            case LIVE_PAUSE:
                createAndAddView(R.layout.live_layout_reminds_live_pause);
                break;
            case LIVE_LOADING_IN_ZHUBO:
                createAndAddView(R.layout.live_layout_smart_reminds_static_loading_in_zhubo);
                break;
            case NET_IS_MOBILE:
                createAndAddView(R.layout.live_layout_reminds_live_net_is_mobile);
                coreView.findViewById(R.id.tv_reload)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reLoadClickInterface != null) {
                                    reLoadClickInterface.relaod();
                                }
                            }
                        });

                break;
            case SWITCH_LINE:
                createAndAddView(R.layout.live_layout_reminds_live_switch_line);
                break;
            case REPLAY_PAUSE:
                createAndAddView(R.layout.live_layout_reminds_replay_pause);
                break;
            case REPLAY_CLOSED:
                createAndAddView(R.layout.live_layout_reminds_replay_finish);
                break;
            default:
                break;
        }

    }


    public interface ReLoadClickInterface {
        void relaod();
    }

    /**
     * Returns null until the private switchRemind has run once.
     */
    @Override
    public Style getCurrentPlayState() {
        return currentStyle;
    }

}
