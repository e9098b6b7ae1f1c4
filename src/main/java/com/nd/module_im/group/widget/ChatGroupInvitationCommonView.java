/*
 * A vertical LinearLayout that shows a group invitation form. It has a fixed notice built from a
 * locally cached group's name and ID, a time line, a message editor limited to MAX_LENGTH
 * characters with a live remaining-count label, and a grid platter of image and video tiles. The
 * constructors inflate the layout and wire the editor's listeners and filters. Callers then call
 * setData, either with an Invitation or with null for a new one, to fill the form and switch
 * between edit and view mode. Afterwards they read back the message, notice and image tiles. The
 * views found once in initView are shared by every later method.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.GroupInvitationUtils;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewFactory;
import com.nd.module_im.group.invitation.platter.InvitationViewType;
import com.nd.module_im.group.invitation.platter.SourceType;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;

/**
 * 群邀请通用视图
 */

public class ChatGroupInvitationCommonView extends LinearLayout {
    /**
     * One limit drives both the remaining-count label and the length filter, so changing it
     * changes both together.
     */
    private static final int MAX_LENGTH = 200;

    private TextView tv_time_hint; // 时间
    private TextView tv_fix_notice; // 固定的邀请内容
    private TextView tv_txt_count; // 当前剩余的字数
    private EmotionAppcompatEditText mEditText; // 邀请内容

    private GridPlatter mPlatter = null; // 承载文件的视图
    /**
     * Assigned at the start of setData and read by setPlatterData to build each tile's file
     * service name; it stays 0 until setData runs.
     */
    private long mGroupID = 0;

    public ChatGroupInvitationCommonView(Context context) {
        this(context, null);
    }

    public ChatGroupInvitationCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here. initView must run before initEvent because the
     * listeners and filters attach to the editor that initView looks up.
     */
    public ChatGroupInvitationCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_group_invitation_common_view, this, true);
        setBackgroundResource(R.color.im_chat_activity_bg);
        setOrientation(VERTICAL);

        tv_time_hint = (TextView) findViewById(R.id.tv_time_hint);
        tv_fix_notice = (TextView) findViewById(R.id.tv_fix_notice);

        tv_txt_count = (TextView) findViewById(R.id.tv_txt_count);
        // The counter starts at the full limit because the editor is empty; afterTextChanged keeps
        // it current from then on.
        tv_txt_count.setText("" + MAX_LENGTH);
        mEditText = (EmotionAppcompatEditText) findViewById(R.id.et_invitation_msg);
        initPlatter();
    }

    public GridPlatter getPlatter() {
        return mPlatter;
    }

    private void initPlatter() {
        mPlatter = (GridPlatter) findViewById(R.id.grid_platter);
        // The factory lets the grid create views for invitation image and video tiles.
        mPlatter.init(new InvitationViewFactory());
    }

    private void initEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is the limit minus the current length, so 150 typed
                // characters against a limit of 200 shows 50.
                int inputLen = null == s ? 0 : s.length();
                inputLen = MAX_LENGTH - inputLen;
                tv_txt_count.setText(String.valueOf(inputLen));
            }
        });

        initInputFilter();
    }

    /**
     * Rebuilds the editor's filter array, keeping every existing filter except LengthFilter ones
     * and then adding a single LengthFilterWithCallback. This leaves one length limit, MAX_LENGTH,
     * instead of any length set elsewhere, and adds a toast when the limit is hit.
     */
    private void initInputFilter() {
        List<InputFilter> listFilter = new ArrayList<>();
        InputFilter[] filters = mEditText.getFilters();
        if (null != filters && filters.length > 0) {
            for (InputFilter filter : filters) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    listFilter.add(filter);
                }
            }
        }

        // The filter calls onLengthBeyond, which tells the user through a toast that input went
        // past the limit.
        listFilter.add(new LengthFilterWithCallback(MAX_LENGTH,
                new LengthFilterWithCallback.LengthBeyond() {
                    @Override
                    public void onLengthBeyond() {
                        ToastUtils.display(getContext(), R.string.im_chat_group_invitation_more_than_200_words);
                    }
                }));

        InputFilter[] allFilters = new InputFilter[listFilter.size()];
        listFilter.toArray(allFilters);
        mEditText.setFilters(allFilters);
    }

    /**
     * @param invitation 邀请记录
     * @param isEditor   编辑模式
     */
    public void setData(Invitation invitation, IGroupInvitationSessionProvider provider, long groupId, long gid, boolean isEditor) {
        mGroupID = groupId;
        // Only the locally cached group is consulted; if it is not found, the fixed notice keeps
        // whatever text it already had.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (null != group) {
            // Builds a label such as "Team(ID:42)" for the template helper. If the helper returns
            // an empty template, the resource string is formatted with the name and ID as separate
            // arguments instead.
            StringBuilder builder = new StringBuilder(group.getGroupName());
            builder.append("(ID:").append(groupId).append(")");
            String groupIdString = String.valueOf(groupId);
            String tem = GroupInvitationUtils.getDefaultTemplate(builder.toString());
            if (TextUtils.isEmpty(tem)) {
                tem = String.format(getContext().getString(R.string.im_chat_group_invitation_tip), group.getGroupName(), groupIdString);
            }

            tv_fix_notice.setText(tem);
        }

        // A null invitation means a new one: the time shows the current server time and the editor
        // text and platter are left as they are.
        if (null == invitation) {
            tv_time_hint.setText(TimeUtils.getTimeString(TimeUtils.getCurServerTime()));
        } else {
            tv_time_hint.setText(TimeUtils.getTimeString(invitation.getUpdateTime()));

            // With no saved text, the editor is cleared. In view mode it is also hidden, while in
            // edit mode it stays visible so the user can type.
            if (TextUtils.isEmpty(invitation.getText())) {
                mEditText.setText("");

                if (!isEditor) {
                    mEditText.setVisibility(View.GONE);
                }

            } else {
                String txt = invitation.getText();
                // Emotion codes in the stored text are decoded into spans sized to the editor's
                // text size; a null result becomes empty text so setText gets a value.
                CharSequence cs = EmotionManager.getInstance().decode(txt, (int) mEditText.getTextSize(), (int) mEditText.getTextSize());
                if (cs == null) {
                    cs = "";
                }
                mEditText.setText(cs);
                // Moves the cursor to the end so further typing appends to the loaded text.
                mEditText.setSelection(mEditText.getText().length());
                mEditText.setVisibility(View.VISIBLE);
            }

            setPlatterData(invitation, provider, isEditor);
        }

        // Edit mode is applied on both the new and existing paths, and the counter is only shown
        // while editing.
        mEditText.setEnabled(isEditor);
        mEditText.setCursorVisible(isEditor); // 插入点

        if (isEditor) {
            tv_txt_count.setVisibility(View.VISIBLE);
        } else {
            tv_txt_count.setVisibility(View.GONE);
        }
    }

    /**
     * 更新邀请固定的提示信息
     *
     * @param subGroupId 子群id
     * @param groupId    群id
     */
    public void updateFixNotice(long subGroupId, long groupId) {
        // Uses the same rule as setData, but the name comes from subGroupId while the ID shown is
        // groupId. For example, subgroup "Team" with groupId 42 gives the label "Team(ID:42)".
        Group subGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(subGroupId);
        if (null != subGroup) {
            StringBuilder builder = new StringBuilder(subGroup.getGroupName());
            builder.append("(ID:").append(groupId).append(")");
            String groupIdString = String.valueOf(groupId);
            String tem = GroupInvitationUtils.getDefaultTemplate(builder.toString());
            if (TextUtils.isEmpty(tem)) {
                tem = String.format(getContext().getString(R.string.im_chat_group_invitation_tip), subGroup.getGroupName(), groupIdString);
            }

            tv_fix_notice.setText(tem);
        }
    }

    private void setPlatterData(Invitation invitation, IGroupInvitationSessionProvider provider, boolean isEditor) {
        // The platter is cleared first so repeated setData calls do not pile up tiles. Editability
        // is set before the early return so an empty invitation still gets the right mode.
        getPlatter().clearAllTiles();
        getPlatter().setEditable(isEditor);

        List<String> images = invitation.getImages();
        List<InvitationVideo> videos = invitation.getVideos();
        if ((null == images || images.isEmpty()) && (null == videos || videos.isEmpty())) {
            return;
        }

        if (null != images && !images.isEmpty()) {
            for (String img : images) {
                // Each image string becomes a tile sourced from the content service. Its file
                // service name is derived from mGroupID, which setData has already set.
                InvitationImageTile tile = new InvitationImageTile(getContext(), getPlatter(), img, GroupUtil.getGroupFileServiceName("" + mGroupID));
                tile.setEditable(isEditor);
                tile.setSourceType(SourceType.FromContentService);
                getPlatter().addTile(tile);
            }
        }

        if (null != videos && !videos.isEmpty()) {
            for (InvitationVideo video : videos) {
                // A video tile carries both the video and its cover image, with the same
                // editability and source as the image tiles.
                InvitationVideoTile videoTile = new InvitationVideoTile(getContext(), getPlatter(), video.getVideo(), video.getImg(), GroupUtil.getGroupFileServiceName("" + mGroupID));
                videoTile.setEditable(isEditor);
                videoTile.setSourceType(SourceType.FromContentService);
                getPlatter().addTile(videoTile);
            }
        }
    }

    public EmotionAppcompatEditText getEditText() {
        return mEditText;
    }

    public CharSequence getInvitationMsg() {
        // Returns the editor's current content, so the value reflects edits made up to the moment
        // of the call.
        return null == mEditText ? "" : mEditText.getText();
    }

    public CharSequence getNotice() {
        return null == tv_fix_notice ? "" : tv_fix_notice.getText();
    }

    public List<InvitationImageTile> getImages() {
        // Only tiles of the image tile class are queried, so video tiles are never included.
        List<BaseTile> listTiles = getPlatter().getExistedTiles(InvitationViewType.Image.getTileClass());
        if (null == listTiles || listTiles.isEmpty()) {
            // Returns null rather than an empty list when there are no image tiles, so callers
            // must check for null.
            return null;
        }

        List<InvitationImageTile> listImages = new ArrayList<>();
        for (BaseTile tile : listTiles) {
            listImages.add((InvitationImageTile) tile);
        }

        return listImages;
    }
}
