/*
 * Screen for composing and sending a microblog post. The post is either an original post, which
 * may be a shared link or content handed in through a share intent, or a forward of another post.
 * Intent extras or a saved Bundle fill the mode flag, the scopes and the attachments. For a bare
 * original post a stored draft is loaded first, and an autosave controller then keeps the draft
 * under microblogCacheId. Pictures, audio, video, a vote, a location, the scope and a hidden
 * secret part of the text come from child screens and dialogs; the secret part appears in the
 * editor as one image-span placeholder. Sending runs SendTask, which checks length, empty topics
 * and sensitive words off the UI thread, then builds the post and hands it to the post service and
 * a local broadcast.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.censorsdk.SensitiveWordManager;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveCheckResult;
import com.nd.android.censorsdk.utils.CensorCheckUtil;
import com.nd.android.censorsdk.utils.CommonUtils;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.skin.log.Logger;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MyImageSpan;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.MicroblogComposePresenter;
import com.nd.android.weiboui.adapter.MultiMediaAdapter;
import com.nd.android.weiboui.adapter.PictureRecycleViewAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AttachVideoInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.LayoutInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.MicroblogAutoSaveController;
import com.nd.android.weiboui.business.MicroblogAutoSaveManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.dialog.EditSecretView;
import com.nd.android.weiboui.filter.CustomCommentFilter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.ContentUriUtils;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.PhoneUtil;
import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.drag.DragManager;
import com.nd.android.weiboui.widget.drag.DragShadowBuilder;
import com.nd.android.weiboui.widget.drag.DragState;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.weibo.SpaceItemDecoration;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.ContentUtils;
import utils.EventAspect;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Besides being the compose screen, the class serves four roles. It is the picture grid's drag
 * callback through onStartDrag and onDragComplete. It is the unlock configuration for secret
 * attachments, through the three constant overrides at the end. It is also the state provider that
 * the autosave controller reads through getMicroblogState.
 */
public class MicroblogComposeActivity extends WeiboBaseActivity implements View.OnClickListener,
		PictureRecycleViewAdapter.StartDragListener, SecretUnlockManager.UnlockConfig, 
		MicroblogAutoSaveController.AutoSaveListener {

	private static final String TAG = "MicroblogCompose";
	/**
	 * Largest accepted GIF: 50 × 1024 × 1024 = 52,428,800 bytes. handleChoosePhoto drops any
	 * larger GIF with a toast.
	 */
	private static final long MAX_GIF_SIZE = 50 * 1024 * 1024;

	/**
	 * Bundle keys shared by onSaveInstanceState and restoreData. The two methods must stay in
	 * step, because restoreData reads back exactly these keys after the activity is recreated.
	 */
	private static final String PARAM_FORCE_CLOSE_SELECT_CIRCLE = "force_close_select_circle";
	private static final String PARAM_FLAG = "flag";
	private static final String PARAM_ROOT_MICROBLOG = "root_microblog";
	private static final String PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST = "is_need_local_forward_broadcast";
	private static final String PARAM_EXTRA_CONTENT = "extra_content";
	private static final String PARAM_IMAGE_ORIGIN_TEMP_PATH_LIST = "image_origin_temp_path_list";
	private static final String PARAM_IS_IN_VIRTUAL_ORG = "is_in_virtual_org";
	private static final String PARAM_DEFAULT_SCOPE = "default_scope";
	private static final String PARAM_SELECTED_SCOPE_LIST = "selected_scope_list";
	private static final String PARAM_EXT_TAG_NAME = "ext_tag_name";
	private static final String PARAM_SHARE_LINK = "share_link";
	private static final String PARAM_AUDIO = "audio";
	private static final String PARAM_VIDEO = "video";
	private static final String PARAM_VOTE_DRAFTID = "vote_id";
	private static final String PARAM_VOTE_INFO = "vote_info";
	private static final String PARAM_LAYOUT_BEAN = "layout_bean";
	// 【原发】
	private static final int ORIGINAL = 0;
	private static final String PARAM_MAX_CONTENT_LENGTH = "mMaxContentLength";
	// 转发
	private static final int REPOST = 0x80000000;
	// 最高位存储发布模式，其余位存储内容类型
	private static final int MODE_MASK = 0x80000000;
	private static final int MODE_SHIFT = 31;

	private static final int CONTENT_TYPE_LINK = 1;// link类型
	private static final int MAX_SIZE_OF_TWEET = 2000;// 微博的最大长度
	private static final int MAX_SIZE_OF_RETWEET = 140;// 转发的最大长度
	/**
	 * The editor enforces 140 for a forward. The limit of 255 is only checked after SendTask
	 * expands @ mentions, so the expansion may take a forward past 140 but not past 255.
	 */
	private static final int MAX_POST_SIZE_OF_RETWEET = 255;// 转发提交到后台的最大长度

	/**
	 * Default picture limit. initComponentValue raises mMaxSelectCount to
	 * ImageLayoutManager.MAX_PRIVILEGE_PIC_NUM when privilege layouts are enabled.
	 */
	private static final int MAX_NORMAL_PIC_NUM = 9;
	private static final int MAX_NORMAL_VIDEO_NUM = 1;
	/**【私密】隐藏条件选择消息**/
	private static final int REQUEST_SECRET = 0x0B;

	/**
	 * Request codes dispatched in onActivityResult. Both the photo picker and the layout-change
	 * button use REQUEST_ALBUM_PICK, so both screens must return the same extras.
	 */
	public final static  int REQUEST_ALBUM_PICK = 2;
	private final static  int REQUEST_SELECT_AT = 3;
	private final static  int REQUEST_SELECT_TOPIC = 5;
	private final static  int REQUEST_SELECT_CIRCLE = 6;
	private final static  int REQUEST_VOTE = 8;
	private final static  int REQUEST_SEARCH_LOCATION = 9;
	private final static  int REQUEST_VIDEO = 10;
	private final static int REQUEST_WEIBO_PREVIEW = 0x0C;
	/**
	 * Keys of the map built by getAllCensorIndexList. The ALL entry holds ranges in editor
	 * coordinates; the SECRET entry holds ranges inside EditSecretView's secret text.
	 */
	private final static  String ALL_INDEX_ARRAY = "allIndexArray";
	private final static  String SECRET_INDEX_ARRAY = "secretIndexArray";
	public static String CB_CLICK = "cb_click";

	/**
	 * Selected pictures in display order. The grid and layout rows are rebuilt from this list, and
	 * onDragComplete reorders it to match the grid.
	 */
	private MultiPicBeanList mMultiPicBeanList;

	private Activity mActivity;
	private String mBizContextId;

	/**
	 * Post mode in the top bit, content type in the lower bits. Example: a forward sets
	 * 0x80000000, so getPostMode() is REPOST and getContentType() is 0. A shared link on an
	 * original post gives 1, so getPostMode() is ORIGINAL and getContentType() is
	 * CONTENT_TYPE_LINK.
	 */
	private int mFlag = ORIGINAL;
	private MicroblogInfoExt mRootMicroBlog;
	private SharedLinkInfo mSharedLinkInfo;
	/**
	 * Only read for a forward. When true, doSuccess also inserts the forward into local lists
	 * through a broadcast before the upload.
	 */
	private boolean mIsNeedLocalForwardBroadcast;
	/**
	 * Text supplied by the caller, restored from the Bundle or taken from a draft.
	 * initComponentValue shortens it to mMaxContentLength and puts it in the editor. When it is
	 * empty, a draft may be loaded.
	 */
	private String mExtraContent;
	private ScrollView mScrollView;
	private EmotionAppcompatEditText mEdtContent;
	private WrapContentGridView mGridView;
	private RecyclerViewExt mRecycleview;

	private TextView mTvShareContent;
	private ImageView mIvShareImage;

	private TextView mWords;
	private RelativeLayout mRlBottomExt;
	private LinearLayout mllMore;

	private ImageButton mIbAt;
	private ImageButton mIbFace;
	private ImageButton mIbTopic;
	private ImageButton mIbMore;

	private View mChoosePhoto;
	private LinearLayout mLlVideo;
	private LinearLayout mLlAudio;
	private LinearLayout mLlVote;

	private TextView mCircleInComposeTv;
	private EmotionView mSmileyView;
	private GeoInfo mGeoInfo;
	private TextView mLocationTv;
	private WbAtView mWbAtView;

	/**
	 * Scopes the post goes to. initScope adds the default scope, and the scope selector result
	 * replaces the whole list.
	 */
	private ArrayList<MicroblogScope> mSelectedScopeList = new ArrayList<>();

	/**是否选择了原图*/
	private boolean mIsSelectOrigin;

	/**
	 * Created together with mRVAdapter in notifyAttachPicDataChange and installed as the
	 * RecyclerView's drag listener.
	 */
	private DragManager dragManager;
	/**
	 * Last finger position inside mRecycleview, recorded by the item touch listener. onStartDrag
	 * uses it to place the drag shadow under the finger.
	 */
	private final PointF dragTouchPoint = new PointF();
	/**
	 * Set to true only when the intent hands in a public scope. It is passed on to the circle
	 * selector.
	 */
	private boolean isCustomFollowGroup = false;
	/**【私密】用户是否已选择隐藏条件*/
	private boolean mHasChooseHideCondition;
	/**
	 * The single audio attachment and the single video attachment (AttachInfo types 1 and 2); null
	 * means none. mergeAVList feeds both into the two-column grid, and they are sent as separate
	 * PostParam fields.
	 */
	private AttachInfo mAudioAttach;
	private AttachInfo mVideoAttach;

	// 发送过程中置位，防止重复发送
	private boolean duringCompose = false;

	/**
	 * [是否允许评论]开关
	 */
	private boolean isEnableComment = true;
	private TextView mTvIsComment;
	private ViewStub mVsIsComment;

	/**
	 * Created on first use by performClickVoice and then reused. While it is showing, onResume
	 * keeps the soft keyboard hidden.
	 */
	private AudioRecordDialog mRecordDialog;

	/**
	 * Holds the draft-load and video-analysis subscriptions, so onDestroy can unsubscribe them
	 * before the activity goes away.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	/**
	 * Current picture limit. It feeds the picker config, the blank add tile in mergePicList and
	 * the layout-change screen.
	 */
	private int mMaxSelectCount = MAX_NORMAL_PIC_NUM;
	private MultiMediaAdapter mAdapter;

	private PictureRecycleViewAdapter mRVAdapter;

	/**
	 * Vote draft id; empty means no vote. mVoteInfo is the serialized vote that updateVoteView
	 * renders and isHaveAttach checks.
	 */
	private String mDraftId = "";
	private String mVoteInfo = null;

	/**
	 * Character limit: 2000 for an original post, 140 for a forward or a shared link.
	 * initComponentValue sets it, and restoreData brings it back after recreation.
	 */
	private int mMaxContentLength;
	private MicroblogComposePresenter mPresenter;

	/** 微博标签名，用于创建相应的缓存id **/
	private String extTagName;

	/**自动保存的缓存ID**/
	private String microblogCacheId;
	/**
	 * Draft loaded by loadMicroblogCache. It is non-null only between that load and initAutoSave,
	 * and during that time notifyAttachPicDataChange takes its picture rows from here.
	 */
	private MicroblogState cacheState;
	/**
	 * Created by initAutoSave. It is started in onResume, stopped in onPause, switched off by
	 * delAndNotSaveMicroblog and destroyed in onDestroy.
	 */
	private MicroblogAutoSaveController microblogAutoSaveController;

	// -------- 【私密】begin----
	/**【私密】隐藏内容占位符的字符个数*/
	private int mSecretImagePlaceHolderCurrentLength;
	/**
	 * Unlock amount chosen in MicroblogSecretChooseActivity. It supplies the visibility condition
	 * and the number shown in the banner.
	 */
	private SecretUnlockInfo mSecretunUnlockInfo;
	/**【私密】图占位符是否为空**/
	private boolean mSecretImagePlaceHolderEmpty = true;
	/**【私密】解锁条件类型，未选择时为-1**/
	private int mSecretType = -1;
	/**【私密】子类型：硬币、鲜花*/
	private int mSubSecretType;
	/**【私密】隐藏内容编辑视图****/
	private EditSecretView mEditSecretView;
	/**【私密】私密提示文本**/
	private TextView mSecretTv;
	/**
	 * Banner above the content that shows the unlock condition. Clicking it reopens the condition
	 * chooser.
	 */
	private View mSecretView;
	/**
	 * Entry in the more panel that opens the secret editing dialog. It is hidden when the
	 * hide-visible feature is off.
	 */
	private View mViewSecret;
	private MaterialDialog mEditSecretDialog;
	/**【私密】整个内容是否为非【私密】，默认为非【私密】**/
	private boolean mSecretContentEmpty = true;
	/**
	 * Controls the preview menu item. updateSecretView sets it and then invalidates the menu, so
	 * onCreateOptionsMenu reads the new value.
	 */
	private boolean mShowPreviewMenu;
	/**【私密】正文与隐藏内容的组合类型**/
	private int composeTextType;
	/**
	 * Called when a lock is toggled on a picture, audio or video row in any renderer. Without an
	 * unlock condition the chooser opens first; cancelling there is undone by judgeSecretContent.
	 * Otherwise the whole-content secret state is recomputed.
	 */
	private PictureRecycleViewAdapter.SecretLockChangedListener mSecretLockChangedListener =
			new PictureRecycleViewAdapter.SecretLockChangedListener() {
				@Override
				public void secretLockChanged() {
					EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001008", null);
					if (!mHasChooseHideCondition) {
						goChooseHideCondition();
						return;
					}
					updateWholeContentSecret();
				}
			};

	/**
	 * Autosave is switched on only for an original post that is not a link share, so forwards and
	 * link shares never leave a draft. cacheState is cleared here because it is only needed while
	 * the views are first filled from a loaded draft.
	 */
	private void initAutoSave() {
		boolean isAutoSave = getPostMode() != REPOST
				&& getContentType() != CONTENT_TYPE_LINK;
		this.cacheState = null;
		this.microblogAutoSaveController = new MicroblogAutoSaveController(isAutoSave,
				this.microblogCacheId, this);
		this.microblogAutoSaveController.start();
	}

	/**
	 * 是否需要从草稿恢复
	 */
	private boolean isNeedResumeDraft() {
		// A draft is loaded only for a bare original post: no caller text, not a forward, no
		// shared link and no attachments. Any of these means the caller supplied fresh content
		// that a draft must not replace.
		return TextUtils.isEmpty(mExtraContent) && getPostMode() == ORIGINAL && !isHaveShareLink() && !isHaveAttach();
	}

	/**
	 * Picks the default scope in this order: a MicroblogScope passed as microblogScope, then the
	 * virtual organisation item. A forward then takes either the current square scope or the
	 * forwarded post's scope. An original post takes the circle-list default, the public scope or
	 * the first circle. The result becomes the first entry of mSelectedScopeList and the
	 * presenter's default scope, which handleExtraData then uses for the draft id.
	 */
	private void initScope(Intent intent) {
		mPresenter.setIsInVirtualOrg(GlobalSetting.isInVirtualOrg());
		// The instanceof test also covers an absent extra, because null is not an instance of any
		// type.
		Serializable scopeExtra = intent.getSerializableExtra("microblogScope");
		MicroblogScope curScope = scopeExtra instanceof MicroblogScope ? (MicroblogScope) scopeExtra : null;
		if (curScope != null && curScope.isPublicScope()) {
			isCustomFollowGroup = true;
		}
		if (curScope == null) {
			if (mPresenter.isInVirtualOrg()) {
				curScope = MicroblogScopeHelper.getVirtualOrgItem(this);
			} else if (mRootMicroBlog != null) {
				// The forward uses the current square scope when the user has a school scope and
				// the post does not belong to a circle. A null scope, or one whose branch is 17,
				// falls back to the square item.
				if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList())!=null && !mPresenter.isBelongCircle()) {
					curScope = MicroblogScopeHelper.copyMicroblogScope(SquareMenuManager.INSTANCE.mCurScope);
					if (curScope == null || curScope.branch == 17){
						curScope = MicroblogScopeHelper.getSquareItem(this);
					}
				} else {
					// Otherwise the forward inherits the forwarded post's scope. A public scope
					// gets the public title and branch 1, and the post's scope name is then copied
					// onto the scope.
					curScope = mRootMicroBlog.createMicroblogScope();
					if (curScope.isPublicScope()) {
						mRootMicroBlog.setScopeName(MicroblogScopeHelper.getPublicTitle(this));
						curScope.branch = 1;
					}
					curScope.scopeName = mRootMicroBlog.getScopeName();
				}
			} else {
				// Circle-list selector path, in order of preference: its default scope, then the
				// public scope when the public header is shown, then the first circle, and the
				// public scope as the last resort.
				if(!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)&& SquareMenuManager.INSTANCE.shouldShowCircleListSelector()){
					if(SquareMenuManager.INSTANCE.getDefaultCircleListScope()!=null){
						curScope = SquareMenuManager.INSTANCE.getDefaultCircleListScope();
					}else if(SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader()){
						curScope = MicroblogScopeHelper.getPublicScope();
						curScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
					}else if(SquareMenuManager.INSTANCE.getCircleItemList().size()>0){
						curScope = SquareMenuManager.INSTANCE.getCircleItemList().get(0);
					}else{
						curScope = MicroblogScopeHelper.getPublicScope();
						curScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
					}
				}else {
					curScope = MicroblogScopeHelper.getPublicScope();
					curScope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
				}
			}
		}
		// An empty scope id becomes "0". This is the id setScopeName looks up for the public
		// scope's name.
		if (curScope != null && TextUtils.isEmpty(curScope.scopeId)) {
			curScope.scopeId = "0";
		}
		setScopeName(curScope);
		mSelectedScopeList.add(curScope);
		mPresenter.setDefaultScope(curScope);
	}

	/**
	 * Fills scopeName for display. Organisation-weibo scopes get their extra fields, and public
	 * scopes take the name registered for id "0" or the public title. A scope still without a name
	 * borrows the current square scope's name, or the public name when there is no square scope.
	 */
	private void setScopeName(MicroblogScope curScope) {
		if (curScope == null){
			return;
		}
		if(MicroblogScopeHelper.judgeCurScopeIsOrgWeibo()){
			MicroblogScopeHelper.setOrgWeiboScopeExtra(curScope);
		}else if (curScope.isPublicScope()){
			String scopeName = MicroblogScopeHelper.getScopeName("0");
			curScope.scopeName = scopeName==null?MicroblogScopeHelper.getPublicTitle(this):scopeName;
		}

		if (TextUtils.isEmpty(curScope.scopeName)) {
			if (SquareMenuManager.INSTANCE.mCurScope != null) {
				curScope.scopeName = SquareMenuManager.INSTANCE.mCurScope.scopeName;
			} else {
				String scopeName = MicroblogScopeHelper.getScopeName("0");
				curScope.scopeName = scopeName==null?MicroblogScopeHelper.getPublicTitle(this):scopeName;
			}
		}
	}


	/**
	 * Turns shared text that contains a web URL into a link share. It sets CONTENT_TYPE_LINK,
	 * records the first URL as both the web URL and the component URL, and keeps the rest as the
	 * description. Example: text "T U （分享自S）" with URL U gives webUrl U, shareFrom "（分享自S）" and
	 * sharedContent "T  ", keeping both spaces. With no URL, nothing changes.
	 */
	private void tryGenerateShareLink() {
		if (TextUtils.isEmpty(mExtraContent)) {
			return;
		}

		Matcher matcher = UrlUtils.WEB_URL.matcher(mExtraContent);
		if (!matcher.find()) {
			return;
		}

		mFlag |= CONTENT_TYPE_LINK;
		mSharedLinkInfo = new SharedLinkInfo();
		mSharedLinkInfo.originSharedContent = mExtraContent;
		String webUrl = matcher.group();
		mSharedLinkInfo.webUrl = webUrl;
		mSharedLinkInfo.componentUrl = webUrl;
		// 可能 link 在中间，所以去掉 link 后需要给 mExtraContent 赋值 ""
		String mShareContent = mExtraContent.replace(webUrl, "");
		// The text now lives in mSharedLinkInfo. Clearing mExtraContent keeps it out of the
		// editor, because initComponentValue fills the editor only from mExtraContent.
		mExtraContent = "";
		String replaceString = mShareContent;
		// Full-width parentheses. Because .* is greedy, the match runs from the first "（分享自" to
		// the last "）" in the text.
		Pattern p = Pattern.compile("（分享自.*）");
		Matcher matcher1 = p.matcher(mShareContent);
		if (matcher1.find()) {
			String shareFrom = matcher1.group();
			if (!TextUtils.isEmpty(replaceString)) {
				replaceString = replaceString.replace(shareFrom, "");
			}
			mSharedLinkInfo.shareFrom = shareFrom;
		}
		// If nothing but the link and the source note was shared, a default description is used.
		String sharedContent = TextUtils.isEmpty(replaceString) ? getString(R.string.weibo_default_share_link) : replaceString;

		mSharedLinkInfo.sharedContent = sharedContent;
	}

	/**
	 * Order matters. The intent or Bundle is read before any view work, because initComponentValue
	 * and the draft id depend on mFlag, the scopes and the attachments. initEvent attaches the
	 * watcher before any text is set, so the counter and the secret check see the initial text. A
	 * draft load is asynchronous and runs initComponentValue and initAutoSave itself; otherwise
	 * both run at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activtiy_edit);
		// Starts empty so the share-intent path in handleExtraData has a list to add its picture
		// to. restoreData replaces this list.
		mMultiPicBeanList = new MultiPicBeanList();
		mMultiPicBeanList.setMultiPicBeans(new ArrayList<MultiPicBean>());
		mPresenter = new MicroblogComposePresenter(this);
		mPresenter.attach(this);
		mActivity = this;
		if (savedInstanceState == null) {
			// An unreadable intent or a shared file that is not a picture ends the screen before
			// any view is set up.
			if (!handleExtraData()) {
				finish();
				return;
			}
		} else {
			restoreData(savedInstanceState);
		}

		initComponent();
		initEvent();
		if (isNeedResumeDraft()){
			loadMicroblogCache(savedInstanceState);
		} else {
			initComponentValue(savedInstanceState);
			initAutoSave();
		}
		EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_page_microblog_compose", null);
	}

	/**
	 * Reads the launch intent into fields. A forwarded post under "topicinfo" selects REPOST.
	 * Otherwise a share_link_info extra selects a link share, ACTION_SEND takes shared text or one
	 * shared picture, and any other intent just takes "content". Any exception is logged and
	 * reported as false, which makes onCreate finish.
	 */
	private boolean handleExtraData() {
		try {
			Intent intent = getIntent();

			mBizContextId = getIntent().getStringExtra("bizContextId");
			mPresenter.setBizContextId(mBizContextId);
			mPresenter.setForceCloseSelectCircle(intent.getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false));
			mPresenter.setBelongCircle(intent.getBooleanExtra("COMPOSE_BELONG_CIRCLE", false));
			mRootMicroBlog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo"); // 转发的微博信息
			mSharedLinkInfo = (SharedLinkInfo) intent.getSerializableExtra("share_link_info"); // 分享链接信息
			if (mRootMicroBlog != null) {
				mFlag |= REPOST; // 添加转发标志
				mIsNeedLocalForwardBroadcast = intent.getBooleanExtra("isNeedForwardBroadcast", false); // 发出转发成功广播
				mExtraContent = intent.getStringExtra("content");
			} else {
				// ORIGINAL is 0, so this OR leaves mFlag as it is and the mode bit stays clear.
				mFlag |= ORIGINAL; // 发布原创微博

				if (mSharedLinkInfo != null) {
					mFlag |= CONTENT_TYPE_LINK; // link类型

					mExtraContent = intent.getStringExtra("content");
				} else if (Intent.ACTION_SEND.equals(intent.getAction())) {
					mExtraContent = intent.getStringExtra(Intent.EXTRA_TEXT);
					if (TextUtils.isEmpty(mExtraContent) && intent.hasExtra("content")) {
						mExtraContent = intent.getStringExtra("content");
					}
					tryGenerateShareLink();

					// 如果mSharedLinkInfo为null，则需要从share附件属性中得到分享的图片
					if (mSharedLinkInfo == null) {
						// Only when no link was found is a shared stream taken. It is accepted
						// only as a picture and becomes the first MultiPicBean, with the URI
						// string used as both the original path and the shown path.
						Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
						if (uri != null) {
							if (!IMFileUtils.isPicture(this, uri.toString())) {
								ToastUtil.show(R.string.weibo_share_not_support);
								return false;
							}
							MultiPicBean multiPicBean = new MultiPicBean(uri.toString(), uri.toString());
							multiPicBean.setMineType(FileUtils.getUriMime(multiPicBean.getShowPath()));
							multiPicBean.setShowPathsize(IMFileUtils.getFileSize(this, uri));
							mMultiPicBeanList.getMultiPicBeans().add(multiPicBean);
						}
					}
				} else {
					mExtraContent = intent.getStringExtra("content");
				}
			}
			// initScope must run before the draft id is built, because the id is derived from the
			// default scope it sets, together with the tag name and bizContextId.
			initScope(intent);

			extTagName = intent.getStringExtra("microblogTagName");
			microblogCacheId = MicroblogAutoSaveManager.getInstance().createMicroblogAutoSaveId(mPresenter.getDefaultScope(), extTagName, mBizContextId);
			return true;
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			return false;
		}
	}

	/**
	 * Binds views and builds the secret editing dialog. initComponentValue later decides which
	 * views are shown for the post mode.
	 */
	private void initComponent() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		mIbAt = (ImageButton) findViewById(R.id.ibAt);
		mIbFace = (ImageButton) findViewById(R.id.ibFace);
		mIbTopic = (ImageButton) findViewById(R.id.ibTopic);
		mIbMore = (ImageButton) findViewById(R.id.ibMore);

		if (WeiboComponent.PROPERTY_COMPOSE_AT_HIDE) {
			mIbAt.setVisibility(View.GONE);
		} else {
			mIbAt.setVisibility(View.VISIBLE);
		}

		mLlVideo = (LinearLayout) findViewById(R.id.llVideo);
		mLlAudio = (LinearLayout) findViewById(R.id.llVoice);
		mLlVote = (LinearLayout) findViewById(R.id.llVote);
		// The vote entry is hidden when the vote component is not registered with AppFactory.
		if (AppFactory.instance().getComponent("com.nd.social.component.ndvote") == null) {
			mLlVote.setVisibility(View.GONE);
		}
		mViewSecret = findViewById(R.id.ll_secret);
		if (!WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
			mViewSecret.setVisibility(View.GONE);
		}

		// 【私密】对话框
		mSecretView = findViewById(R.id.view_secret);
		mSecretTv = ((TextView)findViewById(R.id.tv_secret));
		mEditSecretView = new EditSecretView(this);
		mEditSecretView.setOnButtonStatusListener(new EditSecretView.OnButtonStatusListener() {
			@Override
			public void onButtonEnable() {
				enableDialogPositiveBtn();
			}

			@Override
			public void onButtonDisable() {
				disableDialogPositiveBtn();
			}
		});
		// autoDismiss(false) keeps the dialog open after a button press, so each callback closes
		// it through hidePopView. This lets the positive button keep the dialog open when the
		// secret text is too long.
		mEditSecretDialog = new MaterialDialog.Builder(this)
				.customView(mEditSecretView, false)
				.positiveText(R.string.weibo_confirm)
				.negativeText(R.string.weibo_cancel)
				.itemsGravity(GravityEnum.CENTER)
				.autoDismiss(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001005004001", null);
						// The secret text is too long: a toast is shown and the dialog stays open
						// for editing.
						if (mEditSecretView.isWordOutOfRange()) {
							ToastUtil.show(R.string.weibo_secret_word_out_of_range);
							return;
						}
						// Without an unlock condition the user chooses one first. The typed secret
						// is applied later, in the REQUEST_SECRET branch of onActivityResult.
						if (!mHasChooseHideCondition) {
							goChooseHideCondition();
							MicroblogComposeActivity.this.hidePopView();
							return;
						}
						// Commits the text being edited as the secret content before updateSecret
						// places a placeholder for it.
						mEditSecretView.setContent(mEditSecretView.getSecretContent());
						updateSecret();
						updateWholeContentSecret();
						MicroblogComposeActivity.this.hidePopView();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001005004002", null);
						// Cancel drops the current edit and goes back to the last committed secret
						// content.
						mEditSecretView.rollbackContent();
						MicroblogComposeActivity.this.hidePopView();
					}
				})
				.build();
		// The positive button starts disabled. EditSecretView's button-status listener enables it
		// when its content allows.
		disableDialogPositiveBtn();

		mScrollView = (ScrollView) findViewById(R.id.svContent);
		mEdtContent = ((EmotionAppcompatEditText) findViewById(R.id.content));
		// Returning true for every drag event means the listener handles drags over the editor, so
		// EditText's own onDragEvent is skipped. A picture dragged out of the grid therefore
		// cannot drop anything into the text.
		mEdtContent.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(final View v, final DragEvent event) {
				return true;
			}
		});

		mGridView = (WrapContentGridView) findViewById(R.id.av_grid_view);
		// 拖动排序
		mRecycleview = (RecyclerViewExt) findViewById(R.id.picture_rv);
		// The listener only records the finger position and returns false, so the RecyclerView
		// keeps its normal touch handling.
		mRecycleview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
				dragTouchPoint.set(e.getX(), e.getY());
				return false;
			}

			@Override
			public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
			}
		});
		mVoteContainerLl = (LinearLayout) findViewById(R.id.ll_vote_container);
		mWords = (TextView) findViewById(R.id.word_length);
		mCircleInComposeTv = (TextView) findViewById(R.id.tv_circle_in_compose);
		mLocationTv = (TextView) findViewById(R.id.tv_location_in_compose);
		// The location line appears only when the location search page can be opened.
		if (AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.lbs/SearchLocation")){
			mLocationTv.setVisibility(View.VISIBLE);
		}
		int phoneWidth = PhoneUtil.getPhoneWidth(this);
		// Caps the location label at half the screen width minus a small margin.
		mLocationTv.setMaxWidth(phoneWidth / 2 - getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small));

		mChoosePhoto = findViewById(R.id.ibPhoto);
		mSmileyView = (EmotionView) findViewById(R.id.emotionView);
		mSmileyView.init(6, new IEmotionEventV2() {
			@Override
			public void onEmotionSend(String s, int i, int i1, long l) {
				WeiboLogTool.i(TAG, "s的值为:" + s);
			}
		}, mEdtContent);
		mWbAtView = new WbAtView(this, mEdtContent);
		mRlBottomExt = (RelativeLayout) findViewById(R.id.rlBottomExt);
		mllMore = (LinearLayout) findViewById(R.id.llMore);
		// 【私密】
		mMultiPicLayout = (MultiPictureLayout)findViewById(R.id.img_grid_layout);
		// The per-picture secret checkbox is shown only when the hide-visible feature is on.
		if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
			mMultiPicLayout.showSecretCb();
		}
		mMultiPicLayout.setOnSecretLockChangedListener(mSecretLockChangedListener);
		mMultiPicLayoutContainer = (FrameLayout)findViewById(R.id.img_grid_layout_container);
		mMultiPicLayoutChangeBt = (LinearLayout)findViewById(R.id.img_grid_layout_bt_changed);
		mMultiPicLayoutChangeBt.setOnClickListener(this);
	}

	private MultiPictureLayout mMultiPicLayout;
	private FrameLayout mMultiPicLayoutContainer;
	private LinearLayout mMultiPicLayoutChangeBt;
	private LinearLayout mVoteContainerLl;
	private View mVoteView;

	/**
	 * Both helpers switch the positive button on or off and recolour it to match its state.
	 */
	private void enableDialogPositiveBtn() {
		mEditSecretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
		mEditSecretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources().getColor(com.afollestad.materialdialogs.R.color.md_material_blue_600));
	}

	private void disableDialogPositiveBtn() {
		mEditSecretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
		mEditSecretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources().getColor(R.color.color5));
	}

	/**
	 * Opens the unlock-condition chooser with the current choice. The result arrives as
	 * REQUEST_SECRET; a cancel goes through judgeSecretContent.
	 */
	private void goChooseHideCondition() {
		Intent intent = new Intent(MicroblogComposeActivity.this, MicroblogSecretChooseActivity.class);
		intent.putExtra("secret_type", mSecretType);
		intent.putExtra("secret_type_sub", mSubSecretType);
		intent.putExtra("secret_unlock_num", mSecretunUnlockInfo);
		startActivityForResult(intent, REQUEST_SECRET);
	}

	/**
	 * Keeps the editor's placeholder in line with the committed secret content. The placeholder is
	 * a run of characters as long as the secret content, all covered by one MyImageSpan, so the
	 * editor holds at most one placeholder. An empty secret removes it. A non-empty secret
	 * replaces an existing placeholder in place, or is inserted at the cursor when there was none.
	 */
	private void updateSecret() {
		boolean isEditor = false;
		if (mEditSecretView.isContentEmpty()) {
			if (!mSecretImagePlaceHolderEmpty) {
				// Deleting the span's range also fires the TextWatcher, which finds the span gone
				// and resets the secret state. The two lines after the delete repeat that reset.
				mEdtContent.getEditableText().delete(getHiddenImageIndex(), getHiddenImageIndex() + mSecretImagePlaceHolderCurrentLength);
				mSecretImagePlaceHolderEmpty = true;
				mSecretImagePlaceHolderCurrentLength = 0;
			}
		} else {
			// The start is read before the old placeholder is deleted, so the new one goes exactly
			// where the old one was.
			int position = getHiddenImageIndex();
			if (!mSecretImagePlaceHolderEmpty) {
				mSecretImagePlaceHolderEmpty = true; // the text watcher must not clear the new secret
				mEdtContent.getEditableText().delete(position, getHiddenImageIndex() + mSecretImagePlaceHolderCurrentLength);
				isEditor = true;
			}
			mSecretImagePlaceHolderCurrentLength = mEditSecretView.getSecretContent().length();
			SpannableString ss = new SpannableString(mEditSecretView.getSecretContent());
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the placeholder out
			// of the span. The span therefore covers exactly mSecretImagePlaceHolderCurrentLength
			// characters.
			ss.setSpan(new MyImageSpan(this, MyImageSpan.generantePlaceHolder(this)), 0, mEditSecretView.getSecretContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSecretImagePlaceHolderEmpty = false;
			if (!isEditor) {
				mEdtContent.getEditableText().insert(mEdtContent.getSelectionStart(), ss);
			} else {
				mEdtContent.getEditableText().insert(position, ss);
			}
		}
	}

	/**在草稿箱中恢复**/
	private void insertSecretImg(String content, int index) {
		// When a draft is restored, the editor text already holds the secret content as plain
		// characters at index. This replaces that run with the same text wrapped in the
		// placeholder span and marks the post as secret. Example: index 3 with a 5-character
		// secret in a 10-character text deletes the range 3 to 8 and inserts the spanned secret at
		// 3. Nothing happens when the range does not fit in the text.
		if (index <= mEdtContent.length() && (content.length() + index) <= mEdtContent.length()) {
			mEdtContent.getEditableText().delete(index, content.length() + index);
			mEditSecretView.setContent(cacheState.mSecretContent);
			mEditSecretView.rollbackContent();
			mSecretImagePlaceHolderCurrentLength = mEditSecretView.getSecretContent().length();
			SpannableString ss = new SpannableString(mEditSecretView.getSecretContent());
			ss.setSpan(new MyImageSpan(this, MyImageSpan.generantePlaceHolder(this)), 0, mEditSecretView.getSecretContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSecretImagePlaceHolderEmpty = false;
			mEdtContent.getEditableText().insert(index, ss);
			updateWholeContentSecret();
		}
	}

	/**
	 * Decides whether the post as a whole carries hidden content. It counts as public only when
	 * there is no placeholder and every attachment in each counted source is unlocked. The picture
	 * layout counts only while it is visible; the two adapters count whenever they exist. The
	 * result drives the banner and the preview menu item.
	 */
	private void updateWholeContentSecret() {
		boolean mGridSecretFlag = false; //false是私密
		boolean mRvSecretFalg = false; //false是私密
		boolean mAsSecretFlag = false; //false是私密
		//是否非【私密】
		boolean mIsNotSecretFlag = true;
		if (mMultiPicLayoutContainer.getVisibility() == View.VISIBLE) {
            mGridSecretFlag = isAttchDataVisible(mMultiPicLayout.getAttachinfos());
			mIsNotSecretFlag = mIsNotSecretFlag && mGridSecretFlag;
		}
		if (mRVAdapter != null) {
			mRvSecretFalg = isAttchDataVisible(mRVAdapter.getAttachInfoList());
			mIsNotSecretFlag = mIsNotSecretFlag && mRvSecretFalg;
		}
		if (mAdapter != null) {
			mAsSecretFlag = isAttchDataVisible(mAdapter.getAttachInfoList());
			mIsNotSecretFlag = mIsNotSecretFlag && mAsSecretFlag;
		}
		if (mSecretImagePlaceHolderEmpty && mIsNotSecretFlag) {
			mSecretContentEmpty = true;
		} else {
			mSecretContentEmpty = false;
		}
		updateSecretView();
	}

	/**
	 * Returns true only when every attachment is unlocked. An empty list counts as all unlocked.
	 */
	private boolean isAttchDataVisible(List<AttachInfo> attachInfos) {
		for (AttachInfo attachInfo : attachInfos) {
			if (!attachInfo.isUnlock()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the banner and the preview item only for secret content. The banner text follows
	 * mSecretType. Type 0 is a reward showing the unlock amount, with sub type 0 for the e-money
	 * wording and any other sub type for flowers. Type 1 is follow. Any other value keeps the
	 * previous text.
	 */
	private void updateSecretView() {
		if (mSecretContentEmpty) {
			mShowPreviewMenu = false;
			mSecretView.setVisibility(View.GONE);
		} else {
			mShowPreviewMenu = true;
			mSecretView.setVisibility(View.VISIBLE);
			if (mSecretType == 0) {
				if (mSubSecretType == 0) {
					mSecretTv.setText(getString(R.string.weibo_format_secret_reward_emoney_hide_content, mSecretunUnlockInfo.getUnlockNum()));
				} else {
					mSecretTv.setText(getString(R.string.weibo_format_secret_reward_flower_hide_content, mSecretunUnlockInfo.getUnlockNum()));
				}
			} else if (mSecretType == 1) {
				mSecretTv.setText(R.string.weibo_secret_follow_hide_content);
			}
		}
		// Rebuilds the options menu so onCreateOptionsMenu picks up the new mShowPreviewMenu.
		supportInvalidateOptionsMenu();
	}

	private void hidePopView() {
		mEditSecretDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Send uses id Menu.FIRST with order 200; preview uses id 0x30000 with order 50. The lower
		// order puts preview before send, and onOptionsItemSelected dispatches on the same two
		// ids.
		MenuItem send = menu.add(Menu.NONE, Menu.FIRST, 200, R.string.weibo_send);
		send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setMenuIconFromSkin(send, R.drawable.general_top_icon_confirm);
		// 【私密】 预览
		MenuItem preview = menu.add(Menu.NONE, 0x30000, 50, R.string.weibo_preview);
		preview.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		setMenuIconFromSkin(preview, R.drawable.general_top_icon_read_android);
		preview.setVisible(mShowPreviewMenu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == Menu.FIRST) {
			sendMicroBlog();
			return true;
		} else if (i == 0x30000) {
			Intent previewIntent = new Intent(MicroblogComposeActivity.this, MicroPreviewActivity.class);
			previewIntent.putExtra("topicinfo", generateMicro());
			// The preview receives pictures from the renderer in use: the privilege layout when it
			// is visible, otherwise the grid adapter.
			if (mMultiPicLayoutContainer.getVisibility() == View.VISIBLE) {
				previewIntent.putExtra("secret_attch_info_image", (Serializable)mMultiPicLayout.getAttachinfos());
			} else if (mRVAdapter != null) {
				previewIntent.putExtra("secret_attch_info_image", (Serializable)mRVAdapter.getAttachInfoList());
			}
			if (mAdapter != null) {
				previewIntent.putExtra("secret_attch_info_av", (Serializable)mAdapter.getAttachInfoList());
			}
			startActivityForResult(previewIntent, REQUEST_WEIBO_PREVIEW);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds an unsent MicroblogInfoExt for the preview screen from the editor text, the secret
	 * settings, the attachments and the picture layout. It follows doSuccess but works on the raw
	 * editor text. It also keeps the full placeholder length in the visibility data and fills
	 * fewer cipher fields.
	 */
	private MicroblogInfoExt generateMicro() {
		MicroblogInfoExt microblog = new MicroblogInfoExt();
		String content = mEdtContent.getEditableText().toString();
		String article = content;
		// Shared link text is appended after a single space, or used alone when the editor is
		// empty.
		if (mSharedLinkInfo != null && !TextUtils.isEmpty(mSharedLinkInfo.originSharedContent)) {
			article = TextUtils.isEmpty(article) ? (mSharedLinkInfo.originSharedContent) : (article + " " + mSharedLinkInfo.originSharedContent);
		}
		article = StringUtil.replaceMoreSympol(article);
		microblog.setArticle(article);
		microblog.setOrgId(String.valueOf(GlobalSetting.getVirtualOrgId()));
		microblog.setContent(WeiboUtil.processLongTweet(article));
		microblog.setUser(UserExt.getCurMicroblogUser());
		microblog.setUid(GlobalSetting.getUid());
		microblog.setRootStatus(0);
		// Only secret posts carry a cipher (the JSON of MicroBlogCipher, also kept in decoded
		// form) and a visibility record. The record holds the type, the unlock amount, and the
		// position and length of the hidden part in the posted text.
		if (!mSecretContentEmpty) {
			MicroBlogCipher cipher = new MicroBlogCipher();
			cipher.setContent(article);
			cipher.setArticle(microblog.getArticle());
			String chiperText = generateChiperText(cipher);
			microblog.setMicroBlogCipher(chiperText);
			microblog.setDecriptedCipher(JacksonUtil.readValue(chiperText, new TypeReference<MicroBlogCipher>() {
			}));
			MicroblogVisibility secretStatus = new MicroblogVisibility();
			handleStandardVisibilityValue(secretStatus);
			secretStatus.setCondition(String.valueOf(mSecretunUnlockInfo.getUnlockNum()));
			secretStatus.setLocation(getRealHiddenImageIndex());
			secretStatus.setLength(mSecretImagePlaceHolderCurrentLength);
			microblog.setVisibility(JacksonUtil.toJSon(secretStatus));
		}
		PostParam postParam = new PostParam();
		handleMultiVideoAndShareData(postParam, microblog, content);
		if (mPresenter.getMultiPicLayoutBean() != null) {
			postParam.setLayoutId(mPresenter.getMultiPicLayoutBean().getId());
			postParam.setLayoutUri(mPresenter.getMultiPicLayoutBean().getLayoutUri());
			if (mPresenter.getPicLayoutDetailConfigBean() != null) {
				// The layout colour is sent as "r,g,b,a" with alpha as a fraction. Example:
				// 0x80FF0000 gives "255,0,0,0.50", since 128 / 255 = 0.502 is printed with two
				// decimals.
				int color = mPresenter.getPicLayoutDetailConfigBean().getColor();
				postParam.setLayoutInfo(new LayoutInfo(mPresenter.getMultiPicLayoutBean().getId(),
						Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + division(Color.alpha(color), 255), color, mPresenter.getMultiPicLayoutBean().getLayoutUri()));
			}
		}
		microblog.setPostParam(postParam);
		return microblog;
	}

	/**
	 * Formats a / b with two decimals using DecimalFormat's default half-even rounding. Examples:
	 * 255 / 255 gives "1.00"; 64 / 255 = 0.251 gives "0.25". Both callers pass 255 as b.
	 */
	public static String division(int a, int b) {
		return new DecimalFormat("0.00").format((float) a / b);
	}

	/**
	 * 在EditText中计算隐藏内容占位符的起始位置
	 */
	private int getHiddenImageIndex() {
		// Returns the start of the first MyImageSpan in the editor, or 0 when there is none. Since
		// 0 is also a valid start, callers check mSecretImagePlaceHolderEmpty before relying on
		// it. updateSecret keeps at most one placeholder, so the first span is the only one.
		MyImageSpan[] myImageSpans = mEdtContent.getEditableText().getSpans(0, mEdtContent.length(), MyImageSpan.class);
		if (myImageSpans.length >= 1) {
			return mEdtContent.getEditableText().getSpanStart(myImageSpans[0]);
		} else {
			return 0;
		}
	}

	/** 在真正传递的内容中计算 **/
	private int getRealHiddenImageIndex() {
		// Converts the editor position into a position in the posted text. It runs
		// replaceMoreSympol over the text before the placeholder and takes the length, because the
		// posted article goes through the same function.
		int editTextStart = getHiddenImageIndex();
		return StringUtil.replaceMoreSympol(mEdtContent.getText().toString().substring(0, editTextStart)).length();
	}

	/**
	 * mSecretType 0 maps to a reward type chosen by the sub type: 0 gives e-money, any other value
	 * gives flower. Every other type, including 1 and the unset -1, maps to follow.
	 */
	private void handleStandardVisibilityValue(MicroblogVisibility secretStatus) {
		if (mSecretType == 0) {
			if (mSubSecretType == 0) {
				secretStatus.setType("reward_emoney");
			} else {
				secretStatus.setType("reward_flower");
			}
		} else {
			secretStatus.setType("follow");
		}
	}

	/**
	 * Fills attachment data on the post. A shared link becomes an addition JSON of the form
	 * {"share": ...} on both the param and the microblog, and nothing else is attached. Otherwise
	 * it attaches the pictures, audio, video and vote, taking lock state from the rows on screen.
	 */
	private void handleMultiVideoAndShareData(PostParam postParam, MicroblogInfoExt microblog, String article) {
		if (mSharedLinkInfo != null) {
			JSONObject share = mSharedLinkInfo.toJSONObject(article);

			if (share != null) {
				JSONObject addition = new JSONObject();
				try {
					addition.put("share", share);
					postParam.setAdditionJson(addition.toString());
					microblog.setAddition(addition.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Image URLs come from the beans in their current order, which onDragComplete keeps in
			// step with the grid.
			if (!mMultiPicBeanList.getMultiPicBeans().isEmpty()) {
				ArrayList<MicroblogImage> imageList = new ArrayList<MicroblogImage>();
				for (MultiPicBean multiPicBean : mMultiPicBeanList.getMultiPicBeans()) {
					MicroblogImage image = new MicroblogImage();
					image.setImageOriginal(multiPicBean.getShowPath());
					imageList.add(image);
				}
				microblog.setMicroblogImages(imageList);
				ArrayList<AttachInfo> attachInfos = new ArrayList<>();
				if (mMultiPicLayoutContainer.getVisibility() == View.VISIBLE) {
					attachInfos = mMultiPicLayout.getAttachinfos();
				} else if (mRVAdapter != null) {
					attachInfos = mRVAdapter.getAttachInfoList();
				}
				// The loop walks a copy, so blank add tiles (type -1) can be removed from
				// attachInfos without breaking the iteration. Every picture gets the original-size
				// flag.
				List<AttachInfo> tempList = new ArrayList<>();
				tempList.addAll(attachInfos);
				for (AttachInfo attachInfo : tempList) {
					if (attachInfo.type == -1) {
						attachInfos.remove(attachInfo);
					}
					attachInfo.setOrigin(mIsSelectOrigin);
				}
				postParam.setLocalImgPathList(attachInfos);
			}
			//【私密】处理私密解锁状态
			handleAVVisibility();
			postParam.setAudioInfo(mAudioAttach);
			postParam.setVoteDraftId(mDraftId);
			postParam.setVoteInfo(mVoteInfo);
			postParam.setVideoInfo(mVideoAttach);
		}
	}

	/**
	 * Copies each grid row's secret-cover flag onto mAudioAttach (type 1) or mVideoAttach (type
	 * 2), because the post param sends those two fields rather than the adapter's rows.
	 */
	private void handleAVVisibility() {
		if (mAdapter == null) {
			return;
		}
		List<AttachInfo> attachInfoList = mAdapter.getAttachInfoList();
		for (AttachInfo attachInfo : attachInfoList) {
			if (attachInfo.type == 1) {
				mAudioAttach.setNeedSecretCover(attachInfo.isNeedSecretCover());
			} else if (attachInfo.type == 2) {
				mVideoAttach.setNeedSecretCover(attachInfo.isNeedSecretCover());
			}
		}
	}

	private String generateChiperText(MicroBlogCipher cipher) {
		return JacksonUtil.toJSon(cipher);
	}

	private SendTask mSendTask;

	/**
	 * Starts at most one SendTask: a tap is ignored while a task is running or duringCompose is
	 * set. doSuccess and doFail clear duringCompose again. Guests get the guest handling instead.
	 * The cursor end is passed so highlighting can restore the cursor. Statistics are recorded on
	 * every tap, including ignored ones.
	 */
	private void sendMicroBlog() {
		InputMethodUtils.hideSoftInput(mActivity, mEdtContent);
		if (GlobalSetting.isGuestMode()) {
			WeiboActivityUtils.handleGuestClick(this);
		} else {
			if (mSendTask == null || mSendTask.getStatus() != AsyncTask.Status.RUNNING) {
				if (!this.duringCompose) {
					this.duringCompose = true;
					mSendTask = new SendTask(MicroblogComposeActivity.this, R.string.weibo_wait, this.mEdtContent.getSelectionEnd());
					WbAsyncTask.executeOnExecutor(mSendTask);
				}
			}
		}

		EventStatistics.onEventValue(this, getPostMode() == ORIGINAL ? "microblog_send_microblog" : "microblog_forward_microblog");
		EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_action_send_microblog", null);
	}

	/**
	 * Validates and sends the post. onPreExecute reads the editor on the UI thread. doInBackground
	 * checks for empty text, length, empty topics and sensitive words, and returns a map whose
	 * MESSAGE_CODE is 0 for success. onPostExecute then calls doSuccess or doFail.
	 */
	private class SendTask extends WbAsyncTask<Void, Void, Map> {
		/**
		 * MESSAGE_CODE holds 0 for a send, or one of the codes below, which picks the toast in
		 * doFail. CENSOR_MAP holds the ranges to highlight, or null.
		 */
		private final static String CENSOR_MAP = "censor_list";
		private final static String MESSAGE_CODE = "message_code";
		private static final int ERROR_NULL = 1;
		private static final int ERROR_MAX_TWEET_COUNT = 2; // 超过2000的错误
		private static final int ERROR_MAX_FORWARD_COUNT = 3; // 超过140的错误
		private static final int ERROR_MAX_TWEET_COUNT_REPLACE = 4; // 原发替换后超过2000的错误
		private static final int ERROR_MAX_FORWARD_COUNT_REPLACE = 5; // 转发替换后超过255的错误
		private static final int ERROR_HIGHLIGHT_TOAST = 7; // 高亮Toast;
		private static final int ERROR_EMPTY_TOPIC = 8; // 空话题

		/**
		 * Stays 0 unless the text is empty with nothing to fill in. The success paths put this
		 * value in the map, so 0 means send.
		 */
		private int bRetCode = 0;
		private String mContentStr;
		/**
		 * Cursor end at send time. It is restored after highlightText rewrites the editor text.
		 */
		private int selection;
		private List<String> editContentList;

		public SendTask(Context context, int messageResId, int selection) {
			super(context,messageResId);
			this.selection = selection;
		}

		/**
		 * Builds the post and its PostParam and picks the scopes. It then either forwards
		 * mRootMicroBlog or creates an original post with attachments and secret data. Finally it
		 * broadcasts a local copy when needed, starts the post service, deletes the draft and
		 * closes the screen.
		 */
		protected void doSuccess() {
			MicroblogInfoExt microblog = new MicroblogInfoExt();
			String article = mContentStr;
			if (mSharedLinkInfo != null && !TextUtils.isEmpty(mSharedLinkInfo.originSharedContent)) {
				article = TextUtils.isEmpty(mContentStr) ? (mSharedLinkInfo.originSharedContent) : (mContentStr + " " + mSharedLinkInfo.originSharedContent);
			}
			article = StringUtil.replaceMoreSympol(article);
			microblog.setArticle(article);
			microblog.setOrgId(String.valueOf(GlobalSetting.getVirtualOrgId()));
			microblog.setmDisplayName(GlobalSetting.getCurrentUserDisplayName());
			microblog.setContent(WeiboUtil.processLongTweet(article));
			microblog.setUser(UserExt.getCurMicroblogUser());
			microblog.setUid(GlobalSetting.getUid());
			microblog.setRootStatus(0);

			PostParam param = new PostParam();
			param.setBizContextId(mBizContextId);
			param.setIsNeedForwardBroadcast(mIsNeedLocalForwardBroadcast);
			param.setContent(article);
			param.setLocalCreateAt(System.currentTimeMillis());
			param.setMicroblogCacheId(microblogCacheId);

			if (mGeoInfo != null) {
				param.setGeoInfo(mGeoInfo);
			}

			// The selected scopes, with the school scope added by MicroblogScopeHelper depending
			// on whether the post belongs to a circle. An empty result is filled below according
			// to the post mode.
			List<MicroblogScope> allScopeList = MicroblogScopeHelper.addMySchoolScope(this.mContext, mSelectedScopeList, mPresenter.isBelongCircle());
			param.setPublishType(mPresenter.getPublishType());
			ArrayList<Long> uids = new ArrayList<>();
			if (mPresenter.getSelectedPublishUsers().size() > 0) {
				for (Long uid : mPresenter.getSelectedPublishUsers()) {
					uids.add(uid);
				}
			}
			// Publish type 4 sends the chosen users as forbidden, type 3 as the only permitted
			// users; other types send neither list.
			if (mPresenter.getPublishType() == 4) {
				param.setForbidtUids(uids);
			} else if (mPresenter.getPublishType() == 3) {
				param.setPermitUids(uids);
			}

			if (mPresenter.getMultiPicLayoutBean() != null) {
				param.setLayoutId(mPresenter.getMultiPicLayoutBean().getId());
				param.setLayoutUri(mPresenter.getMultiPicLayoutBean().getLayoutUri());
				if (mPresenter.getPicLayoutDetailConfigBean() != null) {
					int color = mPresenter.getPicLayoutDetailConfigBean().getColor();
					param.setLayoutInfo(new LayoutInfo(mPresenter.getMultiPicLayoutBean().getId(),
							Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + division(Color.alpha(color), 255), color, mPresenter.getMultiPicLayoutBean().getLayoutUri()));
				}
			}

			if (mRootMicroBlog != null) {
				// A forward with no scope gets one chosen as in initScope. With a school scope it
				// takes the current square scope, or the square item when that is null. Otherwise
				// it takes the forwarded post's scope, with branch 1 when that scope is public.
				if (allScopeList.isEmpty()) {
					MicroblogScope defaultScope;
					if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
						defaultScope = MicroblogScopeHelper.copyMicroblogScope(SquareMenuManager.INSTANCE.mCurScope);
						if (defaultScope == null){
							defaultScope = MicroblogScopeHelper.getSquareItem(MicroblogComposeActivity.this);
						}
					} else {
						defaultScope = mRootMicroBlog.createMicroblogScope();
						if (defaultScope.isPublicScope()) {
							defaultScope.branch = 1;
						}
					}
					allScopeList.add(defaultScope);
				}
				param.setPostType(1);
				param.setMicroblogId(mRootMicroBlog.getId());
				param.setMicroblogUserId(mRootMicroBlog.getUid());
				microblog.setRootStatus(1);
				// This code marks forwards with root status 1 and originals with 0. A forwarded
				// post with status 0 therefore becomes the root itself; otherwise its own root is
				// carried, so a forward of a forward still points at the first post.
				microblog.setMicroblogRootExt(mRootMicroBlog.getRootStatus() == 0 ? mRootMicroBlog : mRootMicroBlog.getMicroblogRootExt());
				microblog.setPostParam(param);
				if (mIsNeedLocalForwardBroadcast) {
					BroadcastHelper.sendAddLocalMicroblogBroadcast(mContext, microblog, allScopeList, mBizContextId);
				}
			} else {
				// An original post with no scope falls back to the public scope.
				if (allScopeList.isEmpty()) {
					allScopeList.add(MicroblogScopeHelper.getPublicScope());
				}
				param.setPostType(0);
				// Attachments are built from mContentStr, the text after @ expansion and
				// placeholder stripping.
				handleMultiVideoAndShareData(param, microblog, mContentStr);
				// The cipher of an original post carries every part: text, addition, images,
				// audio, video and article.
				if (!mSecretContentEmpty) {
					MicroBlogCipher cipher = new MicroBlogCipher();
					cipher.setContent(article);
					cipher.setAddition(microblog.getAddition());
					cipher.setImageList(microblog.getImage());
					cipher.setArticle(microblog.getArticle());
					cipher.setAudioId(microblog.getAudioId());
					cipher.setVcrId(microblog.getVideoId());
					String chiperText = generateChiperText(cipher);
					microblog.setMicroBlogCipher(chiperText);
					microblog.setDecriptedCipher(JacksonUtil.readValue(chiperText, new TypeReference<MicroBlogCipher>() {
					}));
					MicroblogVisibility secretStatus = new MicroblogVisibility();
					handleStandardVisibilityValue(secretStatus);
					secretStatus.setCondition(String.valueOf(mSecretunUnlockInfo.getUnlockNum()));
					secretStatus.setLocation(getRealHiddenImageIndex());
					// With a placeholder, the hidden length leaves out the image-holder characters
					// that handlerText removed from the sent text. The location and length then
					// cover the hidden text inside the article.
					if (!mSecretImagePlaceHolderEmpty) {
						secretStatus.setLength(mSecretImagePlaceHolderCurrentLength - mEditSecretView.getImageHolderLength());
					} else {
						secretStatus.setLength(mSecretImagePlaceHolderCurrentLength);
					}
					microblog.setVisibility(JacksonUtil.toJSon(secretStatus));
				}
				// The comment switch is set only on original posts.
				microblog.getObjectCount().setCommentSwitch(isEnableComment);
				microblog.setPostParam(param);

				// 本地插入
				BroadcastHelper.sendAddLocalMicroblogBroadcast(mContext, microblog, allScopeList, mBizContextId);
			}

			// The display name is added to the param's addition JSON just before the post service
			// receives the param.
			WeiboJsonUtil.addDisplayNameToAddition(param, GlobalSetting.getCurrentUserDisplayName());
			WeiboActivityUtils.startPostService(mContext.getApplicationContext(), param, allScopeList, microblog);
			
			// The draft is deleted and autosave switched off before finishing, so the sent content
			// is not kept as a draft.
			delAndNotSaveMicroblog();
			finish();
			MicroblogComposeActivity.this.duringCompose = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The editor text is read here, on the UI thread, and stored in mContentStr with the
			// placeholder's image part removed.
			handlerText(mEdtContent.getEditableText().toString());
		}

		@Override
		protected Map doInBackground(Void... params) {
			Map dataMap = new HashMap();
			// Index 0 of getWordCount's result is the count compared against the limits.
			float[] count = WeiboUtil.getWordCount(mContentStr, false);
			// Blank text is replaced by a stock text for a link share, a post with attachments or
			// a forward, and bRetCode stays 0, so these still send. Only a bare original post
			// fails, with ERROR_NULL.
			if (TextUtils.isEmpty(mContentStr) || TextUtils.isEmpty(mContentStr.trim())) {
				if (getContentType() == CONTENT_TYPE_LINK) {
					mContentStr = getResources().getString(R.string.weibo_just_share_link);
				} else if (isHaveAttach()) {
					mContentStr = MicroblogComposeActivity.this.getResources().getString(R.string.weibo_share_not_input);
				} else if (getPostMode() == REPOST) {
					mContentStr = getResources().getString(R.string.weibo_transmit_content);
				} else {
					bRetCode = ERROR_NULL;
				}
				dataMap.put(MESSAGE_CODE, bRetCode);
				return dataMap;
			} else if (count[0] > mMaxContentLength) {
				if (mMaxContentLength == MAX_SIZE_OF_TWEET) {
					bRetCode = ERROR_MAX_TWEET_COUNT;
				} else {
					bRetCode = ERROR_MAX_FORWARD_COUNT;
				}
				dataMap.put(MESSAGE_CODE, bRetCode);
				return dataMap;
			} else if (mAudioAttach == null
					&& mVideoAttach == null
					&& TextUtils.isEmpty(mDraftId)
					&& mMultiPicBeanList.getMultiPicBeans().isEmpty()
					&& WeiboUtil.isEmptyTopic(mContentStr)) {
				// A post without attachments whose text WeiboUtil treats as an empty topic is
				// rejected.
				dataMap.put(MESSAGE_CODE, ERROR_EMPTY_TOPIC);
				return dataMap;
			} else {
				// @ mentions are expanded before the second count. The final limits, 255 for a
				// forward and 2000 for an original, therefore apply to the text that is actually
				// posted.
				mContentStr = ContentUtils.replaceAllInputAt(mContentStr);
				count = WeiboUtil.getWordCount(mContentStr, false);
				if (MicroblogComposeActivity.this.getPostMode() == REPOST
						&& count[0] > MAX_POST_SIZE_OF_RETWEET) {
					dataMap.put(MESSAGE_CODE, ERROR_MAX_FORWARD_COUNT_REPLACE);
					return dataMap;
				} else if (MicroblogComposeActivity.this.getPostMode() == ORIGINAL
						&& count[0] > MAX_SIZE_OF_TWEET) {
					dataMap.put(MESSAGE_CODE, ERROR_MAX_TWEET_COUNT_REPLACE);
					return dataMap;
				} else {
					// The text is split around the secret part so each segment is checked on its
					// own. composeTextType records the split for getAllCensorIndexList.
					editContentList = handlerEditContent();
					boolean isNeedToast = false;
					boolean isCensorWord = false;
					List<List<CensorWordListAndIndex>> censorWordLists = new ArrayList<>();
					for (String s : editContentList) {
						SensitiveCheckResult result = SensitiveWordManager.INSTANCE.getSensitiveWordDetector().checkSensitiveWord(
								"微博","ugc",s);
						if (result.getCensorWordAndIndexList() != null && result.getCensorWordAndIndexList().size() > 0){
							censorWordLists.add(result.getCensorWordAndIndexList());
							isCensorWord = true;
							// Only segments with hits are collected, and isNeedToast ends up as
							// the flag of the last segment that had hits.
							isNeedToast = result.getNeedTipWhenCheckSensitive();
						}
					}
					if (isCensorWord) {
						Map<String, List<int[]>> censorIndexListMap = getAllCensorIndexList(censorWordLists);
						// Hits that all fall inside @ mentions do not block the post; the map gets
						// bRetCode, which is 0 here.
						if (CensorCheckUtil.judgeSensitiveAllInAt(censorIndexListMap.get(ALL_INDEX_ARRAY), mEdtContent.getEditableText())) {
							dataMap.put(MESSAGE_CODE, bRetCode);
						} else {
							dataMap.put(MESSAGE_CODE, ERROR_HIGHLIGHT_TOAST);
							// Without the tip flag the index map is dropped, so doFail shows the
							// toast but highlights nothing.
							if (!isNeedToast) {
								censorIndexListMap = null;
							}
							dataMap.put(CENSOR_MAP, censorIndexListMap);
						}
					} else {
						dataMap.put(MESSAGE_CODE, bRetCode);
					}
				}
			}
			return dataMap;
		}

		@Override
		protected void onPostExecute(Map map) {
			super.onPostExecute(map);
			int messageCode = (Integer) map.get(MESSAGE_CODE);
			if (messageCode == 0) {
				doSuccess();
			} else {
				doFail(messageCode, map);
			}
		}

		/** 去掉隐藏内容占位符中的图片占位部分 **/
		private void handlerText(String mContentStr) {
			// Removes the image-holder characters at the end of the placeholder. It keeps the text
			// up to index + length - imageHolderLength, then everything after the placeholder.
			// Example: "ab", then a 6-character placeholder at 2 with imageHolderLength 2, then
			// "cd". It keeps characters 0 to 6 and 8 to 10, dropping 2 characters.
			if (!mSecretImagePlaceHolderEmpty) {
				this.mContentStr = mContentStr.substring(0, getHiddenImageIndex() + mSecretImagePlaceHolderCurrentLength - mEditSecretView.getImageHolderLength())
						+ mContentStr.substring(getHiddenImageIndex() + mSecretImagePlaceHolderCurrentLength, mContentStr.length());
			} else {
				this.mContentStr = mContentStr;
			}
		}

		/**
		 * The limits shown in the toasts are fixed at 2000 and 140, and 255 for a forward that
		 * the @ expansion pushed past it. The replace errors also put the @-expanded text back
		 * into the editor.
		 */
		protected void doFail(int err, Map map) {
			Integer MAX_SIZETWEET = 2000;
			Integer MAX_SIZETRANSMIT = 140;

			String toast = null;
			switch (err) {
				case ERROR_NULL:
					toast = mContext.getString(R.string.weibo_content_not_null);
					break;
				case ERROR_MAX_TWEET_COUNT:
					toast = String.format(getResources().getString(R.string.weibo_content_max), MAX_SIZETWEET);
					break;
				case ERROR_MAX_FORWARD_COUNT:
					toast = String.format(getResources().getString(R.string.weibo_retweet_content_max), MAX_SIZETRANSMIT);
					break;
				case ERROR_MAX_TWEET_COUNT_REPLACE:
					toast = String.format(getResources().getString(R.string.weibo_content_max), MAX_SIZETWEET);
					setTextAfterReplace(mContentStr);
					break;
				case ERROR_MAX_FORWARD_COUNT_REPLACE:
					toast = String.format(getResources().getString(R.string.weibo_retweet_content_max), MAX_POST_SIZE_OF_RETWEET);
					setTextAfterReplace(mContentStr);
					break;
				case ERROR_EMPTY_TOPIC:
					toast = mContext.getString(R.string.weibo_empty_topic_toast);
					break;
				case ERROR_HIGHLIGHT_TOAST:
					if (map.get(CENSOR_MAP) != null) {
						highlightText((Map) map.get(CENSOR_MAP));
					}
					toast = mContext.getString(R.string.weibo_censor_toast);
					break;
				default:
					break;
			}
			// Codes with no toast text, such as unknown values, show nothing.
			if (!TextUtils.isEmpty(toast)) {
				ToastUtils.display(mActivity, toast);
			}
			// Clearing the flag lets the user correct the text and send again.
			MicroblogComposeActivity.this.duringCompose = false;
		}

		/**
		 * Applies censor ranges. SECRET ranges recolour the secret text in EditSecretView. ALL
		 * ranges recolour the editor: the whole text is first painted in the normal colour to wipe
		 * earlier highlights, then the hits in the highlight colour. Setting the text moves the
		 * cursor, so it is put back at the saved selection.
		 */
		private void highlightText(Map<String, List<int[]>> censorIndexListMap) {
			if (censorIndexListMap.containsKey(SECRET_INDEX_ARRAY)) {
				mEditSecretView.setSecretTextChar(CommonUtils.handlerTextWithColor(mEditSecretView.getSecretText(),
						censorIndexListMap.get(SECRET_INDEX_ARRAY), R.color.censor_highlight_color));
			}
			if (censorIndexListMap.containsKey(ALL_INDEX_ARRAY)) {
				List<int[]> contentList = new ArrayList<>();
				int[] temp = new int[2];
				temp[0] = 0;
				temp[1] = mEdtContent.length();
				contentList.add(temp);
				mEdtContent.setText(CommonUtils.handlerTextWithColor(mEdtContent.getText(),
						contentList, R.color.weibo_censor_dialog_content_color));
				mEdtContent.setText(CommonUtils.handlerTextWithColor(mEdtContent.getText(),
						censorIndexListMap.get(ALL_INDEX_ARRAY), R.color.censor_highlight_color));
				mEdtContent.setSelection(selection);
			}
		}

		/**
		 * Collects the [start, end] pairs of the segment at position type in censorWordLists.
		 */
		private List<int[]> getIndexArray(List<List<CensorWordListAndIndex>> censorWordLists, int type) {
			List<int[]> censorIndexList = new ArrayList<>();
			for (CensorWordListAndIndex temp : censorWordLists.get(type)) {
				censorIndexList.add(temp.getCensorWordIndex());
			}
			return censorIndexList;
		}

		/**
		 * 获取效验的所有匹配index
		 */
		private Map<String, List<int[]>> getAllCensorIndexList(List<List<CensorWordListAndIndex>> censorWordLists) {
			// Maps per-segment hit positions back to editor coordinates according to
			// composeTextType. Text before the secret keeps offset 0, secret hits are shifted by
			// the placeholder start, and text after it by the placeholder start plus the secret
			// length. SECRET_INDEX_ARRAY keeps the secret hits unshifted for EditSecretView.
			// Example: type 5 with the placeholder at 2 and a 6-character secret turns a hit at
			// [0,1] in the trailing text into [8,9].
			Map<String, List<int[]>> contentCensorMap = new HashMap();
			List<int[]> indexList = new ArrayList<>();
			if (composeTextType == 1) {
				contentCensorMap.put(ALL_INDEX_ARRAY, getIndexArray(censorWordLists, 0));
			} else if (composeTextType == 2) {
				contentCensorMap.put(SECRET_INDEX_ARRAY, getIndexArray(censorWordLists, 0));
			} else if (composeTextType == 3) {
				List<int[]> secretIndexList = getIndexArray(censorWordLists, 0);
				List<int[]> beforeSecretIndexList = getIndexArray(censorWordLists, 1);
				handlerCensorMap(0, indexList, secretIndexList);
				handlerCensorMap(getHiddenImageIndex(), indexList, beforeSecretIndexList);
				contentCensorMap.put(SECRET_INDEX_ARRAY, beforeSecretIndexList);
				contentCensorMap.put(ALL_INDEX_ARRAY, indexList);
			} else if (composeTextType == 4) {
				List<int[]> secretIndexList = getIndexArray(censorWordLists, 0);
				List<int[]> afterSecretIndexList = getIndexArray(censorWordLists, 1);
				handlerCensorMap(mEditSecretView.getSecretContent().length(), indexList, afterSecretIndexList);
				handlerCensorMap(0, indexList, secretIndexList);
				contentCensorMap.put(SECRET_INDEX_ARRAY, secretIndexList);
				contentCensorMap.put(ALL_INDEX_ARRAY, indexList);
			} else if (composeTextType == 5) {
				List<int[]> secretIndexList = getIndexArray(censorWordLists, 0);
				List<int[]> beforeSecretIndexList = getIndexArray(censorWordLists, 1);
				List<int[]> afterSecretIndexList = getIndexArray(censorWordLists, 2);
				handlerCensorMap(getHiddenImageIndex() + mEditSecretView.getSecretContent().length(), indexList, afterSecretIndexList);
				handlerCensorMap(0, indexList, secretIndexList);
				handlerCensorMap(getHiddenImageIndex(), indexList, beforeSecretIndexList);
				contentCensorMap.put(SECRET_INDEX_ARRAY, beforeSecretIndexList);
				contentCensorMap.put(ALL_INDEX_ARRAY, indexList);
			}
			return contentCensorMap;
		}


		/**
		 * Shows the @-expanded text and turns @ names in the plain text back into spans.
		 */
		private void setTextAfterReplace(String mContentStr) {
			mEdtContent.setText(mContentStr);
			WbAtView.setSpanAtName(mActivity, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
		}
	}

	/**
	 * The toolbar's up arrow behaves like the back key.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		performBack();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard stays hidden while the record dialog is open, so returning to the screen
		// does not raise it over the dialog.
		getWindow().setSoftInputMode(mRecordDialog != null && mRecordDialog.isShowing()
				? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				: WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		// Autosave runs only while the screen is in front; onPause stops it.
		if (this.microblogAutoSaveController!=null){
			this.microblogAutoSaveController.start();
		}
	}

	private void initEvent() {
		WeiboUtil.ShowInputTouchListener showInputTouchListener = new WeiboUtil.ShowInputTouchListener(this, mEdtContent, mSmileyView, mOnTouchCallback);
		// Touching the scroll area outside the editor hides the keyboard and the bottom panel
		// through mOnTouchCallback.
		mScrollView.setOnTouchListener(showInputTouchListener);
		mEdtContent.setOnClickListener(this);
		mEdtContent.setOnTouchListener(mEditTouchListener);
		mEdtContent.addTextChangedListener(mEditTextWatcher);
		// setFilters replaces any filters set in the layout with a single CustomCommentFilter,
		// which receives the editor's text size.
		mEdtContent.setFilters(new InputFilter[] { new CustomCommentFilter(this, mEdtContent.getTextSize()) });
		mCircleInComposeTv.setOnClickListener(this);
		mLocationTv.setOnClickListener(this);
		mChoosePhoto.setOnClickListener(this);

		mIbAt.setOnClickListener(this);
		mIbFace.setOnClickListener(this);
		mIbTopic.setOnClickListener(this);
		mIbMore.setOnClickListener(this);
		mLlVideo.setOnClickListener(this);
		findViewById(R.id.ibtn_video).setOnClickListener(this);
		mLlAudio.setOnClickListener(this);
		findViewById(R.id.ibtn_voice).setOnClickListener(this);
		mLlVote.setOnClickListener(this);
		findViewById(R.id.ibtn_vote).setOnClickListener(this);
		mViewSecret.setOnClickListener(this);
		findViewById(R.id.ibtn_secret).setOnClickListener(this);
		mSecretView.setOnClickListener(this);
	}


	/**
	 * Sets the length limit, the title and the views for the post mode, and on a fresh start fills
	 * the editor from mExtraContent. It needs the intent, Bundle or draft fields to be known
	 * already, and runs before autosave starts.
	 */
	private void initComponentValue(Bundle savedInstanceState) {
		// A draft may bring a null list or a list without beans; both are replaced by an empty
		// list.
		if (mMultiPicBeanList == null) {
			mMultiPicBeanList = new MultiPicBeanList();
			mMultiPicBeanList.setMultiPicBeans(new ArrayList<MultiPicBean>());
		} else {
			if (mMultiPicBeanList.getMultiPicBeans() == null) {
				mMultiPicBeanList.setMultiPicBeans(new ArrayList<MultiPicBean>());
			}
		}
		int titleRes;
		if (getPostMode() == ORIGINAL) { // 原发
			titleRes = R.string.weibo_post_new_tweet;
			if (getContentType() == CONTENT_TYPE_LINK) {
				// A link share takes the forward limit of 140 and shows the link card from the
				// ViewStub instead of the picture controls.
				mMaxContentLength = MAX_SIZE_OF_RETWEET;
				((ViewStub) findViewById(R.id.vsLink)).inflate();
				mIvShareImage = (ImageView) findViewById(R.id.ivShareImage);
				mTvShareContent = (TextView) findViewById(R.id.tvLinkContent);

				mChoosePhoto.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(mSharedLinkInfo.imageDentryId)) {
					ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(mSharedLinkInfo.imageDentryId,
							WbCsUtils.ImageSize.SIZE_80), mIvShareImage, GlobalSetting.getHomepageCacheOpt());
				}
				mTvShareContent.setText(mSharedLinkInfo.sharedContent);
			} else {
				mMaxContentLength = MAX_SIZE_OF_TWEET;
				findViewById(R.id.ibMore).setVisibility(View.VISIBLE);//原发显示更多按钮
				// Restored or draft attachments are drawn now; a new post has none.
				if (isHaveMultiMediaAttach()) {
					notifyAttachAVDataChange();
					notifyAttachPicDataChange(false);
				}
				updateVoteView();
			}
			mPresenter.getCommentSwitchConfig();
		} else { // 转发
			titleRes = R.string.weibo_repost_new_tweet;
			mMaxContentLength = MAX_SIZE_OF_RETWEET;
			mChoosePhoto.setVisibility(View.GONE);
		}

		getSupportActionBar().setTitle(titleRes);

		// Only on a fresh start. After recreation the editor keeps the text the framework
		// restored, and the watcher updates the counter.
		if (savedInstanceState == null) {
			mWords.setText(String.valueOf(mMaxContentLength));
			// The tag name becomes the initial text only when the caller supplied none.
			if(!TextUtils.isEmpty(extTagName) && TextUtils.isEmpty(mExtraContent)){
				mExtraContent = extTagName;
			}
			if (!TextUtils.isEmpty(mExtraContent)) {
				// Text longer than the limit is shortened by processLongTweet, and the counter
				// turns red if the text is still out of range.
				mExtraContent = ContentUtils.processLongTweet(mExtraContent, mMaxContentLength);
				WeiboUtil.judgeLengthIsOutOfRang(this, mExtraContent, mMaxContentLength, Color.BLACK, Color.RED, R.string.weibo_words_limit, mWords);
				mEdtContent.setText(WeiboUtil.resolveSmiley(mExtraContent, (int) mEdtContent.getTextSize()));
				WbAtView.setSpanAtName(this, mEdtContent.getEditableText(), (int) mEdtContent.getTextSize());
				mEdtContent.requestFocus();
				// The cursor goes to the end of the text for an original post and to the start for
				// a forward.
				int selection = getPostMode() == ORIGINAL ? mEdtContent.getEditableText().length() : 0;
				mEdtContent.setSelection(selection);
			}
		}

		// The scope and publish-type line is shown only when circles or publish types apply, with
		// an HTML description built by the presenter.
		if (!mPresenter.isNeedCircle() && !mPresenter.isNeedPublishType()) {
			mCircleInComposeTv.setVisibility(View.GONE);
		} else {
			mCircleInComposeTv.setVisibility(View.VISIBLE);
			mCircleInComposeTv.setText(Html.fromHtml(mPresenter.getPublishTypeAndCircleDescription(mSelectedScopeList)));
		}

		ImageLayoutManager imageLayoutManager = ImageLayoutManager.getInstance();
		if (imageLayoutManager.isPrivilegeMultiPicEnable()) {
			mMaxSelectCount = ImageLayoutManager.MAX_PRIVILEGE_PIC_NUM;
		}

		if (mGeoInfo != null) {
			mLocationTv.setText(mGeoInfo.title);
		}
	}


	/**
	 * Dispatches clicks from the toolbar buttons, the more-panel entries, the scope and location
	 * lines, the secret entries and the layout-change button. Most branches first hide the
	 * keyboard and the bottom panel.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.ibAt) {
			// Publish type 1 blocks @ mentions with a toast.
			if(mPresenter.getPublishType() == 1){
				ToastUtils.display(this, getString(R.string.weibo_privacy_forbid_at));
			}else {
				hideSoftInput();
				WeiboActivityUtils.startAtChooseActivityForResult(this, REQUEST_SELECT_AT, mBizContextId);
				hideBottomExt();
				EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_at", null);
			}
		} else if (i == R.id.content) {
			hideBottomExt();
		} else if (i == R.id.ibFace) {
			hideSoftInput();
			// The emoji button toggles: a second tap closes the panel; otherwise the emoji view
			// replaces the more panel.
			if (mSmileyView.getVisibility() == View.VISIBLE) {
				hideBottomExt();
			} else {
				mRlBottomExt.setVisibility(View.VISIBLE);
				mSmileyView.setVisibility(View.VISIBLE);
				mllMore.setVisibility(View.GONE);
			}

			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_emoji", null);
		} else if (i == R.id.ibPhoto) {
			hideSoftInput();
			hideBottomExt();
			startPickFromAlbum();
			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_picture", null);
		} else if (i == R.id.ibTopic) {
			hideSoftInput();
			hideBottomExt();
			WeiboActivityUtils.toSelectTopicActivity(this, REQUEST_SELECT_TOPIC);
			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_topic", null);
		} else if (i == R.id.ibMore) {
			hideSoftInput();
			if (mllMore.getVisibility() == View.VISIBLE) {
				hideBottomExt();
			} else {
				mRlBottomExt.setVisibility(View.VISIBLE);
				mllMore.setVisibility(View.VISIBLE);
				mSmileyView.setVisibility(View.GONE);
			}
		} else if (i == R.id.tv_circle_in_compose) {
			hideSoftInput();
			hideBottomExt();
			WeiboActivityUtils.startCircleSelectActivityForResult(this, mPresenter.isNeedCircle(), mSelectedScopeList, mPresenter.getPublishType(), mPresenter.getSelectedPublishUsers(), isCustomFollowGroup, mPresenter.isNeedCircleExtra(), REQUEST_SELECT_CIRCLE);
			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_select_circle", null);
		} else if (i == R.id.tv_location_in_compose) {
			WeiboActivityUtils.startSearchLocationForResult(this, REQUEST_SEARCH_LOCATION);
			EventAspect.statisticsEvent(mActivity, "social_weibo_compose_action_insert_lbs", null);
		} else if (i == R.id.llVideo || i == R.id.ibtn_video) {
			performClickVideo();
		} else if (i == R.id.llVoice || i == R.id.ibtn_voice) {
			performClickVoice();
		} else if (i == R.id.llVote || i == R.id.ibtn_vote) {
			performClickVote();
		} else if (i == R.id.ll_secret || i == R.id.ibtn_secret) {
			performClickSecret();
		} else if (i == R.id.img_grid_layout_bt_changed) {
			Intent intent = new Intent(this, MicroblogPicPrivilegePublishActivity.class);
			intent.putExtra("param_multi_pic_layout_bean", mPresenter.getMultiPicLayoutBean());
			intent.putExtra("MAX_COUNT", mMaxSelectCount);
			intent.putExtra("param_original", mIsSelectOrigin);
			startActivityForResult(intent, REQUEST_ALBUM_PICK);
		} else if (i == R.id.view_secret) {
			goChooseHideCondition();
		}
	}

	private void hideSoftInput() {
		InputMethodUtils.hideSoftInput(this, mEdtContent);
	}

	/**
	 * Reuses one record dialog. With an existing recording it opens with that audio's URI,
	 * duration and size; otherwise it opens empty. The result comes back through
	 * mOnRecordDialogResult.
	 */
	private void performClickVoice() {
		if (mRecordDialog == null) {
			mRecordDialog = new AudioRecordDialog(this);
			mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
		}
		if (mAudioAttach == null) {
			mRecordDialog.show(null);
		} else {
			AudioInfo recordAudioInfo = new AudioInfo(mAudioAttach.getUri(), mAudioAttach.duration);
			recordAudioInfo.setSize(mAudioAttach.size);
			mRecordDialog.show(recordAudioInfo);
		}
	}

	/**
	 * With a video attached, the tap previews it. Otherwise the recorder opens with no video, and
	 * its result arrives as REQUEST_VIDEO.
	 */
	private void performClickVideo() {
		if (mVideoAttach != null) {
			viewPictureOrVideo(mVideoAttach,2);
		} else {
			WeiboActivityUtils.toRecordVideoActivity(this, mVideoAttach, REQUEST_VIDEO);
			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_video", null);
		}
	}

	private void performClickVote() {
		VoteManager.getInstance().openCreateVoteOnResult(this, REQUEST_VOTE, mDraftId);
	}

	/**
	 * The positive button state and the cursor position are refreshed each time the dialog opens,
	 * and the dialog width comes from a dimension resource.
	 */
	private void performClickSecret() {
		EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001005004", null);
		mEditSecretDialog.show();
		mEditSecretView.updateButtonStatus();
		WindowManager.LayoutParams layoutParams = mEditSecretDialog.getWindow().getAttributes();
		layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.weibo_width_edit_secret_dialog);
		mEditSecretDialog.getWindow().setAttributes(layoutParams);
		mEditSecretView.setEtSelection();
	}

	/**
	 * Opens the gallery for an attachment. Type 0 shows all pictures, with the grid or the layout
	 * as the animation source; type 2 shows the audio/video grid. Audio rows and blank tiles are
	 * skipped, so urlList and previewAttachInfoList share indices. The transition finds the source
	 * view for position n by the tag urlList.get(n).
	 */
	private void viewPictureOrVideo(final AttachInfo attach,int type) {
		ArrayList<AttachInfo> attachInfoList = null;
		View targetView = null;
		if (type == 0) {
			attachInfoList = mergePicList(false);
			targetView = mMultiPicLayoutContainer.getVisibility() == View.GONE?mRecycleview:mMultiPicLayoutContainer;
		} else if (type == 2) {
			View targetView1 = mGridView;
			attachInfoList = mAdapter.getAttachInfoList();
			targetView=targetView1;
		}
		AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
		config.isLocal = true;
		final List<String> urlList = new ArrayList<String>();
		ArrayList<AttachInfo> previewAttachInfoList = new ArrayList<AttachInfo>();
		for (AttachInfo info : attachInfoList) {
			// 跳过音频和空白占位
			if (info.type == 1||info.type == -1){
				continue;
			}
			previewAttachInfoList.add(info);
			urlList.add(PhotoViewUtil.getImgPreviewUrl(info,config));
		}
		final View finalTargetView = targetView;
		WeiboUtil.viewPictureOrVideo(this, attach,previewAttachInfoList ,config, new TransitionCreator() {
			@Override
			public GestureTransitions<Integer> getTransitions(final GalleryPager galleryPager) {
				GestureTransitions<Integer> transitions = GestureTransitions.from(new ViewsTransitionAnimator.RequestListener<Integer>() {
					@Override
					public void onRequestView(final Integer vaultItem) {
						getAnimator().setFromView(vaultItem, finalTargetView.findViewWithTag(urlList.get(vaultItem)));
					}

				});
				return transitions;
			}
		});
	}

	private final AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {

		@Override
		public void onRecordDialogResult(AudioInfo recordAudioInfo) {
			// A null result means the recording was removed. Both grids are refreshed because only
			// the picture refresh ends in updateWholeContentSecret, which recomputes the secret
			// state with the new audio row.
			if (recordAudioInfo == null) {
				mAudioAttach = null;
			} else {
				mAudioAttach = new AttachInfo(1, PhotoViewUtil.parseUri(recordAudioInfo.getUri()), recordAudioInfo.getDuration());
				mAudioAttach.size = recordAudioInfo.getSize();
			}
			notifyAttachAVDataChange();
			notifyAttachPicDataChange(false);
			mRlBottomExt.setVisibility(View.GONE);
			mllMore.setVisibility(View.GONE);
			EventAspect.statisticsEvent(mActivity, "social_weibo_compose_action_insert_voice", null);
		}
	};

	private final AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {
		// Deletion clears the audio or video field, or removes the picture by URI. The refresh
		// then passes isRefresh true, so a privilege layout is chosen again for the new picture
		// count.
		@Override
		public void onAttachDelete(AttachInfo attachInfo) {
			EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001009", null);
			if (attachInfo.type == 1) {
				mAudioAttach = null;
			} else if (attachInfo.type == 2) {
				mVideoAttach = null;
			} else if (attachInfo.type == 0) {
				removeImageFromeMultiPicBean(attachInfo.getUri());
			}
			notifyAttachAVDataChange();
			notifyAttachPicDataChange(true);
		}

		// Audio opens the recorder with the recording, video and pictures open the gallery, and
		// the blank tile opens the picker. Unknown types and null arguments report the click as
		// not handled.
		@Override
		public boolean onAttachItemClick(View view, AttachInfo attach) {
			boolean isHandled = true;
			if (attach == null || view == null) {
				return false;
			}
			hideSoftInput();
			switch (attach.type) {
				case 1:
					performClickVoice();
					break;
				case 2:
					viewPictureOrVideo(attach, 2);
					break;
				case 0:
					viewPictureOrVideo(attach, 0);
					break;
				case -1:
					startPickFromAlbum();
					EventAspect.statisticsEvent(MicroblogComposeActivity.this, "weibo_components001001001010", null);
					break;
				default:
					isHandled = false;
					break;
			}
			return isHandled;
		}
	};

	/**
	 * Closing the vote card removes it and clears both the draft id and the vote info, so the post
	 * no longer counts the vote.
	 */
	private final View.OnClickListener mOnVoteCloseClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mVoteContainerLl.removeView(mVoteView);
			mVoteView = null;
			mDraftId = "";
			mVoteInfo = null;
		}
	};
	private final View.OnClickListener mOnVoteClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			performClickVote();
		}
	};

	/**
	 * 移除MultiPicBean里的数据。
	 */
	private void removeImageFromeMultiPicBean(String uri) {
		// Only the first bean with that shown path is removed. Returning right after remove also
		// stops the loop from iterating over a list that was just changed.
		List<MultiPicBean> list = mMultiPicBeanList.getMultiPicBeans();
		for (MultiPicBean multiPicBean : list) {
			if (uri.equals(multiPicBean.getShowPath())) {
				mMultiPicBeanList.getMultiPicBeans().remove(multiPicBean);
				return;
			}
		}
	}

	private WeiboUtil.OnTouchCallback mOnTouchCallback = new WeiboUtil.OnTouchCallback() {
		@Override
		public void onTouch() {
			hideSoftInput();
			hideBottomExt();
		}
	};

	private final View.OnTouchListener mEditTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The panel closes on finger-down, and the listener returns false so the EditText
			// still handles the touch and places the cursor.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (isBottomExtShow()) {
					hideBottomExt();
				}
			}
			return false;
		}
	};

	@Override
	public void onBackPressed() {
		performBack();
	}

	/**
	 * Opens the picker with the current pictures and the video marked as selected. The total
	 * allows one item more than the picture limit, room for a single video (MAX_NORMAL_VIDEO_NUM)
	 * next to a full set of pictures. Videos are capped at 900 seconds.
	 */
	private void startPickFromAlbum() {
		ArrayList<String> previePathList = handlerPicDataInfo();

		PickerConfig config = new PickerConfig.Builder()
				.setMaxCount(mMaxSelectCount + 1)
				.setPictureMaxCount(mMaxSelectCount)
				.setVideoMaxCount(MAX_NORMAL_VIDEO_NUM)
				.setChooseImages(previePathList)
				.setShowCamera(true)
				.setVideo(true)
				.setDoneTextRes(R.string.weibo_finish)
				.setNeedOriginal(true)
				.setSelectImagesOriginal(mIsSelectOrigin)
				.setMaxVideoSecond(900)
				.build();

		ArrayList<String> selectVideoList = new ArrayList<>();
		if (mVideoAttach != null) {
			selectVideoList.add(mVideoAttach.getUri());
		}
		MicroblogPhotoPickerActivity.startWithConfig(this, REQUEST_ALBUM_PICK, config, mPresenter.getMultiPicLayoutBean()
				, mPresenter.getPicLayoutDetailConfigBean(), mMultiPicBeanList, microblogCacheId, selectVideoList);
	}

	/**
	 * 把路径从mMultiPicBeanList中取出来，用于传递参数。
	 */
	private ArrayList<String> handlerPicDataInfo() {
		// Original paths of the pictures in order, followed by the video's original path. The
		// picker uses this list to mark what is already selected.
		ArrayList<String> result = new ArrayList<String>();
		if (mMultiPicBeanList.getMultiPicBeans().size() > 0) {
			for (MultiPicBean multiPicBean : mMultiPicBeanList.getMultiPicBeans()) {
				result.add(multiPicBean.getOriginPath());
			}

		}
		if (mVideoAttach != null) {
			result.add(mVideoAttach.getOriPath());
		}
		return result;
	}

	/**
	 * Reads back what onSaveInstanceState wrote. Optional entries that were not saved (audio,
	 * video, vote, layout) come back as null. The draft id is rebuilt from the restored scope, tag
	 * name and bizContextId, so it matches the id used before recreation.
	 */
	protected void restoreData(Bundle savedInstanceState) {
		mBizContextId = savedInstanceState.getString("bizContextId");
		mPresenter.setBizContextId(mBizContextId);
		mPresenter.setForceCloseSelectCircle(savedInstanceState.getBoolean(PARAM_FORCE_CLOSE_SELECT_CIRCLE, false));
		mFlag = savedInstanceState.getInt(PARAM_FLAG);
		mRootMicroBlog = (MicroblogInfoExt) savedInstanceState.getSerializable(PARAM_ROOT_MICROBLOG);
		mIsNeedLocalForwardBroadcast = savedInstanceState.getBoolean(PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST);
		mExtraContent = savedInstanceState.getString(PARAM_EXTRA_CONTENT);
		mSharedLinkInfo = (SharedLinkInfo) savedInstanceState.getSerializable(PARAM_SHARE_LINK);
		mMultiPicBeanList = (MultiPicBeanList) savedInstanceState.getSerializable(PARAM_IMAGE_ORIGIN_TEMP_PATH_LIST);
		mPresenter.setIsInVirtualOrg(savedInstanceState.getBoolean(PARAM_IS_IN_VIRTUAL_ORG));
		mPresenter.setDefaultScope((MicroblogScope) savedInstanceState.getSerializable(PARAM_DEFAULT_SCOPE));
		mSelectedScopeList = (ArrayList<MicroblogScope>) savedInstanceState.getSerializable(PARAM_SELECTED_SCOPE_LIST);
		mAudioAttach = (AttachInfo) savedInstanceState.getSerializable(PARAM_AUDIO);
		mVideoAttach = (AttachInfo) savedInstanceState.getSerializable(PARAM_VIDEO);
		mDraftId = savedInstanceState.getString(PARAM_VOTE_DRAFTID);
		mVoteInfo = (String) savedInstanceState.getSerializable(PARAM_VOTE_INFO);
		mPresenter.setMultiPicLayoutBean((LayoutBean) savedInstanceState.getSerializable(PARAM_LAYOUT_BEAN));
		extTagName = savedInstanceState.getString(PARAM_EXT_TAG_NAME);
		microblogCacheId = MicroblogAutoSaveManager.getInstance().createMicroblogAutoSaveId(mPresenter.getDefaultScope(), extTagName, mBizContextId);

		mIsSelectOrigin = savedInstanceState.getBoolean("param_original",false);
		mMaxContentLength = savedInstanceState.getInt(PARAM_MAX_CONTENT_LENGTH);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(PARAM_FORCE_CLOSE_SELECT_CIRCLE, mPresenter.isForceCloseSelectCircle());
		outState.putInt(PARAM_FLAG, mFlag);
		outState.putSerializable(PARAM_ROOT_MICROBLOG, mRootMicroBlog);
		outState.putBoolean(PARAM_IS_NEED_LOCAL_FORWARD_BROADCAST, mIsNeedLocalForwardBroadcast);
		outState.putString(PARAM_EXTRA_CONTENT, mExtraContent);
		outState.putSerializable(PARAM_SHARE_LINK, mSharedLinkInfo);
		outState.putSerializable(PARAM_IMAGE_ORIGIN_TEMP_PATH_LIST, mMultiPicBeanList);
		outState.putBoolean(PARAM_IS_IN_VIRTUAL_ORG, mPresenter.isInVirtualOrg());
		outState.putSerializable(PARAM_DEFAULT_SCOPE, mPresenter.getDefaultScope());
		outState.putSerializable(PARAM_SELECTED_SCOPE_LIST, mSelectedScopeList);
		outState.putString("bizContextId", mBizContextId);
		outState.putBoolean("param_original",mIsSelectOrigin);
		if (mPresenter.getMultiPicLayoutBean() != null) {
			outState.putSerializable(PARAM_LAYOUT_BEAN, mPresenter.getMultiPicLayoutBean());
		}

		if (mAudioAttach != null) {
			outState.putSerializable(PARAM_AUDIO, mAudioAttach);
		}
		if (mVoteInfo != null) {
			outState.putSerializable(PARAM_VOTE_INFO, mVoteInfo);
		}
		if (!TextUtils.isEmpty(mDraftId)) {
			outState.putSerializable(PARAM_VOTE_DRAFTID, mDraftId);
		}
		if (mVideoAttach != null) {
			outState.putSerializable(PARAM_VIDEO, mVideoAttach);
		}
		outState.putString(PARAM_EXT_TAG_NAME, extTagName);
		outState.putInt(PARAM_MAX_CONTENT_LENGTH, mMaxContentLength);
	}

	/**
	 * Keeps only the top bit, giving ORIGINAL (0) or REPOST (0x80000000, which is negative as an
	 * int).
	 */
	protected final int getPostMode() {
		return mFlag & MODE_MASK;
	}

	/**
	 * Clears the top bit. For a link share mFlag is 1, which gives CONTENT_TYPE_LINK.
	 */
	protected final int getContentType() {
		return mFlag & ~MODE_MASK;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the bottom panel and stops autosave; onResume starts autosave again.
		if (isBottomExtShow()) {
			hideBottomExt();
		}
		if (this.microblogAutoSaveController!=null){
			this.microblogAutoSaveController.stop();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stops audio playback when the screen leaves the foreground.
		if (RecordPlayerManager.getInstance().isPlayerPlaying()) {
			RecordPlayerManager.getInstance().stopMusic();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWbAtView != null) {
			mWbAtView.onDestroy();
		}
		if (mPresenter != null) {
			mPresenter.detach();
		}
		// Unsubscribing cancels a pending draft load or video analysis before the activity goes
		// away. The autosave controller is destroyed after that.
		subscriptions.unsubscribe();
		if (this.microblogAutoSaveController!=null){
			this.microblogAutoSaveController.destroy();
		}
		super.onDestroy();
	}

	private boolean isBottomExtShow() {
		return mRlBottomExt.getVisibility() == View.VISIBLE;
	}

	private void hideBottomExt() {
		mRlBottomExt.setVisibility(View.GONE);
		mSmileyView.setVisibility(View.GONE);
		mllMore.setVisibility(View.GONE);
	}

	/**
	 * The first back press only closes an open bottom panel. With text or attachments, forwards
	 * and link shares ask whether to abandon the post, since they keep no draft; original posts
	 * ask whether to keep the draft. An empty screen deletes any draft and closes.
	 */
	private void performBack() {
		if (isBottomExtShow()) {
			hideBottomExt();
			return;
		}
		InputMethodUtils.hideSoftInput(MicroblogComposeActivity.this, mEdtContent);
		boolean isHaveAttach = isHaveAttach();
		boolean isHaveWords = !TextUtils.isEmpty(mEdtContent.getText());
		if (isHaveAttach || isHaveWords) {
			if ((getPostMode() == REPOST|| getContentType() == CONTENT_TYPE_LINK)) {
				showAbandonEditTips();
			} else {
				showRetainEditTips();
			}
		} else {
			delAndNotSaveMicroblog();
			finish();
		}
	}
	
	/**
	 * A vote counts as an attachment through mVoteInfo; pictures, audio and video count through
	 * isHaveMultiMediaAttach.
	 */
	private boolean isHaveAttach() {
		return isHaveMultiMediaAttach() || mVoteInfo != null;
	}
	private boolean isHaveMultiMediaAttach() {
		return !mMultiPicBeanList.getMultiPicBeans().isEmpty() || mAudioAttach != null || mVideoAttach != null;
	}
	private boolean isHaveShareLink() {
		return mSharedLinkInfo != null;
	}

	/**
	 * 显示不保存草稿的提示框
	 */
	private void showAbandonEditTips() {
		// Confirming deletes the privilege layout's temporary files for this draft id, then the
		// draft itself, and closes.
		new MaterialDialog.Builder(this)
				.content(R.string.weibo_compose_abandon_tips)
				.negativeText(R.string.weibo_cancel)
				.positiveText(R.string.weibo_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable()) {
							ImageUtils.deleteTempFile(microblogCacheId);
						}
						delAndNotSaveMicroblog();
						finish();
					}
				})
				.build()
				.show();
	}

	/**
	 * 显示确定是否保存草稿信息的提示框
	 */
	private void showRetainEditTips() {
		// Keep closes without deleting, so the autosaved draft remains. Discard removes the
		// temporary files and the draft first.
		new MaterialDialog.Builder(this)
				.content(R.string.weibo_compose_retain_tips)
				.negativeText(R.string.weibo_compose_not_retain)
				.positiveText(R.string.weibo_compose_retain)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable()) {
							ImageUtils.deleteTempFile(microblogCacheId);
						}
						delAndNotSaveMicroblog();
						finish();
					}
				})
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						finish();
					}
				})
				.build()
				.show();
	}

	private TextWatcher mEditTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 整个隐藏内容占位符被删除时（单独删除，或随全选等更大的范围一起删除），清空私密内容
			if (!mSecretImagePlaceHolderEmpty && ((Spannable) s).getSpans(0, s.length(), MyImageSpan.class).length == 0) {
				mSecretImagePlaceHolderEmpty = true;
				mSecretImagePlaceHolderCurrentLength = 0;
				mEditSecretView.clearContent();
				updateWholeContentSecret();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			int imageFloder = 0;
			if (!mSecretImagePlaceHolderEmpty) {
				imageFloder = mEditSecretView.getImageHolderLength();
			}
			// Image-holder characters are stripped before sending, so they are not counted.
			// Example: with a 2000 limit and an image holder of 2, the counter allows 2002 editor
			// characters.
			int max_size = mMaxContentLength + imageFloder;
			WeiboUtil.judgeLengthIsOutOfRang(MicroblogComposeActivity.this,
					s.toString(),
					max_size,
					getResources().getColor(R.color.weibo_activity_edit_hint_text_color),
					Color.RED,
					R.string.weibo_words_limit,
					mWords);
		}
	};

	/**
	 * Audio first, then video; these are the only rows of the two-column grid.
	 */
	private ArrayList<AttachInfo> mergeAVList() {
		ArrayList<AttachInfo> resultAttachInfos = new ArrayList<>(mMaxSelectCount);
		if (mAudioAttach != null) {
			resultAttachInfos.add(mAudioAttach);
		}
		if (mVideoAttach != null) {
			resultAttachInfos.add(mVideoAttach);
		}
		return resultAttachInfos;
	}

	/**混合出需要显示的图像**/
	private ArrayList<AttachInfo> mergePicList(boolean isHasBlank) {
		ArrayList<AttachInfo> resultAttachInfos = new ArrayList<>(mMaxSelectCount);
		for (MultiPicBean multiPicBean : mMultiPicBeanList.getMultiPicBeans()) {
			resultAttachInfos.add(new AttachInfo(0, multiPicBean.getShowPath(), AttachInfo.createImageExt(multiPicBean.getMineType())));
		}
		// New AttachInfo objects start without lock state. The secret-cover and unlock flags are
		// therefore copied by URI from the rows currently in the grid adapter and in the layout.
		if (mRVAdapter != null) {
			for (int i = 0; i < resultAttachInfos.size(); i++) {
				AttachInfo oldAttachInfo = resultAttachInfos.get(i);
				for (AttachInfo newAttachInfo : mRVAdapter.getAttachInfoList()) {
					if (oldAttachInfo.getUri().equals(newAttachInfo.getUri())) {
						oldAttachInfo.setNeedSecretCover(newAttachInfo.isNeedSecretCover());
						oldAttachInfo.setUnlock(newAttachInfo.isUnlock());
					}
				}
			}
		}
		if (mMultiPicLayoutContainer.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < resultAttachInfos.size(); i++) {
				AttachInfo oldAttachInfo = resultAttachInfos.get(i);
				for (AttachInfo newAttachInfo : mMultiPicLayout.getAttachinfos()) {
					if (oldAttachInfo.getUri().equals(newAttachInfo.getUri())) {
						oldAttachInfo.setNeedSecretCover(newAttachInfo.isNeedSecretCover());
						oldAttachInfo.setUnlock(newAttachInfo.isUnlock());
					}
				}
			}
		}

		// The blank add tile is appended only when requested, when there is at least one picture
		// and when the limit is not reached. Example: with limit 9, 3 pictures give 4 entries, the
		// last one blank; 9 pictures give no blank.
		if (isHasBlank && !mMultiPicBeanList.getMultiPicBeans().isEmpty() && resultAttachInfos.size() != mMaxSelectCount) {
			resultAttachInfos.add(new AttachInfo(-1));
		}
		return resultAttachInfos;
	}

	@Override
	public void onStartDrag(View view, AttachInfo info, int position) {
		DragState state = new DragState(info, position);
		// The shadow's touch point is the recorded finger position minus the item's offset inside
		// the RecyclerView, so the shadow stays where the item was grabbed. DragState carries the
		// item and its start position to DragManager.
		DragShadowBuilder shadowBuilder = new DragShadowBuilder(view, new Point((int) (dragTouchPoint.x - view.getX()), (int) (dragTouchPoint.y - view.getY())));
		final Point touchPoint = new Point();
		shadowBuilder.onProvideShadowMetrics(new Point(), touchPoint);
		// startDrag can throw IllegalStateException; in that case the drag simply does not start.
		try {
			view.startDrag(null, shadowBuilder, state, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把拖动过的数据结果赋值给MultiPicBean。
	 */
	@Override
	public void onDragComplete(ArrayList<AttachInfo> resultList) {
		ArrayList<MultiPicBean> newMultiPicBeans = new ArrayList<>();
		// Rebuilds the bean list in the order of the dropped result, matching each picture row to
		// its bean by shown path. Blank tiles and other types are skipped.
		for (AttachInfo attachInfo : resultList) {
			if (attachInfo.type == 0) {
				for (MultiPicBean multiPicBean : mMultiPicBeanList.getMultiPicBeans()) {
					if (multiPicBean.getShowPath().equals(attachInfo.getUri())) {
						newMultiPicBeans.add(multiPicBean);
					}
				}
			}
		}
		mMultiPicBeanList.setMultiPicBeans(newMultiPicBeans);
	}

	/**
	 * Snapshot for the autosave controller, or null when there is neither text nor an attachment.
	 * The editor text is saved with the placeholder characters still in it. The secret content and
	 * its index are saved alongside, and insertSecretImg uses them to restore the span.
	 */
	@Override
	public MicroblogState getMicroblogState() {
		boolean isHaveAttach = isHaveAttach();
		boolean isHaveWords = !TextUtils.isEmpty(mEdtContent.getText());
		if (!isHaveAttach && !isHaveWords) {
			return null;
		}
		MicroblogState.MicroblogStateBuilder builder = new MicroblogState.MicroblogStateBuilder();
		builder.addExtraContent(mEdtContent.getText().toString());
		builder.addMultiPicBeanList(mMultiPicBeanList, mIsSelectOrigin);
		handlerPicDataInfo();
		builder.addSelectedScopeList(mSelectedScopeList);
		builder.addAudioAttach(mAudioAttach);
		builder.addVoteInfo(mVoteInfo);
		builder.addVoteId(mDraftId);
		builder.addGeoInfot(mGeoInfo);
		builder.addVideoAttach(mVideoAttach);
		builder.addmHasChooseHideCondition(mHasChooseHideCondition);
		builder.addSecretType(mSecretType);
		builder.addSubSecretType(mSubSecretType);
		builder.addSecretunUnlockInfo(mSecretunUnlockInfo);
		builder.addPublishType(mPresenter.getPublishType());
		builder.addSelectedPublishUsers(mPresenter.getSelectedPublishUsers());
		builder.addSelectedPublishUsersName(mPresenter.getSelectedPublishUsersName());
		// Picture rows come from the privilege layout when that feature is enabled and the layout
		// has rows, otherwise from the grid adapter, so their lock state is saved with the draft.
		if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable() && mMultiPicLayout.getAttachinfos() != null
				&& mMultiPicLayout.getAttachinfos().size() != 0) {
			builder.addPicList(mMultiPicLayout.getAttachinfos());
		} else if (mRVAdapter != null) {
			builder.addPicList(mRVAdapter.getAttachInfoList());
		}
		builder.addLayoutBean(mPresenter.getMultiPicLayoutBean());
		builder.addLayoutDetailConfigBean(mPresenter.getPicLayoutDetailConfigBean());
		if (!mEditSecretView.isContentEmpty()) {
			builder.addSecretContent(mEditSecretView.getSecretContent());
			builder.addSecretIndex(getHiddenImageIndex());
		}
		return builder.create();
	}

	/** 把敏感词位置平移offset后加入indexList **/
	private void handlerCensorMap(int offset, List<int[]> indexList, List<int[]> censorIndexList) {
		List<int[]> offsetIndexList = new ArrayList<>();
		for (int[] index : censorIndexList) {
			// Example: offset 8 turns [0,1] into [8,9]. New arrays are built, so the input pairs
			// stay unchanged.
			offsetIndexList.add(new int[]{index[0] + offset, index[1] + offset});
		}
		indexList.addAll(offsetIndexList);
	}

	/**
	 * 按隐藏内容的位置拆分正文，用于敏感词检查，并记录组合类型
	 */
	private List<String> handlerEditContent() {
		// Splits the editor text around the placeholder, putting the secret text in its place.
		// composeTextType values: 1 plain text, 2 secret only, 3 text then secret, 4 secret then
		// text, 5 text, secret, text. Example: "ab", a 6-character placeholder, then "cd" gives
		// ["ab", secret text, "cd"] and type 5.
		List<String> contentList = new ArrayList<>();
		String content = mEdtContent.getEditableText().toString();
		if (mEditSecretView != null && !TextUtils.isEmpty(mEditSecretView.getSecretText())) {
			String secretContent = mEditSecretView.getSecretContent();
			String secretText = mEditSecretView.getSecretText();
			int hiddenImageIndex = getHiddenImageIndex();
			int secretEnd = secretContent.length() + hiddenImageIndex;
			// A placeholder at the start gives type 2 when it fills the whole text, and type 4
			// when text follows it.
			if (hiddenImageIndex == 0) {
				if (secretContent.length() == content.length()) {
					contentList.add(secretText);
					composeTextType = 2;
				} else {
					contentList.add(secretText);
					contentList.add(content.substring(secretEnd, content.length()));
					composeTextType = 4;
				}
			} else if (secretEnd < content.length()) {
				contentList.add(content.substring(0, hiddenImageIndex));
				contentList.add(secretText);
				contentList.add(content.substring(secretEnd, content.length()));
				composeTextType = 5;
			} else {
				contentList.add(content.substring(0, hiddenImageIndex));
				contentList.add(secretText);
				composeTextType = 3;
			}
		} else {
			contentList.add(content);
			composeTextType = 1;
		}
		return contentList;
	}

	/**
	 * Every cancelled child screen goes through judgeSecretContent, which undoes a half-made
	 * secret when no unlock condition was ever chosen. Other results are dispatched by request
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			judgeSecretContent();
			return;
		}
		if (requestCode == REQUEST_ALBUM_PICK) {
			// The picker returns the original-size flag, the chosen layout and its detail, the
			// pictures and the video list. The layout is stored before handleChoosePhoto draws the
			// pictures with it.
			mIsSelectOrigin = data.getBooleanExtra("param_original", false);
			LayoutBean layoutBeanCache = (LayoutBean) data.getSerializableExtra("param_multi_pic_layout_bean");
			PicLayoutDetailConfigBean picLayoutDetailConfigBeanCache = (PicLayoutDetailConfigBean) data.getSerializableExtra("param_multi_pic_layout_detail");
			handlerPrivilegeTipToast(picLayoutDetailConfigBeanCache);
			MultiPicBeanList multiPicBeanListCache = (MultiPicBeanList) data.getSerializableExtra("param_orgi_temp_path_bean");
			mPresenter.setMultiPicLayoutBean(layoutBeanCache);
			mPresenter.setPicLayoutDetailConfigBean(picLayoutDetailConfigBeanCache);
			handleChoosePhoto(multiPicBeanListCache);
			// A one-time drag hint when at most 9 pictures were chosen; the preference flag stops
			// it from showing again.
			if (mMultiPicBeanList.getMultiPicBeans().size() <= 9
					&& !WeiboSpHelper.getBooleanPreference(this, "microblog_compostActivity_first_time_drag", true, false)) {
				WeiboSpHelper.saveBooleanPreference(this, "microblog_compostActivity_first_time_drag", true, true);
				ToastUtils.display(this, getResources().getString(R.string.weibo_picture_first_time_toDrag_hint));
			}
			//视频选择
			ArrayList<AttachVideoInfo> attachPicInfoList = (ArrayList<AttachVideoInfo>) data.getSerializableExtra("param_video_temp_path_bean_ext");
			handlerVideoSelect(attachPicInfoList);
		} else if (requestCode == REQUEST_SELECT_AT && data != null) {
			WeiboUtil.receiveAtUser(this, data, mEdtContent);
		} else if (requestCode == REQUEST_SELECT_TOPIC && data != null) {
			String contentString = data.getStringExtra("content");
			mEdtContent.getText().insert(mEdtContent.getSelectionStart(), contentString);
		} else if (requestCode == REQUEST_SELECT_CIRCLE && data != null) {
			handleSelectCircleOrPublishTypeResult(data);
		} else if (requestCode == REQUEST_SEARCH_LOCATION) {
			// No data means the user chose not to show a location, so the stored location is
			// cleared.
			if (data == null){
				mGeoInfo = null;
				mLocationTv.setText(R.string.weibo_compose_not_show_location);
			} else {
				if (mGeoInfo == null) {
					mGeoInfo = new GeoInfo();
				}
				mGeoInfo.title = data.getStringExtra("title");
				mGeoInfo.address = data.getStringExtra("address");
				mGeoInfo.cityCode = data.getStringExtra("city_code");
				mGeoInfo.latitude = data.getDoubleExtra("latitude", 0);
				mGeoInfo.longitude = data.getDoubleExtra("longitude", 0);
				mLocationTv.setText(mGeoInfo.title);
			}
		} else if (requestCode == REQUEST_VIDEO && data != null) {
			// A recorder result replaces the video; a result without video info removes it.
			VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
			if (videoInfo != null) {
				AttachInfo attachInfo = new AttachInfo(2, videoInfo.getVideoFilePathUri(), videoInfo.getVideoDuration());
				attachInfo.videoThumbUri = videoInfo.getVideoThumbImgPathUri();
				attachInfo.size = videoInfo.getVideoSize();
				attachInfo.width = videoInfo.getWidth();
				attachInfo.height = videoInfo.getHeight();
				mVideoAttach = attachInfo;
			} else {
				mVideoAttach = null;
			}
			notifyAttachAVDataChange();
			notifyAttachPicDataChange(false);
		} else if (requestCode == REQUEST_SECRET && data != null) {
			// Stores the unlock condition, then commits and places the secret text and closes the
			// dialog. This completes the path started by the dialog's positive button.
			mHasChooseHideCondition = true;
			mSecretType = data.getIntExtra("secret_type", 0);
			mSubSecretType = data.getIntExtra("secret_type_sub", 0);
			mSecretunUnlockInfo = (SecretUnlockInfo) data.getSerializableExtra("secret_unlock_num");
			mEditSecretView.setContent(mEditSecretView.getSecretContent());
			updateSecret();
			updateWholeContentSecret();
			hidePopView();
		} else if (requestCode == REQUEST_WEIBO_PREVIEW & resultCode == RESULT_OK) {
			// Sending from the preview screen uses the same path as the send menu item.
			sendMicroBlog();
		} else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			isEnableComment = data.getBooleanExtra("isEnable", true);
			mTvIsComment.setText(isEnableComment ? R.string.weibo_enable_comment : R.string.weibo_disable_comment);
		} else if (requestCode == REQUEST_VOTE & resultCode == RESULT_OK) {
			// 投票
			mDraftId = data.getStringExtra("draftId");
			// An empty draft id from the vote screen means the vote was removed.
			if (TextUtils.isEmpty(mDraftId)) {
				mVoteInfo = null;
			} else {
				mVoteInfo = (String) data.getSerializableExtra("voteInfo");
			}
			updateVoteView();
		}
	}

	/**
	 * 未选择解锁条件时，回滚私密内容并取消所有私密勾选
	 */
	private void judgeSecretContent() {
		// The lock listeners are detached while the checkboxes are reset and attached again
		// afterwards. This keeps any change reported during the reset from reaching
		// mSecretLockChangedListener, which would open the condition chooser again because no
		// condition exists.
		if (mSecretunUnlockInfo == null) {
			removeLockChangeListener();
			mEditSecretView.rollbackContent();
			for (int i = 0; i < mRecycleview.getChildCount(); i++) {
				CheckBox secretCheckbox = (CheckBox) mRecycleview.getChildAt(i).findViewById(R.id.iv_secret);
				if (secretCheckbox != null) {
					secretCheckbox.setChecked(false);
				}
			}
			for (int i = 0; i < mGridView.getChildCount(); i++) {
				CheckBox secretCheckbox = (CheckBox) mGridView.getChildAt(i).findViewById(R.id.iv_secret);
				if (secretCheckbox != null) {
					secretCheckbox.setChecked(false);
				}
			}
			for (int i = 0; i < mMultiPicLayout.getChildCount(); i++) {
				CheckBox secretCheckbox = (CheckBox) mMultiPicLayout.getChildAt(i).findViewById(R.id.iv_secret);
				if (secretCheckbox != null) {
					secretCheckbox.setChecked(false);
				}
				CheckBox pathSecretCheckBox = (CheckBox) mMultiPicLayout.getChildAt(i).findViewById(R.id.iv_secret_path);
				if (pathSecretCheckBox != null) {
					pathSecretCheckBox.setChecked(false);
				}
			}
			restoreLockChangeListener();
		}
	}

	private void removeLockChangeListener() {
		if (mAdapter != null) {
			mAdapter.setOnLockChangeListener(null);
		}
		if (mMultiPicLayout != null) {
			mMultiPicLayout.setOnSecretLockChangedListener(null);
		}
		if (mRVAdapter != null) {
			mRVAdapter.setOnLockChangeListener(null);
		}
	}

	private void restoreLockChangeListener() {
		if (mAdapter != null) {
			mAdapter.setOnLockChangeListener(mSecretLockChangedListener);
		}
		if (mMultiPicLayout != null) {
			mMultiPicLayout.setOnSecretLockChangedListener(mSecretLockChangedListener);
		}
		if (mRVAdapter != null) {
			mRVAdapter.setOnLockChangeListener(mSecretLockChangedListener);
		}
	}

	/**
	 * Analyses the picked video on an io thread and delivers the result on the main thread. An
	 * empty list removes the video. A non-MP4 file, or one with zero duration or no thumbnail,
	 * ends in an error toast.
	 */
	private void handlerVideoSelect(final ArrayList<AttachVideoInfo> attachPicInfoList) {
		Subscription selectVideoSub = Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				if (attachPicInfoList == null || attachPicInfoList.isEmpty()) {
					mVideoAttach = null;
					subscriber.onNext(null);
					subscriber.onCompleted();
					return;
				}
				// The picker URI goes through ContentUriUtils first; the resulting string is what
				// gets compared and stored.
				String videoUri = ContentUriUtils.INSTANCE.check(MicroblogComposeActivity.this, Uri.parse(attachPicInfoList.get(0).getUri())).toString();
				if (!PhotoViewUtil.isMp4(MicroblogComposeActivity.this, videoUri)) {
					mVideoAttach = null;
					subscriber.onError(new Exception(getResources().getString(R.string.weibo_video_not_support_tips)));
					return;
				}
				// Picking the same URI as the current video keeps the existing attachment without
				// analysing it again.
				if (mVideoAttach == null || !mVideoAttach.getUri().equals(videoUri)) {
					int videoTime = WeiboUtil.strToNum(MediaRecorderUtils.getVideoDuration(MicroblogComposeActivity.this, Uri.parse(videoUri)));
					Bitmap videoThumbnail = MediaRecorderUtils.getVideoThumbnail(MicroblogComposeActivity.this, Uri.parse(videoUri));
					if (videoTime == 0 || videoThumbnail == null) {
						subscriber.onError(new Exception(getResources().getString(R.string.weibo_video_not_analysis_tips)));
						return;
					}
					AttachInfo attachInfo = new AttachInfo(2, videoUri, videoTime);
					attachInfo.size = IMFileUtils.getFileSize(MicroblogComposeActivity.this, Uri.parse(videoUri));
					if (videoThumbnail != null) {
						attachInfo.width = videoThumbnail.getWidth();
						attachInfo.height = videoThumbnail.getHeight();
						// The thumbnail is saved as a PNG under a random name, so repeated picks
						// do not overwrite each other.
						String picCachePath = ImageUtils.saveImageToLocal(videoThumbnail, UUID.randomUUID().toString() + ".png");
						attachInfo.videoThumbUri = picCachePath;
					}
					attachInfo.setOriPath(attachPicInfoList.get(0).getOriPath());
					mVideoAttach = attachInfo;
				}
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
					@Override
					public void onCompleted() {
						// Both grids are refreshed, which also recomputes the secret state.
						notifyAttachAVDataChange();
						notifyAttachPicDataChange(false);
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.show(e.getMessage());
						Logger.e(MicroblogComposeActivity.class, e.getMessage());
					}

					@Override
					public void onNext(Void aVoid) {
					}
				});
		subscriptions.add(selectVideoSub);
	}

	/**
	 * The tip is shown once per user. The preference is read on an io thread, and the flag is
	 * saved after the long toast. Nothing happens when the picker returned no layout detail.
	 */
	private void handlerPrivilegeTipToast(PicLayoutDetailConfigBean picLayoutDetailConfigBean) {
		if (picLayoutDetailConfigBean != null) {
			hasToastPrivilegeEntryTip().subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(Boolean aBoolean) {
					if (!aBoolean) {
						ToastUtils.displayTimeLong(MicroblogComposeActivity.this, getString(R.string.weibo_pic_privilege_you_have_permission_tip));
						SharedPreferenceUtil.saveBooleanPreference(MicroblogComposeActivity.this, PrivilegePictureManger.PRIVILEGE_TIP_SP_NAME, PrivilegePictureManger.SHOW_USER_PRIVILEGE_TIP_SP_KEY, true);
					}
				}
			});
		}
	}

	/**
	 * Emits the stored tip flag, false if it was never saved, and completes.
	 */
	public Observable<Boolean> hasToastPrivilegeEntryTip() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				boolean booleanPreference = SharedPreferenceUtil.getBooleanPreference(MicroblogComposeActivity.this, PrivilegePictureManger.PRIVILEGE_TIP_SP_NAME, PrivilegePictureManger.SHOW_USER_PRIVILEGE_TIP_SP_KEY, false);
				subscriber.onNext(booleanPreference);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * With no vote the card is removed. Otherwise VoteManager updates the existing card or creates
	 * one, and only a newly created card is added to the container.
	 */
	private void updateVoteView() {
		if (mVoteInfo == null) {
			if (mVoteView != null) {
				mVoteContainerLl.removeView(mVoteView);
				mVoteView = null;
			}
			return;
		}
		View newVoteView = VoteManager.getInstance().updateVoteView(getApplicationContext(), null, mVoteInfo, mVoteView, mOnVoteClick, true, mOnVoteCloseClick);
		if (newVoteView != null && mVoteView == null) {
			mVoteView = newVoteView;
			mVoteContainerLl.addView(mVoteView);
		}
	}

	/**
	 * Replaces the current pictures with the picker's list, skipping each GIF larger than
	 * MAX_GIF_SIZE with a toast. When no pictures remain, the grid is hidden instead of redrawn.
	 */
	private void handleChoosePhoto(MultiPicBeanList multiPicBeanListCache) {
		mMultiPicBeanList.getMultiPicBeans().clear();
		if (multiPicBeanListCache != null && multiPicBeanListCache.getMultiPicBeans() != null && !multiPicBeanListCache.getMultiPicBeans().isEmpty()) {
			for (MultiPicBean multiPicBean : multiPicBeanListCache.getMultiPicBeans()) {
				if (multiPicBean.getMineType().contains("gif") && multiPicBean.getShowPathsize() > MAX_GIF_SIZE) {
					ToastUtils.display(this, R.string.weibo_gif_file_exceed_limit);
				} else {
					mMultiPicBeanList.getMultiPicBeans().add(multiPicBean);
				}
			}
		}
		if (!mMultiPicBeanList.getMultiPicBeans().isEmpty()) {
			notifyAttachPicDataChange(false);
		} else {
			mRecycleview.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the two-column audio/video grid. The adapter is created once with the lock listener;
	 * later calls only give it a new list.
	 */
	private void notifyAttachAVDataChange() {
		mGridView.setVisibility(View.VISIBLE);
		if (mAdapter == null) {
			mAdapter = new MultiMediaAdapter(this, mGridView, true, mAttachActionListener, true);
			mAdapter.setOnLockChangeListener(mSecretLockChangedListener);
			mAdapter.setUploadAttachInfos(mergeAVList());
			mGridView.setNumColumns(2); //列数
			mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			mGridView.setAdapter(mAdapter);
		} else {
			mAdapter.setUploadAttachInfos(mergeAVList());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws the pictures with one of two renderers. The privilege MultiPictureLayout is used when
	 * that feature is enabled and a layout is chosen; otherwise the three-column RecyclerView with
	 * drag reordering is used. The other renderer is emptied and hidden, and the method ends by
	 * recomputing the secret state.
	 */
	private void notifyAttachPicDataChange(boolean isRefresh) {
		if (ImageLayoutManager.getInstance().isPrivilegeMultiPicEnable() && mPresenter.getMultiPicLayoutBean() != null) {
			mMultiPicLayout.setPicEditable(true);
			// After a deletion the layout is reset to the first one offered for the new picture
			// count, and the detail config keeps only its colour. With no pictures the detail
			// config is cleared.
			if (isRefresh) {
				if (!mMultiPicBeanList.getMultiPicBeans().isEmpty()) {
					mPresenter.setMultiPicLayoutBean(ImageLayoutManager.getInstance().getLayoutBeanConfigByCount(mMultiPicBeanList.getMultiPicBeans().size()).get(0));
				}
				if (!mMultiPicBeanList.getMultiPicBeans().isEmpty() && mPresenter.getPicLayoutDetailConfigBean() != null) {
					mPresenter.setPicLayoutDetailConfigBean(new PicLayoutDetailConfigBean(mPresenter.getPicLayoutDetailConfigBean().getColor()));
				} else {
					mPresenter.setPicLayoutDetailConfigBean(null);
				}
			}
			mRecycleview.removeAllViews();
			mRecycleview.setVisibility(View.GONE);
			// While a draft is being restored, cacheState supplies rows that keep their saved lock
			// state; otherwise the rows are rebuilt from the beans.
			ArrayList<AttachInfo> attachInfoList = cacheState != null?cacheState.mPicList:mergePicList(false);
			mMultiPicLayout.generatePattern(mPresenter.getMultiPicLayoutBean(), attachInfoList, null, mAttachActionListener, true);
			mMultiPicLayout.setBackgroundColor(mPresenter.getPicLayoutDetailConfigBean() == null ? Color.TRANSPARENT : mPresenter.getPicLayoutDetailConfigBean().getColor());
			mMultiPicLayoutContainer.setVisibility(View.VISIBLE);
		} else {
			mMultiPicLayout.removeAllViews();
			mMultiPicLayoutContainer.setVisibility(View.GONE);
			mRecycleview.setVisibility(View.VISIBLE);
			// The adapter is created once, with three columns, spacing and a DragManager as drag
			// listener; later calls only swap the list. Unlike the layout, the grid list includes
			// the blank add tile.
			if (mRVAdapter == null) {
				mRVAdapter = new PictureRecycleViewAdapter(this, true, mAttachActionListener, mSecretLockChangedListener, this);
				ArrayList<AttachInfo> attachInfoList = cacheState != null?cacheState.mPicList:mergePicList(true);
				mRVAdapter.setUploadAttachInfos(attachInfoList);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
				mRecycleview.setLayoutManager(gridLayoutManager);
				mRecycleview.setAdapter(mRVAdapter);
				mRecycleview.addItemDecoration(new SpaceItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall), false));
				dragManager = new DragManager(mRecycleview, mRVAdapter);
				mRecycleview.setOnDragListener(dragManager);
			} else {
				ArrayList<AttachInfo> attachInfoList = cacheState != null?cacheState.mPicList:mergePicList(true);
				mRVAdapter.setUploadAttachInfos(attachInfoList);
				mRVAdapter.notifyDataSetChanged();
			}
		}
		updateWholeContentSecret();
	}

	/**
	 * Applies the scope selector result. The selected scopes replace the list, with the default
	 * scope kept first when the presenter requires it. The publish type (-1 when absent) and its
	 * users are stored. The description line is then rebuilt; on any exception the error is logged
	 * and the line is not updated.
	 */
	private void handleSelectCircleOrPublishTypeResult(Intent data) {
		try {
			if (mPresenter.isNeedCircle()) {
				ArrayList<MicroblogScope> extraScopeList = (ArrayList<MicroblogScope>) data.getSerializableExtra("selected_scopes");
				if (extraScopeList != null && extraScopeList.size() >= 0) {
					mSelectedScopeList.clear();
					if (mPresenter.isNeedCircleExtra()) {
						mSelectedScopeList.add(mPresenter.getDefaultScope());
					}
					mSelectedScopeList.addAll(extraScopeList);
				}
			}
			if (mPresenter.isNeedPublishType()) {
				mPresenter.setPublishType(data.getIntExtra("param_permission", -1));
				mPresenter.setSelectedPublishUsers((List<Long>)data.getSerializableExtra("param_permission_id"),
						(List<String>)data.getSerializableExtra("param_permission_NAME"));
			}
			String description = mPresenter.getPublishTypeAndCircleDescription(mSelectedScopeList);
			mCircleInComposeTv.setText(Html.fromHtml(description));
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	// 是否允许评论
	public void showIsComment() {
		// Inflates the comment switch row from its stub. Tapping the row opens the comment
		// selection screen with the current switch value.
		mVsIsComment = (ViewStub) findViewById(R.id.vs_is_comment);
		mVsIsComment.inflate();

		mTvIsComment = (TextView) findViewById(R.id.tv_is_comment);
		mTvIsComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MicroblogCommentSelectActivity.startActivityForResult(MicroblogComposeActivity.this, isEnableComment);
			}
		});
	}

	/**
	 * Loads the draft for microblogCacheId behind a progress dialog that cannot be cancelled. On
	 * success the saved fields are copied in before initComponentValue draws them. On error the
	 * screen starts with no draft.
	 */
	public void loadMicroblogCache(Bundle savedInstanceState) {
		final ProgressDialog mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(getString(R.string.weibo_wait));
		mProgressDialog.show();
		Subscription subscription = MicroblogAutoSaveManager.getInstance().fetchMicroblogInfo(microblogCacheId, new SingleSubscriber<MicroblogState>() {
			@Override
			public void onSuccess(MicroblogState microblogState) {
				mProgressDialog.dismiss();
				if (microblogState != null) {
					cacheState = microblogState;
					mExtraContent = cacheState.mExtraContent;
					mMultiPicBeanList = cacheState.mMultiPicBeanList;
					mIsSelectOrigin = cacheState.mIsSelectOrigin;
					mSelectedScopeList = cacheState.mSelectedScopeList;
					mAudioAttach = cacheState.mAudioAttach;
					mVoteInfo = cacheState.mVoteInfo;
					mDraftId = cacheState.mVoteId;
					mGeoInfo = cacheState.mGeoInfo;
					mVideoAttach = cacheState.mVideoAttach;
					mHasChooseHideCondition = cacheState.mHasChooseHideCondition;
					mSecretType = cacheState.mSecretType;
					mSubSecretType = cacheState.mSubSecretType;
					mSecretunUnlockInfo = cacheState.mSecretunUnlockInfo;
					mPresenter.setPublishType(cacheState.mPublishType);
					mPresenter.setMultiPicLayoutBean(cacheState.mMultiPicLayoutBean);
					mPresenter.setPicLayoutDetailConfigBean(cacheState.mPicLayoutDetailConfigBean);
					mPresenter.setSelectedPublishUsers(cacheState.mSelectedPublishUsers, cacheState.mSelectedPublishUsersName);
				}
				initComponentValue(savedInstanceState);
				//【私密】
				if (cacheState != null && !TextUtils.isEmpty(cacheState.mSecretContent)) {
					// The placeholder is rebuilt only after initComponentValue has put the draft
					// text into the editor, since insertSecretImg replaces a range of that text.
					insertSecretImg(cacheState.mSecretContent, cacheState.secretIndex);
				}
				// Autosave starts last, after the draft is fully restored; initAutoSave also
				// clears cacheState.
				initAutoSave();
			}

			@Override
			public void onError(Throwable e) {
				mProgressDialog.dismiss();
				initComponentValue(savedInstanceState);
				initAutoSave();
			}
		});
		subscriptions.add(subscription);
	}

	/**
	 * Switches autosave off first, so the draft is not written again, then deletes the stored
	 * draft for original non-link posts, the only ones that autosave.
	 */
	private void delAndNotSaveMicroblog() {
		if (this.microblogAutoSaveController!=null){
			this.microblogAutoSaveController.setAutoSave(false);
		}

		if (getPostMode() != REPOST && getContentType() != CONTENT_TYPE_LINK) {
			MicroblogAutoSaveManager.getInstance().delMicroblogInfo(microblogCacheId);
		}
	}

	/**
	 * Constant answers for SecretUnlockManager.UnlockConfig while composing: false, false and true
	 * for the three queries.
	 */
	@Override
	public boolean isNeedSecretCover() {
		return false;
	}

	@Override
	public boolean isPreViewContent() {
		return false;
	}

	@Override
	public boolean needUnlock() {
		return true;
	}
}
