/*
 * Shows the details of one pool task and lets the user act on it. The task id from the launching
 * intent drives a two-step load. First the presenter fetches the task, which arrives in setTask
 * and is kept in mTaskDetail. setTask then requests the field configuration of the task's project
 * or department, which arrives in setConfig. setConfig fills the fixed views first, then applies
 * config-driven visibility and builds rows for whitelisted custom fields, so it depends on setTask
 * having run. Action buttons come from the presenter, based on the user's role and the task
 * status. A successful action, or an OK result from a launched screen, schedules a delayed reload
 * through a weak-referenced handler, and mEdited makes back navigation return RESULT_OK.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.erp.service.userapi.UcUserInfoManager;
import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.common.sdk.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.common.PeopleType;
import com.nd.erp.projectpool.common.TaskState;
import com.nd.erp.projectpool.sdk.dao.resp.AtUserDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ConfigObj;
import com.nd.erp.projectpool.sdk.dao.resp.FeedbackDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;
import com.nd.erp.projectpool.sdk.dao.resp.RadioItemBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.erp.projectpool.ui.adapter.OftenPersonAdapter;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolDetailPresenter;
import com.nd.erp.projectpool.ui.view.fragment.TodoAttachmentFragment;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolDetailView;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.erp.projectpool.utils.ButtonCodeUtil;
import com.nd.erp.projectpool.utils.ConfigDisplayUtil;
import com.nd.erp.projectpool.utils.PojectPoolActionPageUtils;
import com.nd.erp.projectpool.utils.TodoUtil;
import com.nd.erp.projectpool.widget.ExpandableTextView;
import com.nd.erp.projectpool.widget.MyBottomDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import utils.StringUtils;

/**
 * 任务详情
 */
public class TodoProjectPoolDetailActivity extends BaseMvpActivity<TodoProjectPoolDetailPresenter, ITodoProjectPoolDetailView> implements ITodoProjectPoolDetailView, View.OnClickListener {

	/**
	 * Request code for the screens launched from action buttons and attachment rows; only an OK
	 * result under this code triggers a reload in onActivityResult.
	 */
	protected static final int REQUEST_CODE_ACTION = 10001;
	/**
	 * Read from the "taskId" intent extra; every reload and every launched screen uses it, and an
	 * empty value stops loading with a toast.
	 */
	private String mTaskId;

	private View mBtnBack;
	private ImageView mIvRefresh;
	private TextView mTvStatus;
	private TextView mTvRemain;
	private TextView mTvTitle;
	private TextView mTvCreate;
	private TextView mTvReceive;
	private TextView mTvBeginTime;
	private TextView mTvCompleteTime;
	private TextView mTvSource;
	private TextView mTvLevel;
	private ExpandableTextView mTvContent;
	private TextView mTvFeedbackAttachment;
	private TextView mTvAchievementDescription;
	private TextView mTvAchievementUrl;
	private TextView mTvPrivacy;
	private FlowLayout mFlButtons;
	private LinearLayout mRlEstimateTime,mRlConsumeTime,mRlTotalTime,mLlParent,mLlDescription,mLlFeedback;
	private RelativeLayout mRlAchievementUrl,mRlFeedbackAttachment,mRvAffairs,mRlChild;
	private TextView mTvAffair,mTvChild;
	private TextView mTvEstimateTime;
	private TextView mTvConsumeTime;
	private TextView mTvTotalTime;
	//折叠部分
	private RecyclerView mRvCc;
	private LinearLayout mLlCc,mLlMore;
	private Button mBtnMore;
	private TaskDetailVO mTaskDetail;
	/**
	 * Parsed from the config's field_json; it is replaced only when a non-empty JSON string
	 * arrives, so a refresh with an empty config reuses the previous list.
	 */
	private  List<ConfigObj> mConfigList;
	/**
	 * Message code for the delayed reload; MyHandler ignores any other code.
	 */
	private static final int DELAY_REFRESH = 0x108;
	/**
	 * Set on any action button tap; onBackPressed turns it into RESULT_OK so the caller can
	 * refresh.
	 */
	private boolean mEdited;
	/**
	 * Created during field initialisation, so the handler binds to the looper of the thread that
	 * builds the activity.
	 */
	private MyHandler myHandler = new MyHandler(this);
	private int width;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.erp_todo_project_pool_activity_detail);
		width = getAndroiodScreenProperty();
	}

	@Override
	protected void loadIntent() {
		// Null when the extra is absent; loadIntentData treats null like an empty id.
		mTaskId = getIntent().getStringExtra("taskId");
	}
	@Override
	protected TodoProjectPoolDetailPresenter createPresenter() {
		return new TodoProjectPoolDetailPresenter();
	}
	@Override
	protected void bindViews() {
		mBtnBack = findViewById(R.id.btn_left);
		mTvStatus = (TextView) findViewById(R.id.tv_state);
		mTvRemain = (TextView) findViewById(R.id.tv_remain);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvCreate = (TextView) findViewById(R.id.tv_sender);
		mTvReceive = (TextView) findViewById(R.id.tv_receiver);
		mTvContent = (ExpandableTextView) findViewById(R.id.tv_content);
		mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
		mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
		mTvSource = (TextView) findViewById(R.id.tv_source);
		mTvLevel = (TextView) findViewById(R.id.tv_level);
		mIvRefresh = (ImageView) findViewById(R.id.btn_right);
		mFlButtons = (FlowLayout) findViewById(R.id.fl_buttons);
		mRvAffairs = (RelativeLayout) findViewById(R.id.affair_view);
		mTvAffair = (TextView) findViewById(R.id.tv_affair);
		mRlChild = (RelativeLayout) findViewById(R.id.rl_child);
		mTvChild = (TextView) findViewById(R.id.tv_child);
		mLlFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
		mLlDescription = (LinearLayout) findViewById(R.id.ll_description);
		mTvAchievementDescription = (TextView) findViewById(R.id.tv_achievement_description);
		mRlAchievementUrl = (RelativeLayout) findViewById(R.id.rl_achievement_url);
		mTvAchievementUrl = (TextView) findViewById(R.id.tv_achievement_url);
		mRlFeedbackAttachment = (RelativeLayout) findViewById(R.id.rl_feedback_attachment);
		mTvFeedbackAttachment = (TextView) findViewById(R.id.tv_feedback_attachment);
		mTvPrivacy = (TextView) findViewById(R.id.tv_privacy);
		mRlEstimateTime = (LinearLayout) findViewById(R.id.rl_estimate_time);
		mRlConsumeTime = (LinearLayout) findViewById(R.id.rl_consume_time);
		mRlTotalTime = (LinearLayout) findViewById(R.id.rl_total_time);
		mTvEstimateTime = (TextView) findViewById(R.id.tv_estimate_time);
		mTvConsumeTime = (TextView) findViewById(R.id.tv_consume_time);
		mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
		//动态控件
		mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
		//折叠部分
		mBtnMore = (Button) findViewById(R.id.tb_more);
		mLlMore = (LinearLayout) findViewById(R.id.ll_more);
		mRvCc = (RecyclerView) findViewById(R.id.rv_cc);
		mLlCc = (LinearLayout) findViewById(R.id.ll_cc);

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// Starts the first load; the same method serves the refresh button and the delayed
		// reloads.
		loadIntentData();
	}

	@Override
	protected void setListener() {
		mBtnBack.setOnClickListener(this);
		mIvRefresh.setOnClickListener(this);
		mTvFeedbackAttachment.setOnClickListener(this);
		mRlAchievementUrl.setOnClickListener(this);
		mTvChild.setOnClickListener(this);
		mBtnMore.setOnClickListener(this);
	}

	/**
	 * 隐私提示弹窗
	 */
	private void showPrivacyDialog(){
		MaterialDialog dialog = new MaterialDialog.Builder(mContext)
				.content(R.string.erp_project_pool_toast_task_error2)
				.contentGravity(GravityEnum.START)
				.positiveText(R.string.erp_project_pool_trans_is_privacy)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
						TodoProjectPoolDetailActivity.this.finish();
					}
				})
				.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
	}

	@Override
	public void setTask(TaskDetailVO taskDetailVO) {
		// A null result keeps whatever was shown before and only shows a toast; mTaskDetail is not
		// cleared.
		if(taskDetailVO == null) {
			showToastMessage(getString(R.string.erp_project_pool_toast_task_error));
			return;
		}
		mTaskDetail = taskDetailVO;
		// Without an owner, no config can be requested, so the page shows an error and closes.
		// finish() does not return early, so the attachment and at-user setup below still run.
		if(mTaskDetail.getBelongTo()!=null) {
			String TaskBelongType = "";
			// The owner type comes from sourceBelongTo when present, otherwise from belongTo; type
			// 1 means "project" and anything else means "department". The id passed, however, is
			// always belongTo's.
			if((mTaskDetail.getSourceBelongTo()!=null?mTaskDetail.getSourceBelongTo():mTaskDetail.getBelongTo()).getType()==1){
				TaskBelongType = "project";
			}else{
				TaskBelongType = "department";
			}
			// The config reply lands in setConfig, which reads mTaskDetail, so mTaskDetail must be
			// assigned before this call.
			mPresenter.getConfig(TaskBelongType,mTaskDetail.getBelongTo().getId());
		}else{
			ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.erp_pool_detail_tip_data_error));
			finish();
		}

		//初始化附件管理
		AttachmentManager.INSTANCE.wrapUploadResult(
				taskDetailVO.getId(),
				mTaskDetail.getAttachments());
		// Replaces the attachment fragment on each load, so a refresh shows a fresh fragment for
		// the same task.
		initAttachmentFragment(mTaskDetail.getId());

		//at用户
		List<UserDTO> atUserList = new ArrayList<>();
		// At-users are copied into UserDTO objects, which is what OftenPersonAdapter takes. The
		// section is hidden when the list is null or empty.
		if(mTaskDetail.getAt_users()!=null&&!mTaskDetail.getAt_users().isEmpty()){
			for(AtUserDTO userDTO:mTaskDetail.getAt_users()){
				UserDTO userDTO1 = new UserDTO();
				userDTO1.setId(userDTO.getId());
				userDTO1.setName(userDTO.getName());
				atUserList.add(userDTO1);
			}
			// A horizontal manager lays the carbon-copy people out in one scrolling row.
			LinearLayoutManager manager = new LinearLayoutManager(this);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRvCc.setLayoutManager(manager);
			OftenPersonAdapter adapter = new OftenPersonAdapter(atUserList,mContext,null);
			mRvCc.setAdapter(adapter);
			mLlCc.setVisibility(View.VISIBLE);
		}else{
			mLlCc.setVisibility(View.GONE);
		}
	}

	@Override
	public void setConfig(FieldConfig config) {
		// The fixed views are filled first, so the config-driven steps below can override them.
		// One example is the work-hour text, which dataSet sets to the plain estimate and the
		// workHour branch rewrites.
		dataSet();
		if(config!=null && config.getField_json() != null && !config.getField_json().isEmpty()) {
			mConfigList = JSONArray.parseArray(config.getField_json(),ConfigObj.class);
		}
		// With no config at all, only the defaults from dataSet remain. With a config, the linked
		// rows are hidden here and reappear only when a matching system field says so.
		if(mConfigList != null && !mConfigList.isEmpty()) {
			//初始化动态关联的隐藏的控件值
			mRvAffairs.setVisibility(View.GONE);
			mRlEstimateTime.setVisibility(View.GONE);
			mRlConsumeTime.setVisibility(View.GONE);
			mRlTotalTime.setVisibility(View.GONE);
			// Clears custom rows from the previous load; without this, each refresh would append
			// duplicates.
			mLlParent.removeAllViews();

			//对列表中的自定义字段排序，确保显示顺序统一
			Collections.sort(mConfigList, new Comparator<ConfigObj>() {
				// Only pairs in which both fields are custom are ranked. A difficulty field comes
				// before any other, then price, then level, and every other pair compares equal.
				// Because Collections.sort is stable, equal pairs keep the server's order.
				public int compare(ConfigObj o1, ConfigObj o2) {
					if ("custom".equals(o1.getFieldType()) && "custom".equals(o2.getFieldType())) {
						String dataKey1 = o1.getFieldMenu().getEditCustomField().getDataKey();
						String dataKey2 = o2.getFieldMenu().getEditCustomField().getDataKey();
						//系数置顶
						if(dataKey1.contains("affair_difficulty") && (!dataKey2.contains("affair_difficulty"))){
							return -1;
						}
						if(dataKey2.contains("affair_difficulty") && (!dataKey1.contains("affair_difficulty"))){
							return 1;
						}
						if(dataKey1.contains("affair_price") && (!dataKey2.contains("affair_price"))){
							return -1;
						}
						if(dataKey2.contains("affair_price") && (!dataKey1.contains("affair_price"))){
							return 1;
						}
						if(dataKey1.contains("affair_level") && (!dataKey2.contains("affair_level"))){
							return -1;
						}
						if(dataKey2.contains("affair_level") && (!dataKey1.contains("affair_level"))){
							return 1;
						}
					}
					return 0;
				}
			});
			for (ConfigObj configObj:mConfigList) {
				try {
					// The row is shown when the display flag and the condition result agree. For
					// example, isDisplay false with a false condition gives isShow true, while
					// isDisplay true with a false condition hides the row.
					boolean isDisplay = configObj.getFieldMenu().getDisplayConfig().getIsDisplay();
					boolean show = ConfigDisplayUtil.judgeDisplayCondition(mTaskDetail,configObj);
					boolean isShow = false;
					if((isDisplay&&show)||(!isDisplay&&!show)){
						isShow = true;
					}
					// System fields only toggle rows already in the layout; custom fields get rows
					// built at runtime below.
					if("system".equals(configObj.getFieldType())) {
						//交易类型
						if("transactionType".equals(configObj.getControlType())){
							mRvAffairs.setVisibility(isShow?View.VISIBLE:View.GONE);
						}
						//预估工时
						else if("estimateTime".equals(configObj.getControlType())||"workHour".equals(configObj.getControlType())){
							mRlEstimateTime.setVisibility(isShow?View.VISIBLE:View.GONE);
							// For workHour, the estimate row shows four values with at most one
							// decimal: actual, total, estimated and total estimated. The "0.#"
							// pattern turns 3.0 into "3" and 1.26 into "1.3".
							if("workHour".equals(configObj.getControlType())){
								TextView tvLabel = findViewById(R.id.tv_label_work_time);
								tvLabel.setText(R.string.erp_pool_create_label_workhour);
								DecimalFormat df = new DecimalFormat("0.#");
								mTvEstimateTime.setText(String.format(mContext.getResources().getString(R.string.erp_todo_pool_value_work_hour_new),df.format(mTaskDetail.getActual_workload()),df.format(mTaskDetail.getTotal_workload()),df.format(mTaskDetail.getEstimated_workload()),df.format(mTaskDetail.getTotal_estimated_workload())));
							}
						}
						//实际工时
						else if("consumeTime".equals(configObj.getControlType())){
							mRlConsumeTime.setVisibility(isShow?View.VISIBLE:View.GONE);
						}
						//累计实际工时
						else if("totalTime".equals(configObj.getControlType())){
							mRlTotalTime.setVisibility(isShow?View.VISIBLE:View.GONE);
						}
					} else if("custom".equals(configObj.getFieldType())) {
						if(isShow) {
							//以下字段不在白名单的，目前不显示
							String dataKey = configObj.getFieldMenu().getEditCustomField().getDataKey();
							// Strips the map prefix so the key matches the transporter_info map
							// and the whitelist; "transporter_info.affair_price" becomes
							// "affair_price".
							if(dataKey.contains("transporter_info.")) {
								dataKey = dataKey.replace("transporter_info.", "");
							}

							if(!needShowPropertyWhiteList().contains(dataKey)) {
								CloudLogger.i("pool_detail","这个字段目前无需显示：key =  "+dataKey);
								continue;
							}
							// Fields with no stored value, or with a value whose text is empty,
							// get no row at all.
							Object customObj =  mTaskDetail.getTransporter_info().get(dataKey);
							if(customObj == null || customObj.toString().length()==0) {
								CloudLogger.i("pool_detail","这个字段数据空,无需显示，key =  "+dataKey);
								continue;
							}
							//控件类型
							String controlType = configObj.getControlType();
							// The list index makes the ids unique within the page. For index 3 the
							// row gets id 3, its label 10003 and its value 20003; the value id is
							// later handed to FillLinkActivity.
							int idCount = mConfigList.indexOf(configObj);
							LinearLayout linearLayout = new LinearLayout(this);
							linearLayout.setId(idCount);
							// Each custom row is 44dp high with 10dp side padding. It holds a
							// label at least 120dp wide and a value that takes the remaining width
							// through weight 1.
							LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) BaseUtil.dp2px(mContext,44));
							linearLayout.setGravity(Gravity.CENTER_VERTICAL);
							linearLayout.setLayoutParams(menuLayoutParams);
							linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							linearLayout.setBackgroundColor(Color.WHITE);
							linearLayout.setPadding((int) BaseUtil.dp2px(mContext,10),0,(int) BaseUtil.dp2px(mContext,10),0);
							TextView tvMenuName = new TextView(this);
							tvMenuName.setId(idCount+10000);
							tvMenuName.setText(configObj.getFieldMenu().getEditCustomField().getName());
							tvMenuName.setGravity(Gravity.CENTER_VERTICAL);
							tvMenuName.setTextColor(mContext.getResources().getColor(R.color.color4));
							tvMenuName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							tvMenuName.setMinWidth((int) BaseUtil.dp2px(mContext,120));
							tvMenuName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							linearLayout.addView(tvMenuName);
							TextView tvMenuValue = new TextView(this);
							tvMenuValue.setId(idCount+20000);
							tvMenuValue.setText(customObj.toString());
							tvMenuValue.setGravity(Gravity.LEFT);
							tvMenuValue.setTextColor(mContext.getResources().getColor(R.color.color2));
							tvMenuValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							tvMenuValue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
							// A single-choice value is stored as a JSON string of a RadioItemBean
							// and is shown by its name, replacing the raw text set above.
							if("single".equals(controlType)){
								RadioItemBean tempRadioBean = new RadioItemBean("","");
								tempRadioBean = mTaskDetail.getTransporter_info().get(dataKey) == null?tempRadioBean:JSONHelper.deserialize(RadioItemBean.class,(String)mTaskDetail.getTransporter_info().get(dataKey));
								tvMenuValue.setText(tempRadioBean.getName());
							}else if("hyperlink".equals(controlType)){
								tvMenuValue.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.general_arrow_right_icon),null);
								// A hyperlink value is a JSON array of LinkItemBean. The row shows
								// only the number of links, and a null parse result counts as 0.
								List<LinkItemBean> tempLinkBeans = mTaskDetail.getTransporter_info().get(dataKey) == null ? new ArrayList<LinkItemBean>():JSONHelper.parseArray((String)mTaskDetail.getTransporter_info().get(dataKey),LinkItemBean.class);
								tvMenuValue.setText(String.format(mContext.getResources().getString(R.string.erp_pool_detail_links_number),tempLinkBeans == null?0:tempLinkBeans.size()));
								String finalDataKey = dataKey;
								List<LinkItemBean> finalTempLinkBeans = tempLinkBeans;
								tvMenuValue.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Guards against an empty key, such as a field whose key
										// was exactly "transporter_info.".
										if(finalDataKey.isEmpty()){
											ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.erp_pool_detail_tip_data_error));
											return;
										}
										FillLinkActivity.start(TodoProjectPoolDetailActivity.this, finalTempLinkBeans, finalDataKey,tvMenuValue.getId(),false);
									}
								});
							}
							linearLayout.addView(tvMenuValue);
							mLlParent.addView(linearLayout);
						}
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void setError(String errorMessage) {
		showToastMessage(errorMessage);
	}
	@Override
	public void onActionClick(ButtonVo button) {
		mEdited = true;
		// An "API" button is handled by the presenter, which calls taskSuccess on success. A
		// "LINK" button either opens external execute links or starts an in-app action screen.
		if (button.getType()!=null&&button.getType().equals("API")) {
			mPresenter.actionAPI(button);
		} else if(button.getType()!=null&&button.getType().equals("LINK")) {
			if(button.getCode()!=null) {
				if("EXECUTE".equals(button.getCode())){
					// Links with a blank platform, or a platform outside
					// ButtonFilter.executeUsable, are removed from the button's own list, not from
					// a copy.
					List<ButtonLinksVO> buttonLinksVOS=button.getLinks();
					Iterator<ButtonLinksVO> iterator=buttonLinksVOS.iterator();
					while(iterator.hasNext()){
						ButtonLinksVO subButtonLinksVO=iterator.next();
						if(StringUtils.isBlank(subButtonLinksVO.getPlatform())
								|| !(CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(subButtonLinksVO.getPlatform()))){
							iterator.remove();
						}
					}
					// After filtering, zero links does nothing, one link opens directly, and
					// several links let the user pick from a bottom dialog.
					if(buttonLinksVOS.size()==0){
						return;
					}
					if(buttonLinksVOS.size()==1){
						String weburl = buttonLinksVOS.get(0).getWeb_url();
						Log.i("onButtonClick", "----url :" + weburl);
						if(StringUtils.isBlank(weburl)){
							return;
						}
						AppFactory.instance().goPage(mContext, replaceUcKey(weburl));
					}else{
						showExecuteDialog(buttonLinksVOS);
					}
					return;
				}
				// Any other link code maps to a local page that is started for
				// REQUEST_CODE_ACTION, so an OK result from it reloads this page.
				PojectPoolActionPageUtils.startActWithTaskdetail(this,
						ButtonCodeUtil.getLocalCode(button.getCode()),
						mTaskId,
						mTaskDetail,
						REQUEST_CODE_ACTION);
			}
		}
	}

	/**
	 * 将链接中的 #uckey# 占位符替换为鉴权信息
	 */
	private String replaceUcKey(String url) {
		String temp = url;
		try {
			// All three spellings of the placeholder are checked against the original url and
			// replaced in the working copy. Each replacement uses an auth header computed for a
			// GET on the original url.
			if(url.contains("#uckey#")){
				temp = temp.replace("#uckey#", TodoUtil.getAuthHeader("GET",url));
			}
			if(url.contains("#ucKey#")){
				temp = temp.replace("#ucKey#", TodoUtil.getAuthHeader("GET",url));
			}
			if(url.contains("#UCKEY#")){
				temp = temp.replace("#UCKEY#", TodoUtil.getAuthHeader("GET",url));
			}
			CloudLogger.i("ErpTodo","转换地址： "+url);
		}catch (Exception e){
			CloudLogger.i("ErpTodo","uckey转换失败： "+e.getMessage());
		}
		return temp;
	}

	private void showExecuteDialog(final List<ButtonLinksVO> links) {
		List<MyBottomDialog.DialogItem> items = new ArrayList<>();

		if (links!=null && links.size()>0) {
			for (int i = 0; i < links.size(); i++) {
				String item = links.get(i).getName();
				// Unnamed links get a numbered label; the third unnamed link becomes "执行3".
				if(StringUtils.isBlank(item)){
					item = "执行"+(i+1);
				}
				// The item's order is its index in links, which the click handler uses to pick the
				// url.
				items.add(new MyBottomDialog.DialogItem(item,i));
			}
		}
		MyBottomDialog dialog = new MyBottomDialog(this, new MyBottomDialog.OnBottomItemClickListener() {
			@Override
			public void onMenuItemClick(int order, MyBottomDialog.DialogItem item) {
				CloudLogger.i("ErpTodo","order： "+order);

				// The bound check covers orders that do not match a link; a blank url is ignored.
				if (order<links.size()) {
					String weburl = links.get(order).getWeb_url();
					if(StringUtils.isBlank(weburl)){
						return;
					}

					AppFactory.instance().goPage(mContext, replaceUcKey(weburl));
				}
			}
		});
		dialog.setTitle(getString(R.string.erp_project_bottom_execute_title));
		dialog.add(items);
		dialog.show();
	}

	@Override
	public void taskSuccess() {
		showToastMessage(getString(R.string.erp_project_pool_task_success));
		// The reload is delayed 300ms and not run at once; MyHandler performs it if the activity
		// still exists.
		myHandler.sendEmptyMessageDelayed(DELAY_REFRESH, 300);
	}
	@Override
	public void passSuccess() {
		showToastMessage(getString(R.string.erp_project_pool_task_success));
		// Goes through onBackPressed so the caller receives RESULT_OK when an action was taken.
		onBackPressed();
	}

	@Override
	public void affairSuccess(String content) {
		// The text comes from the presenter's affair lookup started in dataSet.
		mTvAffair.setText(content);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_left) {
			onBackPressed();
		}else if(v.getId()==R.id.btn_right){
			// The refresh button repeats the full load: task, then config, then views.
			loadIntentData();
		}else if(v.getId()==R.id.tv_attachment){
			// The "req" and "resp" suffixes keep request-side and feedback-side attachment lists
			// apart under the same task id.
			TodoProjectPoolAttachmentActivity.startForResult(this,null,mTaskId+"req",REQUEST_CODE_ACTION);
		}else if(v.getId()==R.id.tv_feedback_attachment){
			 TodoProjectPoolAttachmentActivity.startForResult(this,null,mTaskId+"resp",REQUEST_CODE_ACTION);
		 }else if(v.getId()==R.id.tv_child){
			// Opens with request code 789, so returning from the child list does not trigger the
			// automatic reload.
			TodoProjectPoolChildrenListActivity.startAct(this,mTaskId,mTaskDetail, TodoProjectPoolChildrenListActivity.class,789);
		}else if(v.getId()==R.id.rl_achievement_url){
			// Feedback LinkDTOs are converted to LinkItemBeans. The link screen opens only if at
			// least one link exists, with an empty key and id 0.
			List<LinkItemBean> links = new ArrayList<>();
			if(mTaskDetail!=null&&mTaskDetail.getFeedback()!=null&&mTaskDetail.getFeedback().getLinks()!=null){
				for (LinkDTO linkDTO:mTaskDetail.getFeedback().getLinks()){
					LinkItemBean linkItemBean = new LinkItemBean(linkDTO.getName(),linkDTO.getLink());
					links.add(linkItemBean);
				}
			}
			if(links.size()>0) {
				FillLinkActivity.start(this, links, "",0,false);
			}
		} else if(v==mBtnMore) {
			// Expanding is one-way: the button disappears and nothing here collapses the section
			// again.
			mBtnMore.setVisibility(View.GONE);
			mLlMore.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onBackPressed() {
		// A page left without any action returns the default result, so the caller can skip
		// refreshing.
		if(mEdited) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results from REQUEST_CODE_ACTION screens reload, 200ms later through MyHandler.
		if(REQUEST_CODE_ACTION == requestCode&&resultCode==Activity.RESULT_OK) {
			//延后200毫秒刷新整个页面数据
			myHandler.sendEmptyMessageDelayed(DELAY_REFRESH, 200);
		}

		// Results are also passed to every attached fragment and, through handleResult, to their
		// children, so the attachment fragment sees results for requests it started.
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		for (int index = 0; index < fragments.size(); index++) {
			Fragment fragment = fragments.get(index);
			if (fragment != null) {
				handleResult(fragment, requestCode, resultCode, data);
			}
		}
	}


	/**
	 * Holds the activity through a WeakReference, so a pending delayed reload does not keep a
	 * finished activity alive; if it has been collected, the message is dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<TodoProjectPoolDetailActivity> theActivity;

		private MyHandler(TodoProjectPoolDetailActivity activity) {
			theActivity = new WeakReference<TodoProjectPoolDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TodoProjectPoolDetailActivity activity = theActivity.get();
			if (activity != null) {
				if (msg.what == DELAY_REFRESH) {
					activity.loadIntentData();
				}
			}
			super.handleMessage(msg);
		}
	}

	private void loadIntentData() {
		// Each call starts a new presenter request; several taps can start several loads.
		if (!TextUtils.isEmpty(mTaskId)) {
			mPresenter.getTaskDetail(mTaskId);
		} else {
			showToastMessage(getString(R.string.erp_project_pool_toast_task_id_error));
		}
	}

	private void dataSet() {
		// 顶部状态信息
		mTvStatus.setBackground(TaskState.getStateDescribeBg(mTaskDetail.getStatus()));
		// The overdue label replaces the status background only when all of these hold: the task
		// is unstarted or executing, the current user is the real executor, and the end time is
		// set and already past.
		if(("UNSTART".equals(mTaskDetail.getStatus())
				||"EXECUTING".equals(mTaskDetail.getStatus()))
				&&mTaskDetail.getExecutor()!=null
				&&mTaskDetail.getExecutor().getReal_executor()!=null
				&&mTaskDetail.getExecutor().getReal_executor().getId()!=null
				&&mTaskDetail.getExecutor().getReal_executor().getId().equals(UcUserInfoManager.getUserCode())
				&&mTaskDetail.getEnd_time()>0
				&&mTaskDetail.getEnd_time()<new Date().getTime()	) {
			mTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_overdate));
		}
		mTvTitle.setText(mTaskDetail.getName());
		mTvCreate.setText(mTaskDetail.getCreator().getName());
		// The receiver is left blank when there is no executor or no real executor.
		mTvReceive.setText(mTaskDetail.getExecutor()!=null&&mTaskDetail.getExecutor().getReal_executor()!=null?mTaskDetail.getExecutor().getReal_executor().getName():"");

		// A task with an affair code shows the affair row and asks the presenter for its text,
		// which arrives in affairSuccess.
		if(TextUtils.isEmpty(mTaskDetail.getAffair_code())) {
			mRvAffairs.setVisibility(View.GONE);
		} else {
			mRvAffairs.setVisibility(View.VISIBLE);
			mPresenter.getAffairById(mTaskDetail.getAffair_code());
		}
		mTvSource.setText(mTaskDetail.getSourceBelongTo()==null?"":mTaskDetail.getSourceBelongTo().getName());
		// Create time is shown as, for example, "2024-05-01 09:30"; a zero time leaves the field
		// unchanged.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		if(mTaskDetail.getCreateTime() != 0) {
			mTvBeginTime.setText(formatter.format(mTaskDetail.getCreateTime()));
		}
		// The end time uses month, day, weekday and time in the default locale. Like create time,
		// it is skipped when zero and then keeps its previous text.
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日 E HH:mm", Locale.getDefault());
		if(mTaskDetail.getEnd_time() != 0) {
			mTvCompleteTime.setText(formatter1.format(mTaskDetail.getEnd_time()));
		}
		remainSet();
		mTvLevel.setText(TaskState.getPriority(mTaskDetail.getPriority()));
		mTvLevel.setBackgroundDrawable(TaskState.getPriorityBg(mTaskDetail.getPriority()));
		mTvLevel.setTextColor(TaskState.getPriorityColor(mTaskDetail.getPriority()));
		String content = "";
		// The content stored in transporter_info takes precedence; the task's own content is used
		// only when that entry is missing or empty. The result is rendered as HTML.
		if(mTaskDetail.getTransporter_info()!=null){
			content = (String) mTaskDetail.getTransporter_info().get("content");
		}
		if((content==null||content.isEmpty())&&mTaskDetail.getContent() != null&&!mTaskDetail.getContent().isEmpty()){
			content = mTaskDetail.getContent();
		}
		mTvContent.setText(content!=null?Html.fromHtml(content):"");
		reqAttachmentSet();
		mTvPrivacy.setText(TaskState.getPrivacyDescribe(mTaskDetail.getPrivacy()));

		// The feedback section appears only when feedback exists. The description is hidden when
		// empty, and the link count is shown instead of the links themselves.
		if(mTaskDetail.getFeedback()!=null) {
			mLlFeedback.setVisibility(View.VISIBLE);
			FeedbackDTO feedback = mTaskDetail.getFeedback();
			mTvAchievementDescription.setText(feedback.getDescription());
			mTvAchievementDescription.setVisibility(TextUtils.isEmpty(feedback.getDescription())?View.GONE:View.VISIBLE);
			mTvAchievementUrl.setText(String.format(mContext.getResources().getString(R.string.erp_pool_detail_links_number),feedback.getLinks()!=null?feedback.getLinks().size():0));
			respAttachmentSet();
		} else{
			mLlFeedback.setVisibility(View.GONE);
		}

		// Plain numeric values; when a workHour config field is present, setConfig later
		// overwrites the estimate text.
		mTvEstimateTime.setText(String.valueOf(mTaskDetail.getEstimated_workload()));
		mTvConsumeTime.setText(String.valueOf(mTaskDetail.getActual_workload()));
		mTvTotalTime.setText(String.valueOf(mTaskDetail.getTotal_workload()));
		childProjectSet();
		// The action buttons are rebuilt on each load, from the user's current role and the task
		// status.
		initActionButton();
	}

	private void childProjectSet() {
		// The child-task row is shown only when the task reports sub-items.
		mRlChild.setVisibility(mTaskDetail.isHasItems()?View.VISIBLE:View.GONE);
	}

	private void remainSet() {
		// Finished or ended tasks, and tasks with no end time, show a single space in place of a
		// countdown.
		if("FINISHED".equals(mTaskDetail.getStatus())||"END".equals(mTaskDetail.getStatus())){
			mTvRemain.setText(" ");
		}else{
			if(mTaskDetail.getEnd_time()==0) {
				mTvRemain.setText(" ");
			} else{
				// Before the deadline, the remaining time is shown in grey; after it, the overdue
				// time is shown in red. The larger time is always passed first, so getDateDiff
				// gets a non-negative difference.
				if((mTaskDetail.getEnd_time()-(new Date().getTime()))>0) {
					mTvRemain.setText(String.format("%s%s", getString(R.string.erp_project_pool_detail_nor_hourToDay), getDateDiff(mTaskDetail.getEnd_time(),new Date().getTime())));
					mTvRemain.setTextColor(0xFF666666);
				} else{
					mTvRemain.setText(String.format("%s%s", getString(R.string.erp_project_pool_detail_overdue_day), getDateDiff(new Date().getTime(),mTaskDetail.getEnd_time())));
					mTvRemain.setTextColor(0xFFC8260E);
				}
			}
		}
	}
	private String getDateDiff(long date1, long date2) {
		// Splits the millisecond difference into days, hours and minutes. For 98,400,000 ms this
		// gives 1 day, 3 hours and 20 minutes, which is shown as days and hours. The hour format
		// is used only when days is 0, and the minute format only when hours is also 0.
		long diff = date1 - date2;
		long day = diff/(24*60*60*1000);
		long hour = (diff%(24*60*60*1000))/(60*60*1000);
		long minute = (diff%(60*60*1000))/(60*1000);
		if(day>0){
			return String.format(getString(R.string.erp_project_pool_detail_status_day),day,hour);
		}else if(hour>0){
			return String.format(getString(R.string.erp_project_pool_detail_status_hour),hour,minute);
		}else{
			return String.format(getString(R.string.erp_project_pool_detail_status_min),minute);
		}
	}

	//反馈附件列表
	private void respAttachmentSet() {
		// With no feedback or no attachment list, the count is 0.
		int count = (mTaskDetail.getFeedback()!=null&&mTaskDetail.getFeedback().getAttachments()!=null)?mTaskDetail.getFeedback().getAttachments().size():0;
		mTvFeedbackAttachment.setText(String.format(Locale.getDefault(),getString(R.string.erp_project_pool_detail_attachment_fmt),count));
		// An empty list disables the row and removes its arrow, so it cannot be tapped; a
		// non-empty list re-enables it, since the view is reused across reloads.
		if(count==0) {
			mTvFeedbackAttachment.setCompoundDrawables(null,null,null,null);
			mTvFeedbackAttachment.setEnabled(false);
		} else {
			mTvFeedbackAttachment.setEnabled(true);
			mTvFeedbackAttachment.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.general_arrow_right_icon,0);
		}
	}

	private void reqAttachmentSet() {
	}

	/**
	 * 底部操作按钮
	 */
	private void initActionButton() {
		mPresenter.createActionButton(mContext,mFlButtons,calcPeopleType(mTaskDetail),mTaskDetail.getStatus());
	}

	/**
	 * 计算身份关系
	 */
	public PeopleType calcPeopleType(final TaskDetailVO mTaskDetail) {
		// Starts as a viewer. A creator becomes CREATER, a creator who is also the real executor
		// becomes ALL, and an executor who did not create the task becomes EXECUTOR.
		PeopleType peopleType = PeopleType.VIEWPEOPLE;
		//创建人同时是执行人时为 ALL
		if(TextUtils.equals(mTaskDetail.getCreator().getId(), UcUserInfoManager.getUcUid())){
			peopleType = PeopleType.CREATER;
			//自己是创建者
			if(isExecutor(mTaskDetail)) {
				peopleType = PeopleType.ALL;
			}
		} else if(isExecutor(mTaskDetail)) {//判断执行人
			peopleType = PeopleType.EXECUTOR;
		}
		return peopleType;
	}

	private boolean isExecutor(TaskDetailVO taskDetail) {
		// True only when the executor chain is fully present and the real executor's id equals the
		// current user's uid.
		return taskDetail.getExecutor()!=null
				&&taskDetail.getExecutor().getReal_executor()!=null
				&&taskDetail.getExecutor().getReal_executor().getId()!=null
				&&TextUtils.equals(taskDetail.getExecutor().getReal_executor().getId(), UcUserInfoManager.getUcUid());
	}

	/**
	 * 初始化任务附件fragment
	 */
	public void initAttachmentFragment(String mTaskId) {
		Bundle bundle = new Bundle();
		// The task id is passed as the fragment's "page" argument.
		bundle.putString("page",mTaskId);
		bundle.putBoolean("style",false);
		bundle.putBoolean("empty",false);
		TodoAttachmentFragment fragment = new TodoAttachmentFragment();
		fragment.setArguments(bundle);
		fragment.setSwipeAble(true);
		fragment.setSpecailSwipeAble(false);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.attachment,fragment);
		// Allowing state loss means that a commit made after the activity's state has been saved
		// does not throw.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 白名单控制显示哪些自定义字段
	 */
	private List<String> needShowPropertyWhiteList() {
		// A new list is built on each call and checked for every custom field. Only exact keys
		// match, after the "transporter_info." prefix has been stripped.
		List<String> whiteDataKey= new ArrayList<>();
		whiteDataKey.add("affair_difficulty");
		whiteDataKey.add("affair_price");
		whiteDataKey.add("affair_level");
		return whiteDataKey;
	}

	public int getAndroiodScreenProperty()
	{
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;         // 屏幕宽度（像素）
		float density = dm.density;         // 屏幕密度（0.75 / 1.0 / 1.5）
		// Returns the screen width in density-independent pixels; 1080 px at density 3.0 gives
		// 360.
		return (int)(width/density);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//进入页面埋点
		BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_detail_page","事务池-进入任务详情页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		//离开页面埋点
		BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_detail_page","事务池-离开任务详情页面");
	}

	private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		// Forwards the result depth-first: each fragment receives it before its child fragments
		// do.
		fragment.onActivityResult(requestCode, resultCode, data);
		//递归handleResult获取子Fragment的结果
		List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
		// A null child list ends the recursion for this branch.
		if (childFragments == null) {
			return;
		}
		for (Fragment childFragment : childFragments) {
			if (childFragment != null) {
				handleResult(childFragment, requestCode, resultCode, data);
			}
		}
	}
}
