/*
 * Holds the draft of a post being composed: text, pictures and their layout, scopes, audio, video,
 * vote, location, secret-share settings and chosen users, each mapped to a JSON key. Instances
 * come from a small static pool: obtain pops a recycled one or makes a new one, and
 * recycleUnchecked resets the fields and pushes it back. MicroblogStateBuilder takes an instance
 * from obtain, sets fields through chained add calls and hands the same object out from create.
 * The pool's head and size are shared across threads and guarded by sPoolSync.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博临时表达类<br>
 */
public class MicroblogState {

    /**
     * Caps how many recycled instances are kept; with five already pooled, a sixth
     * recycleUnchecked resets the object but leaves it out of the pool for garbage collection.
     */
    private static final int MAX_POOL_SIZE = 5;

    //是否选择原图
    @JsonProperty("isSelOrigin")
    public boolean mIsSelectOrigin = false;

    @JsonProperty("extraContent")
    public String mExtraContent;
    
    @JsonProperty("picList")
    public ArrayList<AttachInfo> mPicList = new ArrayList<AttachInfo>();

    @JsonProperty("multiPicBean")
    public MultiPicBeanList mMultiPicBeanList;

    /**
     * 选中发布范围列表
     */
    @JsonProperty("selectedScopeList") 
    public ArrayList<MicroblogScope> mSelectedScopeList = new ArrayList<MicroblogScope>();

    /**
     * 音频
     */
    @JsonProperty("audioAttach")
    public AttachInfo mAudioAttach;
    
    /**
     * 投票
     */
    @JsonProperty("newVoteInfo")
    public String mVoteInfo;

    /**
     * 投票
     */
    @JsonProperty("voteId")
    public String mVoteId;

    /**
     * 定位
     */
    @JsonProperty("geoInfo")
    public GeoInfo mGeoInfo;

    /**
     * 小视频
     */
    @JsonProperty("videoAttach")
    public AttachInfo mVideoAttach;
    
    /**
     * 秘密分享类型   跑秘密 称 1 ， 传秘密 称 2 ， 没有为 -1
     */
    @JsonProperty("secretType")
    public int mSecretType = -1;
    
    /**
     * 秘密分享不同类型下面 子类型 公开/好友 1 / 2
     */
    @JsonProperty("subSecretType")
    public int mSubSecretType = 0;
    
    /**
     * 定时可见
     */
    @JsonProperty("hasChooseHideCondition")
    public boolean mHasChooseHideCondition;
    
    /**
     * 秘密解锁信息
     */
    @JsonProperty("secretunUnlockInfo")
    public SecretUnlockInfo mSecretunUnlockInfo;
    
    /**
     * 发布类型
     */
    @JsonProperty("publishType")
    public int mPublishType;
    
    @JsonProperty("selectedPublishUsers")
    public List<Long> mSelectedPublishUsers = new ArrayList<Long>();
    
    @JsonProperty("selectedPublishUsersName")
    public List<String> mSelectedPublishUsersName = new ArrayList<String>();

    @JsonProperty("secretIndex")
    public int secretIndex;

    /**
    *多图布局bean
    */
   @JsonProperty("multiPicLayoutBean")
   public LayoutBean mMultiPicLayoutBean;

    /**
     *多图布局详细设置bean
     */
    @JsonProperty("multiPicLayoutDetailConfigBean")
    public PicLayoutDetailConfigBean mPicLayoutDetailConfigBean;
   
  //秘密分享 选填内容
    @JsonProperty("secretContent")
    public String mSecretContent;
    
    
    /**
     * Head of a singly linked stack of recycled instances chained through next; null means the
     * pool is empty.
     */
    private static MicroblogState sPool;

    /**
     * Lock that every read or write of sPool and sPoolSize goes through, in obtain and
     * recycleUnchecked.
     */
    public static final Object sPoolSync = new Object();

    /**
     * Number of instances on the stack, kept in step with pushes and pops so it never exceeds
     * MAX_POOL_SIZE.
     */
    private static int sPoolSize = 0;

    /**
     * Link to the next pooled instance; set only when this object is pushed onto the pool and
     * cleared when obtain takes it out.
     */
    private MicroblogState next;

    /**
     * 从对象池中取出对象，池为空时新建
     * <br>
     * @return 状态对象
     */
    public static MicroblogState obtain() {
        // Pops the head under the lock, clearing its next link so the returned object holds no
        // reference into the pool; if the stack is empty the lock is released and a fresh instance
        // is built. A popped object carries the values recycleUnchecked left, not the field
        // initializers.
        MicroblogState m = null;
        synchronized (sPoolSync) {
            if (sPool != null) {
                m = sPool;
                sPool = m.next;
                m.next = null;

                sPoolSize--;
                return m;
            }
        }
        return new MicroblogState();
    }

    /**
     * 清空状态并放回对象池
     * <br>
     */
    public void recycleUnchecked() {
        // Resets every draft field before the pool push, so a later obtain sees a blank draft. A
        // recycled draft is not identical to a new one: mExtraContent, mVoteId and mSecretContent
        // become empty strings where a fresh instance has null, so null checks and empty checks
        // behave differently.
        mExtraContent = "";
        mIsSelectOrigin = false;
        mMultiPicBeanList = null;
        // Lists are cleared in place rather than replaced, so the pooled object keeps its list
        // instances and any code still holding one of these public lists sees it empty.
        mSelectedScopeList.clear();
        mAudioAttach = null;
        mVoteInfo = null;
        mVoteId = "";
        mGeoInfo = null;
        
        mVideoAttach = null;
        
        mHasChooseHideCondition = false;
        // -1 and 0 restore the same values the field initializers give: no secret share type and
        // the default sub-type.
        mSecretType = -1;
        mSubSecretType = 0;
        
        mSecretunUnlockInfo = null;
        
        mPublishType = 0;
        mSelectedPublishUsers.clear();
        mSelectedPublishUsersName.clear();
        
        mPicList.clear();
        
        mMultiPicLayoutBean = null;
        
        mPicLayoutDetailConfigBean = null;
        
        mSecretContent = "";
        
        secretIndex = 0;
      
        // The push is done under the lock after the resets; when the pool is full the object is
        // simply not linked in.
        synchronized (sPoolSync) {
           
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * 结果参数构建类<br>
     */
    public static class MicroblogStateBuilder {
        private MicroblogState state;

        /**
         * 构造类<br>
         */
        public MicroblogStateBuilder() {
            // Takes a pooled or new instance; since no add call is required, any field left unset
            // keeps its reset or initial value.
            state = obtain();
        }

        /**
         * @param extraContent
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addExtraContent(String extraContent) {
            this.state.mExtraContent = extraContent;
            return this;
        }

        /**
         * 仅在图片列表非空时设置
         * <br>
         * @param multiPicBeanList
         * @param isOrigin
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addMultiPicBeanList(MultiPicBeanList multiPicBeanList, boolean isOrigin) {
            // A null list, a null picture collection or an empty one leaves both mMultiPicBeanList
            // and mIsSelectOrigin unchanged, so isOrigin is applied only together with a non-empty
            // list.
            if (multiPicBeanList != null) {
                if (multiPicBeanList.getMultiPicBeans() != null) {
                    if (!multiPicBeanList.getMultiPicBeans().isEmpty()) {
                        this.state.mMultiPicBeanList = multiPicBeanList;
                        this.state.mIsSelectOrigin = isOrigin;
                    }
                }
            }
            return this;
        }

        /**
         * 仅在列表非空时替换
         * <br>
         * @param selectScopes
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addSelectedScopeList(ArrayList<MicroblogScope> selectScopes) {
            // Null or empty input returns early and keeps the current scopes; otherwise the
            // contents are copied into the state's own list, so later changes to selectScopes do
            // not reach the draft.
            if (selectScopes != null) {
                if (selectScopes.isEmpty()) {
                    return this;
                }
            } else {
                return this;
            }
            if (this.state.mSelectedScopeList == null) {
                this.state.mSelectedScopeList = new ArrayList<MicroblogScope>();
            } else {
                this.state.mSelectedScopeList.clear();
            }
            this.state.mSelectedScopeList.addAll(selectScopes);
            return this;
        }

        /**
         * @param audioAttach
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addAudioAttach(AttachInfo audioAttach) {
            this.state.mAudioAttach = audioAttach;
            return this;
        }

        /**
         * @param voteInfo
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addVoteInfo(String voteInfo) {
            this.state.mVoteInfo = voteInfo;
            return this;
        }

        /**
         * @param voteId
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addVoteId(String voteId) {
            this.state.mVoteId = voteId;
            return this;
        }

        /**
         * @param geoInfo
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addGeoInfot(GeoInfo geoInfo) {
            this.state.mGeoInfo = geoInfo;
            return this;
        }
        
        /**
         * @param videoAttach
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addVideoAttach(AttachInfo videoAttach) {
            this.state.mVideoAttach = videoAttach;
            return this;
        }
        
        /**
         * @param mHasChooseHideCondition
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addmHasChooseHideCondition(boolean mHasChooseHideCondition) {
            this.state.mHasChooseHideCondition = mHasChooseHideCondition;
            return this;
        }
        
        /**
         * @param secretType
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addSecretType(int secretType) {
            this.state.mSecretType = secretType;
            return this;
        }
        
        public MicroblogStateBuilder addSubSecretType(int subSecretType) {
            this.state.mSubSecretType = subSecretType;
            return this;
        }
        
        public MicroblogStateBuilder addSecretunUnlockInfo(SecretUnlockInfo secretunUnlockInfo) {
            this.state.mSecretunUnlockInfo = secretunUnlockInfo;
            return this;
        }
        
        public MicroblogStateBuilder addPublishType(int publishType) {
            this.state.mPublishType = publishType;
            return this;
        }
        
        /**
         * 仅在列表非空时替换
         * <br>
         * @param publishUsers
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addSelectedPublishUsers(List<Long> publishUsers) {
            // Same replace-only-when-non-empty rule as the scope list: an empty list cannot be
            // used to clear previously chosen users.
            if (publishUsers == null || publishUsers.isEmpty()) {
                return this;
            }
            if (this.state.mSelectedPublishUsers == null) {
                this.state.mSelectedPublishUsers = new ArrayList<Long>();
            } else {
                this.state.mSelectedPublishUsers.clear();
            }
            this.state.mSelectedPublishUsers.addAll(publishUsers);
            return this;
        }
        
        /**
         * 仅在列表非空时替换
         * <br>
         * @param publishUsersName
         * <br>
         * @return this
         */
        public MicroblogStateBuilder addSelectedPublishUsersName(List<String> publishUsersName) {
            if (publishUsersName == null || publishUsersName.isEmpty()) {
                return this;
            }
            if (this.state.mSelectedPublishUsersName == null) {
                this.state.mSelectedPublishUsersName = new ArrayList<String>();
            } else {
                this.state.mSelectedPublishUsersName.clear();
            }
            this.state.mSelectedPublishUsersName.addAll(publishUsersName);
            return this;
        }
        
        /**
         * Copies the attachments into mPicList; null or empty input keeps the existing pictures.
         */
        public MicroblogStateBuilder addPicList(ArrayList<AttachInfo> picList) {
            if (picList == null || picList.isEmpty()) {
                return this;
            }
            if (this.state.mPicList == null) {
                this.state.mPicList = new ArrayList<AttachInfo>();
            } else {
                this.state.mPicList.clear();
            }
            this.state.mPicList.addAll(picList);
            return this;
        }

        /**
         *存储布局bean
         * <br>
         * @param layoutBean
         * <br>
         */
        public MicroblogStateBuilder addLayoutBean(LayoutBean layoutBean)
        {
            this.state.mMultiPicLayoutBean = layoutBean;
            return this;
        }

        /**
         *
         * @param picLayoutDetailConfigBean
         * @return this
         */
        public MicroblogStateBuilder addLayoutDetailConfigBean(PicLayoutDetailConfigBean picLayoutDetailConfigBean)
        {
            this.state.mPicLayoutDetailConfigBean = picLayoutDetailConfigBean;
            return this;
        }
        
        //秘密分享 选填内容
        /**
         *
         * @param secretContent
         * @return this
         */
        public MicroblogStateBuilder addSecretContent(String secretContent)
        {
            this.state.mSecretContent = secretContent;
            return this;
        }
        
        /**
         *
         * @param secretIndex
         * @return this
         */
        public MicroblogStateBuilder addSecretIndex(int secretIndex)
        {
            this.state.secretIndex = secretIndex;
            return this;
        }

        /**
         * 返回构建好的状态对象
         * <br>
         * @return 状态对象
         */
        public MicroblogState create() {
            // Returns the instance taken at construction, not a copy, so calling create twice
            // yields the same object; the caller can return it to the pool with recycleUnchecked.
            return this.state;
        }
    }
}
