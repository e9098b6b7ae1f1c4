/*
 * Backs an activity publish screen: each form field lives in LiveData that the screen writes
 * through setters and that loadActivity or loadNote fill from a fetched activity or draft.
 * Submitting first uploads a poster if its path is local, then copies all fields into a new or
 * loaded ActivityEntity or Note via fill and saves or edits it through the repository on the io
 * scheduler. Outcomes arrive on Response LiveData. mActivityEntity and mNote are shared state:
 * they choose between create and edit and are replaced by each server result. The poster upload
 * must finish before fill runs, because fill reads the stored poster value.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.PublishHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 团活动发布api
 */
public class ActPublishViewModel extends BasicViewModel {
    private static final String TAG = "ActPublishViewModel";

    /**
     * 图片路径
     */
    public MutableLiveData<String> mPictureLiveData = new MutableLiveData<>();

    /**
     * 活动名称
     */
    public MutableLiveData<CharSequence> mNameLiveData = new MutableLiveData<>();

    /**
     * 报名开始时间
     */
    public MutableLiveData<Date> mBeginTimeApplyLiveData = new MutableLiveData<>();

    /**
     * 报名结束时间
     */
    public MutableLiveData<Date> mEndTimeApplyLiveData = new MutableLiveData<>();

    /**
     * 活动开始时间
     */
    public MutableLiveData<Date> mBeginTimeLiveData = new MutableLiveData<>();

    /**
     * 活动结束时间
     */
    public MutableLiveData<Date> mEndTimeLiveData = new MutableLiveData<>();

    /**
     * 活动的线上线大级别
     */
    public MutableLiveData<Integer> mModeLiveData = new MutableLiveData<>();

    /**
     * 保存位置
     */
    public MutableLiveData<Location> mLocationLiveData = new MutableLiveData<>();

    /**
     * 报名人数限制
     */
    public MutableLiveData<Integer> mApplyNumberLiveData = new MutableLiveData<>();

    /**
     * 活动类型
     */
    public MutableLiveData<ActType> mTypeLiveData = new MutableLiveData<>();

    /**
     * Scope type and id for visibility. It is posted from a loaded entity by initActScopeDisplay
     * and written into the entity by fill only in MODE_NEW. validateBasicInfo requires it only
     * when CommonHelper.isWJTPattern(config) holds.
     */
    public MutableLiveData<ActScopes> mScopesLiveData = new MutableLiveData<>();

    /**
     * 活动可见范围默认显示
     */
    public MutableLiveData<String> mScopeDisplayLiveData = new MutableLiveData<>();

    /**
     * 活动详情布局操作
     */
    public MutableLiveData<CharSequence> mDetailsLiveData = new MutableLiveData<>();

    /**
     * Approval flag for applications; fill copies it into Apply only when it is non-null.
     */
    public MutableLiveData<Boolean> mApplyApproveLiveData = new MutableLiveData<>();

    /**
     * 活动来源 0活动
     */
    public MutableLiveData<Integer> mCreateSourceFlagLD = new MutableLiveData<>();

    /**
     * 填写项
     */
    public List<ApplyField> mApplyFieldList = new ArrayList<>();

    /**
     * 阶段限制
     */
    public List<String> mNodeList = new ArrayList<>();

    /**
     * "签到与回现" 的数据对象
     */
    public MutableLiveData<ActSign> mSignLiveData = new MutableLiveData<>();

    /**
     * 保存或修改活动完成通知
     */
    public MutableLiveData<Response> mSaveOrUpdateResponse = new MutableLiveData<>();

    /**
     * 获取活动编辑数据通知
     */
    public MutableLiveData<Response> mLoadActivityEditLiveData = new MutableLiveData<>();

    /**
     * 获取草稿数据通知
     */
    public MutableLiveData<Response> mLoadNoteLiveData = new MutableLiveData<>();

    /**
     * 是否是依据指定group的模式, false 则为自动模式
     */
    public boolean needChooseGroup = true;

    /**
     * Mode codes: in fill, MODE_NEW also copies scopes; in submitToServer, MODE_EDIT calls the
     * edit endpoints and any other value calls save.
     */
    private static final int MODE_NEW = 1;
    private static final int MODE_EDIT = 2;

    private IConfigureBiz mConfigureRepository;
    private IActivityBiz mActivityRepository;

    /**
     * 临时缓存
     */
    public ActivityEntity mActivityEntity;
    /**
     * Draft set by loadNote or by a successful draft save. While non-null, fill stamps its id as
     * the draft id, and saveOrEditNote edits it instead of creating a new one.
     */
    public Note mNote;
    /**
     * Nation code taken from a loaded entity; fill treats 0 as unset and writes nothing.
     */
    public int mNationId;

    /**
     * Receives the configuration posted from the io thread by loadConfig.
     */
    public MutableLiveData<Configure> mConfigureLiveData = new MutableLiveData<>();

    /**
     * 保存草稿完成通知
     */
    public MutableLiveData<Response> mSaveOrUpdateNoteResponse = new MutableLiveData<>();

    /**
     * Source flag starts at 0, so fill sends 0 unless a loaded entity sets another value.
     */
    public ActPublishViewModel(Application application) {
        super(application);
        mConfigureRepository = RepositoryManager.getRepository().getConfigureBizRepository();
        mActivityRepository = RepositoryManager.getRepository().getActivityBizRepository();
        mCreateSourceFlagLD.setValue(0);
    }

    /**
     * Edit mode depends only on mActivityEntity. submitToServer also sets it after a successful
     * save, so a second submit edits the saved activity rather than creating another.
     */
    public boolean isModeEdit() {
        return mActivityEntity != null;
    }

    /**
     * The fetch runs on the io scheduler, so the result goes out with postValue; a failure is only
     * logged.
     */
    public void loadConfig(final String bizId) {
        Observable.create((ObservableOnSubscribe<Configure>) e -> {
            Configure conf = mConfigureRepository.getConfigure(bizId, true, "0", "0");
            mConfigureLiveData.postValue(conf);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conf -> {
                }, throwable -> Log.e(TAG, "Get activity entity fail.", throwable));
    }

    /**
     * 为了编辑
     */
    public void loadActivity(final String bizId, final String actId) {
        // The detail fetch and the scope label lookup both run on the io scheduler, because
        // getGroupName makes a synchronous event call; filling the fields then happens on the main
        // thread.
        Observable.create((ObservableOnSubscribe<ActivityEntity>) e -> {
            ActivityEntity entity = mActivityRepository.getActivityDetail(bizId, actId);
            initActScopeDisplay(bizId, entity);
            e.onNext(entity);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // setValue notifies active observers at once, so they see this response before
                    // mActivityEntity and the field LiveData are updated below.
                    mLoadActivityEditLiveData.setValue(new BasicViewModel.Response());

                    // Holding the entity puts the ViewModel into edit mode, and fill will write
                    // into this same object.
                    mActivityEntity = entity;
                    fillToUI(entity);
                }, throwable -> {
                    Log.e(TAG, "Get activity detail fail.", throwable);
                    mLoadActivityEditLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 为了编辑草稿
     */
    public void loadNote(final String bizId, final String noteId) {
        // Same flow as loadActivity for a draft; a Note can be passed to initActScopeDisplay, so
        // it is an ActivityEntity.
        Observable.create((ObservableOnSubscribe<Note>) e -> {
            Note note = mActivityRepository.getNote(bizId, noteId);
            initActScopeDisplay(bizId, note);
            e.onNext(note);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(note -> {
                    mLoadNoteLiveData.setValue(new BasicViewModel.Response());

                    // With mNote set, later draft saves edit this draft and activity saves carry
                    // its id as draft id.
                    mNote = note;
                    fillNoteToUI(note);
                }, throwable -> {
                    Log.e(TAG, "Get activity note fail.", throwable);
                    mLoadNoteLiveData.setValue(instance(throwable));
                });
    }

    /**
     * Runs off the main thread, hence postValue. Scope type "0" gives an empty label, "public" and
     * "org" fixed strings, and "auto_group" with id "0" the auto label. Other "auto_group" ids and
     * "group" look up the group name. Any other type posts the scopes but leaves the label
     * unchanged.
     */
    private void initActScopeDisplay(String bizId, ActivityEntity entity) {
        if (entity == null) {
            return;
        }
        String scopeType = entity.getScopeType();
        mScopesLiveData.postValue(new ActScopes(scopeType, entity.getScopeId()));
        if ("0".equals(scopeType)) {
            mScopeDisplayLiveData.postValue("");
        } else if ("public".equals(scopeType)) {
            mScopeDisplayLiveData.postValue(getResources().getString(R.string.act_publish_relate_public));
        } else if ("org".equals(scopeType)) {
            mScopeDisplayLiveData.postValue(getResources().getString(R.string.act_publish_relate_org));
        } else if ("auto_group".equals(scopeType)) {
            if ("0".equals(entity.getScopeId())) {
                mScopeDisplayLiveData.postValue(getResources().getString(R.string.act_publish_group_auto));
            } else {
                getGroupName(bizId, entity);
            }
        } else if ("group".equals(scopeType)) {
            getGroupName(bizId, entity);
        }
    }

    /**
     * Sends a synchronous app event with a one-element "gids" list and the bizContextId. It reads
     * "gName" from the first map in the first result's "gInfos" list. With no result, no "gInfos"
     * key or an empty list, it posts "" and clears any earlier label.
     */
    private void getGroupName(String bizId, ActivityEntity entity) {
        String scopeIds = entity.getScopeId();
        MapScriptable mapScriptable = new MapScriptable();
        ArrayList<String> gids = new ArrayList<>(1);
        gids.add(scopeIds);
        mapScriptable.put("gids", gids);
        mapScriptable.put("bizContextId", bizId);
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "im_event_query_groups_info", mapScriptable);
        String scopedName = "";
        if (mapScriptables != null && mapScriptables.length > 0) {
            if (mapScriptables[0].containsKey("gInfos")) {
                ArrayList list = (ArrayList) mapScriptables[0].get("gInfos");
                if (!list.isEmpty()) {
                    // 这个里面只有一个group
                    Map map = (Map) list.get(0);
                    scopedName = (String) map.get("gName");
                }
            }
        }
        mScopeDisplayLiveData.postValue(scopedName);
    }

    /**
     * 上传海报后提交或修改活动
     */
    public void doSubmitOrEdit(final String bizId, final boolean notifyChanged) {
        // Submission runs only after the poster upload succeeds. If the upload fails, nothing is
        // submitted and the error arrives on mSaveOrUpdateResponse.
        doUploadPoster(bizId, () -> submitOrEdit(bizId, notifyChanged));
    }

    /**
     * Without a loaded activity a fresh entity is built. In edit mode, fill changes the loaded
     * object in place, so server fields this ViewModel never holds, such as the id, are kept for
     * editActivity.
     */
    private void submitOrEdit(String bizId, boolean notifyChanged) {
        ActivityEntity entity = mActivityEntity;
        int mode;
        if (!isModeEdit()) {
            mode = MODE_NEW;
            entity = new ActivityEntity();
        } else {
            mode = MODE_EDIT;
        }

        fill(entity, mode);
        submitToServer(bizId, entity, mode, notifyChanged);
    }

    /**
     * Poster upload failures for drafts go to the draft response instead of the activity response.
     */
    public void doSaveOrEditNote(final String bizId) {
        doUploadPoster(bizId, () -> saveOrEditNote(bizId), mSaveOrUpdateNoteResponse);
    }

    /**
     * fillNote always fills with MODE_NEW, so scopes are copied even when editing a draft. Here
     * mode only picks the edit or save endpoint, and no change notification is sent.
     */
    private void saveOrEditNote(final String bizId) {
        Note note = mNote;
        int mode;
        if (note == null) {
            mode = MODE_NEW;
            note = new Note();
        } else {
            mode = MODE_EDIT;
        }

        fillNote(note);
        submitToServer(bizId, note, mode, false);
    }

    /**
     * When no scope has been chosen, the entity keeps whatever scope values it already had.
     */
    private void setScopes(ActivityEntity entity) {
        ActScopes scopes = mScopesLiveData.getValue();
        if (scopes != null) {
            entity.setScopeType(scopes.getScopeType());
            entity.setScopeId(scopes.getScopeId());
        }
    }

    /**
     * Routes on the runtime type: a Note goes to the draft endpoints and
     * mSaveOrUpdateNoteResponse, and anything else to the activity endpoints and
     * mSaveOrUpdateResponse.
     */
    private void submitToServer(String bizId, ActivityEntity actEntity, int mode, boolean notifyChanged) {
        if (actEntity instanceof Note) {
            Observable.create((ObservableOnSubscribe<Note>) e -> {
                // Drafts are always saved with source flag 0, whatever fill wrote.
                actEntity.setSourceFlag(0);
                Note note;
                if (mode == MODE_EDIT) {
                    note = mActivityRepository.editNote(bizId, actEntity.getId(), (Note) actEntity);
                } else {
                    note = mActivityRepository.saveNote(bizId, (Note) actEntity);
                }
                // Storing the returned draft makes the next draft save an edit of it.
                mNote = note;
                e.onNext(note);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(note -> mSaveOrUpdateNoteResponse.setValue(new Response()), throwable -> {
                        Log.e(TAG, "Save or update note fail.", throwable);
                        mSaveOrUpdateNoteResponse.setValue(instance(throwable));
                    });
        } else {
            Observable.create((ObservableOnSubscribe<ActivityEntity>) e -> {
                ActivityEntity activityEntity;
                if (mode == MODE_EDIT) {
                    activityEntity = mActivityRepository.editActivity(bizId, actEntity.getId(), actEntity);
                    //更新操作通知到消息中心
                    if (notifyChanged) {
                        // Runs only for edits with notifyChanged and uses the id of the returned
                        // entity. If this call throws, the whole save reports an error even though
                        // the edit already went through.
                        RepositoryManager.getRepository().getActRemindBizRepository().notifyActivityChange(
                                bizId, activityEntity.getId());
                    }
                } else {
                    activityEntity = mActivityRepository.saveActivity(bizId, actEntity);
                }
                // Replacing the held entity switches later submits to edit mode against the
                // server's copy.
                mActivityEntity = activityEntity;
                e.onNext(activityEntity);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> mSaveOrUpdateResponse.setValue(new Response(entity)), throwable -> {
                        Log.e(TAG, "Save or update activity fail.", throwable);
                        mSaveOrUpdateResponse.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Uses the activity response as the failure channel by default.
     */
    private void doUploadPoster(String bizContextId, UploadPosterCallback callback) {
        doUploadPoster(bizContextId, callback, mSaveOrUpdateResponse);
    }

    /**
     * Only paths starting with "content:" or "file:" count as local and are uploaded. A null path,
     * a poster from a loaded activity or a dentry id from an earlier upload goes straight to the
     * callback. For example, "file:/a.jpg" is uploaded and replaced by its dentry id, so a retry
     * skips the upload.
     */
    private void doUploadPoster(String bizContextId, UploadPosterCallback callback,
                                MutableLiveData<Response> failLiveData) {
        String picturePath = mPictureLiveData.getValue();
        if (picturePath != null && (picturePath.startsWith("content:") || picturePath.startsWith("file:"))) {
            ImageUtil.getUploadCSTaskId(bizContextId, picturePath, new IUploadProcessListener() {
                @Override
                public void onNotifySuccess(String localPath, Dentry dentry) {
                    String newValue = dentry.getDentryId().toString();
                    // The poster value must be replaced before the callback, because fill copies
                    // mPictureLiveData into the entity as the poster.
                    mPictureLiveData.setValue(newValue);
                    callback.success();
                }

                @Override
                public void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress) {
                }

                @Override
                public void onNotifyFail(String localPath, Exception e) {
                    // On failure the callback is never called, so nothing is saved.
                    Log.e(TAG, "Upload poster fail.", e);
                    String errorMessage = getResources().getString(R.string.act_common_error_upload_file);
                    // Code -1 marks the upload failure on the caller's response channel.
                    failLiveData.setValue(new Response(-1, errorMessage, e));
                }
            });
        } else {
            callback.success();
        }
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned; null means every
     * check passed. A null mode and mode 0 with no location both report the empty-address message,
     * while other modes need no location.
     */
    public String validateBasicInfo(ActCenterConfig config) {
        if (StringUtil.isEmpty(mPictureLiveData.getValue())) {
            return getResources().getString(R.string.act_publish_param_empty_poster);
        } else if (StringUtil.isCharEmpty(mNameLiveData.getValue())) {
            return getResources().getString(R.string.act_publish_param_empty_name);
        } else if ((mBeginTimeApplyLiveData.getValue() == null || mEndTimeApplyLiveData.getValue() == null)) {
            return getResources().getString(R.string.act_publish_param_empty_apply_time);
        } else if ((mBeginTimeLiveData.getValue() == null || mEndTimeLiveData.getValue() == null)) {
            return getResources().getString(R.string.act_publish_param_empty_activity_time);
        } else if (mModeLiveData.getValue() == null) {
            return getResources().getString(R.string.act_publish_param_empty_address);
        } else if (mModeLiveData.getValue() == 0 && mLocationLiveData.getValue() == null) {
            return getResources().getString(R.string.act_publish_param_empty_address);
        } else if (CommonHelper.isWJTPattern(config) && mScopesLiveData.getValue() == null) {
            return getResources().getString(R.string.act_publish_param_empty_relate);
        } else if (StringUtil.isCharEmpty(mDetailsLiveData.getValue())) {
            return getResources().getString(R.string.act_publish_param_empty_detail);
        }
        return null;
    }

    /**
     * Empty values are ignored, so an existing poster can't be cleared through this setter.
     */
    public void setPicture(String picture) {
        if (!StringUtil.isEmpty(picture)) {
            mPictureLiveData.setValue(picture);
        }
    }

    /**
     * An empty id or "-1" gets the default type label. The id is stored unchanged, so fill sends
     * it as given and omits the name only for "-1".
     */
    public void setActType(String typeId, String typeName) {
        if (StringUtil.isEmpty(typeId) || "-1".equals(typeId)) {
            typeName = getResources().getString(R.string.act_publish_type_default);
        }
        mTypeLiveData.setValue(new ActType(typeId, typeName));
    }

    /**
     * Immutable coordinates plus address. The constructor is package-private, so instances come
     * from setLocation and fillToUI.
     */
    public static class Location {
        private double latitude;
        private double longitude;
        private String address;

        Location(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * An empty address clears the location, which fails validation when mode is 0.
     */
    public void setLocation(double latitude, double longitude, String address) {
        if (StringUtil.isEmpty(address)) {
            mLocationLiveData.setValue(null);
        } else {
            mLocationLiveData.setValue(new Location(latitude, longitude, address));
        }
    }

    /**
     * 制作草稿对象
     */
    public Note getNote() {
        // Builds a detached draft from the current fields with MODE_NEW, so scopes are included
        // and the draft id comes from mNote when set; nothing is sent to the server.
        Note note = new Note();
        fill(note, MODE_NEW);
        return note;
    }

    /**
     * Disabling clears the sign data. Enabling for the first time creates an ActSign with mode 1
     * and scope type 101. Extras overwrite times, coordinates and addresses; missing or unparsable
     * numbers become 0 and missing strings null.
     */
    public void setSign(boolean enable, Map<String, Object> extras) {
        if (!enable) {
            mSignLiveData.setValue(null);
            return;
        }

        ActSign actSign = mSignLiveData.getValue();
        if (actSign == null) {
            actSign = new ActSign();
            actSign.setMode(1);
            actSign.setScopeType(101);
            mSignLiveData.setValue(actSign);
        }
        // This and the changes below modify the held object without a new setValue, so observers
        // are not told about them.
        actSign.setEnableSignIn(enable);

        if (extras != null) {
            long beginTime = getLong(extras, "begin_time");
            long endTime = getLong(extras, "end_time");
            String lng = getString(extras, "lng");
            String lat = getString(extras, "lat");
            String addressStart = getString(extras, "address");
            int scope = getInteger(extras, "range");
            String addressEnd = getString(extras, "address_last");

            actSign.setBeginTime(beginTime);
            actSign.setEndTime(endTime);
            actSign.setLat(lat);
            actSign.setLng(lng);
            actSign.setAddress(addressStart);
            actSign.setAddressLast(addressEnd);

            // The range is applied only when positive. For example, "range" = "abc" parses to 0
            // and keeps the previous range.
            if (scope > 0) {
                actSign.setScope(scope);
            }
        }
    }

    private void fillNoteToUI(Note note) {
        fillToUI(note);
    }

    /**
     * Only overwrites fields the entity actually carries: a non-empty poster, a non-null name,
     * positive times and a positive apply limit. Details, mode, source flag and approval are set
     * even when null.
     */
    private void fillToUI(ActivityEntity activity) {
        if (activity == null) {
            return;
        }

        if (!StringUtil.isEmpty(activity.getPoster())) {
            mPictureLiveData.setValue(activity.getPoster());
        }

        if (activity.getName() != null) {
            mNameLiveData.setValue(activity.getName());
        }

        mCreateSourceFlagLD.setValue(activity.getSourceFlag());

        mDetailsLiveData.setValue(activity.getDetails());

        // A time of 0 or less is treated as unset and leaves the current picker value in place.
        if (activity.getBeginTime() > 0) {
            mBeginTimeLiveData.setValue(new Date((activity.getBeginTime())));
        }
        if (activity.getEndTime() > 0) {
            mEndTimeLiveData.setValue(new Date(activity.getEndTime()));
        }

        mModeLiveData.setValue(activity.getMode());

        if (!StringUtil.isEmpty(activity.getAddress())) {
            // The stored lat/lng strings are turned back into doubles by PublishHelper; location
            // is restored only when an address exists.
            double latD = PublishHelper.convertToDouble(activity.getLat());
            double lngD = PublishHelper.convertToDouble(activity.getLng());
            mLocationLiveData.setValue(new Location(latD, lngD, activity.getAddress()));
        }

        // Goes through setActType so a missing or "-1" type shows the default label.
        setActType(activity.getType(), activity.getTypeName());

        Apply apply = activity.getApply();
        if (apply != null) {
            if (apply.getApplyLimit() != null && apply.getApplyLimit() > 0) {
                mApplyNumberLiveData.setValue(apply.getApplyLimit());
            }
            if (apply.getBeginTime() > 0) {
                mBeginTimeApplyLiveData.setValue(new Date((apply.getBeginTime())));
            }
            if (apply.getEndTime() > 0) {
                mEndTimeApplyLiveData.setValue(new Date(apply.getEndTime()));
            }
            mApplyApproveLiveData.setValue(apply.isApprove());
            if (apply.getNodeLimit() != null) {
                // Node limits are appended to the existing list.
                mNodeList.addAll(apply.getNodeLimit());
            }
        }

        if (activity.getApplyTemplate() != null && activity.getApplyTemplate().getFields() != null) {
            // The field list is replaced by the entity's own list, which fill later writes back.
            mApplyFieldList = activity.getApplyTemplate().getFields();
        }

        if (activity.getNationCode() != null) {
            mNationId = activity.getNationCode();
        }

        // 签到与回现
        if (activity.getActSign() != null) {
            mSignLiveData.setValue(activity.getActSign());
        }
    }

    private void fillNote(Note note) {
        fill(note, MODE_NEW);
    }

    /**
     * Copies the ViewModel state into the given entity and returns that same object, or null for a
     * null entity. Values that are null here mostly leave the entity's own values untouched,
     * except poster, name and details, which are always written.
     */
    public ActivityEntity fill(ActivityEntity entity, int mode) {
        if (entity == null) {
            return null;
        }
        if (mNote != null) {
            entity.setDraftId(mNote.getId());
        }

        entity.setPoster(mPictureLiveData.getValue());
        entity.setName(mNameLiveData.getValue() == null ? null : mNameLiveData.getValue().toString());
        if (mBeginTimeLiveData.getValue() != null) {
            entity.setBeginTime(mBeginTimeLiveData.getValue().getTime());
        }
        if (mEndTimeLiveData.getValue() != null) {
            entity.setEndTime(mEndTimeLiveData.getValue().getTime());
        }

        // With mode 0, location is written and a disabled sign is dropped. Any other mode drops
        // the sign entirely. Both paths clear mSignLiveData itself, so the screen state changes
        // too; with a null mode the sign is left alone.
        Integer mode2 = mModeLiveData.getValue();
        if (mode2 != null) {
            entity.setMode(mModeLiveData.getValue());
            if (mode2 == 0) {
                Location location = mLocationLiveData.getValue();
                if (location != null) {
                    entity.setAddress(location.getAddress());
                    // Coordinates are sent as decimal strings, for example 30.5 becomes "30.5".
                    entity.setLat("" + location.getLatitude());
                    entity.setLng("" + location.getLongitude());
                }

                if (mSignLiveData.getValue() != null && !mSignLiveData.getValue().isEnableSignIn()) {
                    mSignLiveData.setValue(null);
                }
            } else { // 如果是线上活动"签到与回现"需要置为null
                mSignLiveData.setValue(null);
            }
            entity.setActSign(mSignLiveData.getValue());
        }

        if (mNationId != 0) {
            entity.setNationCode(mNationId);
        }
        // With no type chosen, the type is sent as "-1" and no name is written.
        if (mTypeLiveData.getValue() != null) {
            String typeId = mTypeLiveData.getValue().getId();
            entity.setType(typeId);
            if (!"-1".equals(typeId)) {
                entity.setTypeName(mTypeLiveData.getValue().getName());
            }
        } else {
            entity.setType("-1");
        }
        entity.setSourceFlag(mCreateSourceFlagLD.getValue() == null ? 0
                : mCreateSourceFlagLD.getValue());
        entity.setDetails(mDetailsLiveData.getValue() == null ? null : mDetailsLiveData.getValue().toString());

        // An existing Apply is reused, so on edit its fields that this ViewModel does not hold
        // survive.
        Apply apply = entity.getApply();
        if (apply == null) {
            apply = new Apply();
            entity.setApply(apply);
        }
        if (mBeginTimeApplyLiveData.getValue() != null) {
            apply.setBeginTime(mBeginTimeApplyLiveData.getValue().getTime());
        }
        if (mEndTimeApplyLiveData.getValue() != null) {
            apply.setEndTime(mEndTimeApplyLiveData.getValue().getTime());
        }
        if (mApplyNumberLiveData.getValue() != null) {
            apply.setApplyLimit(mApplyNumberLiveData.getValue());
        }
        if (mApplyApproveLiveData.getValue() != null) {
            apply.setApprove(mApplyApproveLiveData.getValue());
        }

        apply.setNodeLimit(mNodeList); // 属于编辑前段带入的数值
        entity.setApply(apply);

        ApplyTemplate applyTemplate = entity.getApplyTemplate();
        // A template is created or updated only when there are fields; otherwise the entity's
        // existing template is set back unchanged.
        if (mApplyFieldList != null && mApplyFieldList.size() > 0) {
            if (applyTemplate == null) {
                applyTemplate = new ApplyTemplate();
                entity.setApplyTemplate(applyTemplate);
            }
            applyTemplate.setFields(mApplyFieldList);
        }
        entity.setApplyTemplate(applyTemplate);

        // Scopes are copied only for new entities, so editing an activity keeps its server-side
        // scope.
        if (mode == MODE_NEW) {
            setScopes(entity);
        }

        return entity;
    }

    /**
     * Parses the value's string form and returns 0 when the map, key or value is missing or
     * parsing fails. For example, Integer 12 gives 12, while Double 12.0 becomes "12.0", fails and
     * gives 0.
     */
    private static int getInteger(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                try {
                    return Integer.parseInt(String.valueOf(object));
                } catch (Exception e) {
                }
            }
        }

        return 0;
    }

    /**
     * Same rules as getInteger for long: "5000" gives 5000, and "5000.0" or a missing key gives 0.
     */
    private static long getLong(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                try {
                    return Long.parseLong(String.valueOf(object));
                } catch (Exception e) {
                }
            }
        }

        return 0;
    }

    /**
     * Parses the string form as a double and returns 0 when the map or value is missing or
     * unparsable.
     */
    private static double getDouble(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                try {
                    return Double.parseDouble(String.valueOf(object));
                } catch (Exception e) {
                    return 0;
                }
            }
        }

        return 0;
    }

    /**
     * Returns String.valueOf of the value, or null when the map or value is missing.
     */
    private static String getString(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                try {
                    return String.valueOf(object);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * True only when the string form equals "true" ignoring case, such as "TRUE"; any other or
     * missing value gives false.
     */
    private static boolean getBoolean(Map<String, Object> map, String key) {
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                try {
                    return Boolean.parseBoolean(String.valueOf(object));
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Called once the poster value is ready for fill: right away for non-local paths, or after a
     * successful upload.
     */
    private interface UploadPosterCallback {
        void success();
    }
}
