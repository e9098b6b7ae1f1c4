/*
 * Shows the text of one opinion comment in a barrage row, and swaps in a machine translation when
 * the post asks for one. Callers must set the comment and the post with the two setters before
 * startTranslate runs, because it reads both without null checks. startTranslate either shows a
 * cached translation or shows the original text and asks the WeiboTranslateManager for a
 * translation. The manager answers through showTranslateView, which stores the result on the
 * comment so that the next bind can reuse it. The optional TranslateCallback is told only when a
 * freshly fetched translation changes the visible text.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.translate.ITranslateView;
import com.nd.android.weiboui.translate.TranUtils;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.translation.TranslationFactory;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;

/**
 * 观点点评，翻译view
 */
public class BarrageTranslateTextView extends AppCompatTextView implements ITranslateView {

    private TranslateCallback mTranslateCallback;
    private MicroblogCommentExt microblogCommentExt;
    private MicroblogInfoExt mMicroblogInfo;

    public BarrageTranslateTextView(Context context) {
        super(context);
    }

    public BarrageTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageTranslateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMicroblogCommentExt(MicroblogCommentExt microblogCommentExt) {
        this.microblogCommentExt = microblogCommentExt;
    }

    public void setMicroblogInfo(MicroblogInfoExt info) {
        mMicroblogInfo = info;
    }

    public void setTranslateCallback(TranslateCallback callback) {
        mTranslateCallback = callback;
    }

    /**
     * Only the first result is used. It is saved on the comment together with the target language
     * it was made for, so getTranCache can later check that the saved text still matches the
     * current language.
     */
    @Override
    public void showTranslateView(String translateCache, List<CharSequence> result) {
        if (result != null && !result.isEmpty()) {
            MicroblogTranInfo microblogTranInfo = new MicroblogTranInfo();
            microblogTranInfo.destination = translateCache;
            microblogTranInfo.tran = result.get(0);
            microblogCommentExt.setMicroblogTranInfo(microblogTranInfo);

            doShowTranslateView(result.get(0), false);
        }
    }

    /**
     * Skips a null text, and skips text equal to what is already shown, so the callback fires only
     * when the visible text really changes. Cached text never fires it, because it is shown while
     * binding and not after a network reply.
     */
    private void doShowTranslateView(CharSequence text, boolean fromCache) {
        if (text == null || getText().toString().equals(text.toString())) {
            return;
        }
        setText(text);
        if (mTranslateCallback != null && !fromCache) {
            mTranslateCallback.onTranslated();
        }
    }

    @Override
    public void startTranslate(WeiboTranslateManager manager) {
        String cmtId = String.valueOf(microblogCommentExt.getCmtId());
        // Stores the comment id on this view under a fixed tag key, and passes the same id to the
        // manager as the request key.
        setTag(R.id.weibo_translate_tag_id, cmtId);
        String content = microblogCommentExt.getContent();
        // The smiley size is 9 times the screen density, so on a density of 3.0 each smiley is 27
        // px.
        SpannableString charSequence = WeiboUtil.resolveSmiley(ContentUtils.getOnlyAtContent(content), (int) (9 * GetScreenParamUtil.getScreenDensity(AppFactory.instance()
                .getApplicationContext())));
        CharSequence actual = TranUtils.resolveAll(content, charSequence);
        // When the post does not ask for translation, or no translation component is registered,
        // the resolved original is shown and no request is made.
        if (!mMicroblogInfo.isShowTran() || !WeiboUtil.isTranslateComRegister()) {
            //不需要翻译啊
            setText(actual);
            return;
        }

        CharSequence cache = getTranCache();
        if (!TextUtils.isEmpty(cache)) {
            //有缓存了，直接显示。
            doShowTranslateView(cache, true);
        } else {
            //显示未翻译的内容
            setText(actual);

            //请求翻译
            List<CharSequence> src = new ArrayList<>();
            src.add(actual);
            manager.startTran(src, cmtId, this);
        }
    }

    /**
     * Returns an empty string, not null, when the comment holds no saved translation or when the
     * saved one was made for a different target language than the current one. Either case makes
     * startTranslate send a new request.
     */
    private CharSequence getTranCache() {
        CharSequence trans = "";

        MicroblogTranInfo microblogTranInfo = microblogCommentExt.getMicroblogTranInfo();
        if (microblogTranInfo == null) {
            return trans;
        }
        if (!TranslationFactory.create().getDestination().equals(microblogTranInfo.destination)) {
            return trans;
        }
        trans = microblogTranInfo.tran;
        return trans;
    }


    public interface TranslateCallback {
        void onTranslated();
    }
}
