/*
 * Shows a comment's or microblog's text with an optional translated line beneath it, and acts as
 * the callback for a translation manager. startTranslate tags the view with the item id and reuses
 * a cached translation if its language matches the current destination. Otherwise it hides the
 * translation row and asks the manager to translate, and showTranslateView then stores the result
 * on the item and reveals it. When both items are set, the comment takes precedence in every
 * branch.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.translate.ITranslateView;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.List;

public class CommentContentTranslateView extends LinearLayout implements ITranslateView {
    public ProTextView content;
    public ProTextView contentTranslate;
    public LinearLayout lLContentTranslate;
    private MicroblogCommentExt microblogCommentExt;
    private MicroblogInfoExt microblogInfoExt;

    public CommentContentTranslateView(Context context) {
        super(context);
        init();
    }

    public CommentContentTranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentContentTranslateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_item_comment_translate, this);
        content = (ProTextView) findViewById(R.id.content);
        contentTranslate = (ProTextView) findViewById(R.id.contentTranslate);
        lLContentTranslate = (LinearLayout) findViewById(R.id.ll_content_translate);
        // Gives the translated text a link movement method so links inside it respond to taps.
        contentTranslate.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
    }

    public void setMicroblogCommentExt(MicroblogCommentExt microblogCommentExt) {
        this.microblogCommentExt = microblogCommentExt;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
        this.microblogInfoExt = microblogInfoExt;
    }

    @Override
    public void showTranslateView(String destination, List<CharSequence> charSequences) {
        // A null or empty result leaves the translation row as it is.
        if (null == charSequences || charSequences.isEmpty()) {
            return;
        }
        MicroblogTranInfo microblogTranInfo = new MicroblogTranInfo();
        microblogTranInfo.destination = destination;
        // Only the first translated sequence is stored and shown, matching the single-entry list
        // that startTranslate sends.
        microblogTranInfo.tran = charSequences.get(0);
        if (microblogCommentExt != null) {
            microblogCommentExt.setMicroblogTranInfo(microblogTranInfo);
        } else if(microblogInfoExt != null) {
            List<MicroblogTranInfo> microblogTranInfos = new ArrayList<>();
            microblogTranInfos.add(microblogTranInfo);
            // For a microblog the cache is replaced by a new one-element list, so getTranCache
            // reads it back at index 0.
            microblogInfoExt.setMicroblogTranInfos(microblogTranInfos);
        }
        doShowTranslateView(charSequences.get(0));
    }

    private void doShowTranslateView(CharSequence trans) {
        lLContentTranslate.setVisibility(VISIBLE);
        contentTranslate.setText(trans);
    }

    @Override
    public void startTranslate(WeiboTranslateManager weiboTranslateManager) {
        // Stays empty when neither item is set; the view is still tagged, but no request is made.
        String id = "";
        if (microblogCommentExt != null) {
            id = String.valueOf(microblogCommentExt.getCmtId());
        } else if (microblogInfoExt != null) {
            id = microblogInfoExt.getId();
        }
        // The same id is used as the view tag and as the request key passed to startTran.
        setTag(R.id.weibo_translate_tag_id, id);
        // Without a registered translation component the row stays hidden and nothing is
        // requested.
        if (!WeiboUtil.isTranslateComRegister()) {
            lLContentTranslate.setVisibility(GONE);
        } else {
            CharSequence trans = getTranCache();
            if (!TextUtils.isEmpty(trans)) {
                doShowTranslateView(trans);
            } else {
                // Hidden first so that text left from an earlier item is not shown while the
                // request is pending.
                lLContentTranslate.setVisibility(GONE);
                if (microblogCommentExt != null) {
                    List<CharSequence> charSequences = new ArrayList<>();
                    charSequences.add(microblogCommentExt.getContentSS());
                    weiboTranslateManager.startTran(charSequences, id, this);
                } else if (microblogInfoExt != null) {
                    List<CharSequence> charSequences = new ArrayList<>();
                    charSequences.add(microblogInfoExt.getContentSS());
                    weiboTranslateManager.startTran(charSequences, id, this);
                }
            }
        }
    }

    /**
     * Returns the stored translation only if it targets the language the translation service
     * currently uses; a translation stored for any other destination yields "" and is requested
     * again.
     */
    private CharSequence getTranCache() {
        MicroblogTranInfo microblogTranInfo = null;
        if (microblogCommentExt != null) {
            microblogTranInfo = microblogCommentExt.getMicroblogTranInfo();
        } else if (microblogInfoExt != null) {
            List<MicroblogTranInfo> microblogTranInfos = microblogInfoExt.getMicroblogTranInfos();
            if (microblogTranInfos != null && !microblogTranInfos.isEmpty()) {
                microblogTranInfo = microblogTranInfos.get(0);
            }
        }

        if (null == microblogTranInfo) {
            return "";
        }
        String destination = TranslationFactory.create().getDestination();
        // equals is called on the current destination, so a stored null destination simply counts
        // as a mismatch.
        if (!destination.equals(microblogTranInfo.destination)) {
            return "";
        }
        return microblogTranInfo.tran;
    }
}
