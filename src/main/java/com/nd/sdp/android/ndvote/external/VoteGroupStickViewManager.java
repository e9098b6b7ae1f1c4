/*
 * Supplies the "vote" sticky view for IM group chats through IGroupStickProvider. getStickView
 * parses extraInfo as XML and reads the attributes of its first node into a map. It requires
 * vote_id, vote_title and a positive user_id, inflates the view and sets the title at once. It
 * then looks up the user on an io thread and fills in the avatar and the "who voted" text on the
 * main thread. The screen width and format string are cached in static fields on the first call
 * and shared by all instances.
 */
package com.nd.sdp.android.ndvote.external;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupContext;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickProvider;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteUserDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteGroupStickViewManager implements IGroupStickProvider {

    private static final String TAG = "VoteGroupStickView";

    /**
     * Zero means "not measured yet"; once set, it is never refreshed.
     */
    private static int mScreenWidth;

    /**
     * Loaded from resources on the first getStickView call; later calls reuse it even if the
     * context changes.
     */
    private static String mWhoVoteFormat;

    @Override
    public String getBizCode() {
        Log.d(TAG, "getBizCode...");
        return "vote";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getBizName(Context context) {
        Log.d(TAG, "getBizName...");
        if (context == null) {
            return "";
        }
        return context.getString(R.string.ndvote_im_group_stick_biz_name);
    }

    @Override
    public View getStickView(IGroupContext iGroupContext, String sessionId, String extraInfo) {
        // Returns null when no group context is given; otherwise it delegates to the Context
        // overload.
        if (iGroupContext != null) {
            return getStickView(iGroupContext.getContext(), sessionId, extraInfo);
        }
        return null;
    }

    @Override
    public boolean isDefaultEnabled() {
        return true;
    }

    @Override
    public boolean isManualEnabled() {
        return false;
    }

    @Override
    public View getStickView(Context context, String sessionId, String extraInfo) {
        Log.d(TAG, "getStickView...");
        if (mWhoVoteFormat == null) {
            mWhoVoteFormat = context.getResources().getString(R.string.ndvote_im_group_stick_who_vote);
        }
        if (mScreenWidth == 0) {
            mScreenWidth = getScreenWidth(context);
        }
        // Half the screen minus 65 dp. For example, a 1080 px screen at density 3 gives 540 - 195
        // = 345 px.
        int titleWidth = mScreenWidth/2 -dp2px(context, 65);

        Map<String,String> params = getParams(extraInfo);
        final String voteId = params.get("vote_id");
        final String voteTitle = params.get("vote_title");
        // A missing or malformed user_id parses to 0, which the check below rejects.
        final long uid = parseUid(params.get("user_id"));

        // Returns no view when any required parameter is missing, so nothing is shown for
        // incomplete extraInfo.
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(voteTitle) || uid <= 0) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ndvote_vote_im_group_stick, null, false);
        final TextView whoVote = (TextView) view.findViewById(R.id.who_vote);
        final ImageView userPhoto = (ImageView)view.findViewById(R.id.user_photo);
        final TextView title = (TextView) view.findViewById(R.id.vote_title);
        whoVote.setMaxWidth(titleWidth);
        title.setMaxWidth(titleWidth);
        title.setText(voteTitle);

         // The view is returned before this lookup finishes; the avatar and the who-voted text are
         // filled in later on the main thread.
         Observable.create((Subscriber<? super VoteUser> subscriber) -> {
             try {
                 // A null user is passed on and changes nothing in the view.
                 VoteUser voteUser = VoteUserDao.getUser(uid);
                 subscriber.onNext(voteUser);
                 subscriber.onCompleted();
             } catch (DaoException e) {
                subscriber.onError(e);
             }
         }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((VoteUser voteUser) -> {
              if (voteUser != null) {
                  try {
                      ContentServiceAvatarManager.displayAvatar(uid, userPhoto);
                  } catch (NoClassDefFoundError e) {
                      // 头像组件不可用时不显示头像
                  }
                  // The format string receives the nickname as its single argument.
                  whoVote.setText(String.format(mWhoVoteFormat, voteUser.getNickname()));
              }
          }, (Throwable throwable) -> {
              // A failed lookup leaves the avatar and the who-voted text as inflated.
              Log.e(TAG, "getUser failed", throwable);
          });

        return view;
    }

    /**
     * Any parse failure, including a null string, yields 0, which callers treat as invalid.
     */
    private long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps each attribute of the document's first node to its value. For example, <vote
     * vote_id="7" vote_title="Lunch" user_id="42"/> gives {vote_id=7, vote_title=Lunch,
     * user_id=42}. A null or unparsable string returns an empty map.
     */
    public static Map<String, String> getParams (String str) {
        Map<String, String> map = new HashMap<String, String>();
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // 部分解析器不支持该特性
        }
        try {
            final DocumentBuilder db = factory.newDocumentBuilder();
            // The string is encoded with the platform's default charset before parsing.
            final Document doc = db.parse(new ByteArrayInputStream(str.getBytes()));
            final Node node = doc.getFirstChild();
            final NamedNodeMap map_nnm = node.getAttributes();
            // A first node that is not an element, such as a leading comment, has no attributes,
            // and an empty map is returned.
            if(map_nnm == null){
                return map;
            }
            for (int x = 0; x < map_nnm.getLength(); x++) {
                Node item = map_nnm.item(x);
                if (item!=null) {
                    // For an attribute node, the text content is the attribute's value.
                    String value = item.getTextContent();
                    String name = item.getNodeName();
                    map.put(name, value);
                }
            }

        } catch (Exception ex) {
            // 解析失败时返回已取得的参数
        }
        return map;
    }

    @Override
    public boolean onStickViewClick(IGroupContext iGroupContext) {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns true for any argument.
     */
    @Override
    public boolean showRepeatedly(String s) {
        return true;
    }

    /**
     * Returns the full display width in pixels.
     */
    private int getScreenWidth(Context context) {
            WindowManager wm=(WindowManager)context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
    }

    public static int dp2px(final Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 65 dp at density 2.75 gives
        // 178.75 + 0.5 = 179.25, which becomes 179.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dp2px, rounded the same way: 195 px at density 3 gives 65 dp.
     */
    public static int px2dp(final Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
