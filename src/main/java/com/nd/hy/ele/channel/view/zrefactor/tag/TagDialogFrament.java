package com.nd.hy.ele.channel.view.zrefactor.tag;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.TagLevel;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.view.zrefactor.plateview.LibraryTagLevelAdapter;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The catalog tag filter of a channel page's list: a row of tags for each level of the library's catalog tree, the
 * tag chosen at each level (at first the tags that the list was asked for, else each level's first), handed back on
 * OK as the tags chosen under each parent tag. A plate whose catalogs show as one level (tag type 1) shows only the
 * first.
 */
public class TagDialogFrament extends DialogFragment {
    public static final String TAG = "TagDialogFrament";

    public interface OnTagSelectClickListener {
        void OnTagSelectClickListener(HashMap<String, ArrayList<TagVo>> mSelectMap);
    }

    private TagVo mTagVo;
    private int mTagType;
    private String mSelectTagId;
    private List<String> mRemoteSelectTagIds;
    private OnTagSelectClickListener mListener;
    private LibraryTagLevelAdapter mAdapter;

    public static TagDialogFrament newInstance(TagVo tagVo, int tagType, String selectTagId, List<String> remoteSelectTagIds) {
        TagDialogFrament dialog = new TagDialogFrament();
        dialog.mTagType = tagType;
        dialog.setTagVo(tagVo, selectTagId, remoteSelectTagIds);
        return dialog;
    }

    public void setOnTagSelectClickListener(OnTagSelectClickListener listener) {
        mListener = listener;
    }

    public void setTagType(int tagType) {
        mTagType = tagType;
    }

    public void setTagVo(TagVo tagVo, String selectTagId, List<String> remoteSelectTagIds) {
        mTagVo = tagVo;
        mSelectTagId = selectTagId;
        mRemoteSelectTagIds = remoteSelectTagIds;
        if (mAdapter != null) {
            mAdapter.setDataList(createLevels());
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean isChosen(TagVo tag) {
        return (mSelectTagId != null && (mSelectTagId.equals(tag.getId()) || mSelectTagId.equals(tag.getCode())))
                || (mRemoteSelectTagIds != null && (mRemoteSelectTagIds.contains(tag.getId()) || mRemoteSelectTagIds.contains(tag.getCode())));
    }

    private List<TagLevel> createLevels() {
        List<TagLevel> levels = new ArrayList<>();
        TagVo tag = mTagVo;
        while (tag != null && !CollectionUtils.isEmpty(tag.getChildren()) && (mTagType != 1 || levels.isEmpty())) {
            int select = 0;
            for (int i = 0; i < tag.getChildren().size(); i++) {
                if (isChosen(tag.getChildren().get(i))) {
                    select = i;
                }
            }
            TagLevel level = new TagLevel();
            level.setSelectIndex(select);
            level.setLevelName(tag.getNextLevelName());
            level.setTagList(tag.getChildren());
            levels.add(level);
            tag = tag.getChildren().get(select);
        }
        return levels;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecyclerView levels = new RecyclerView(requireContext());
        levels.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new LibraryTagLevelAdapter();
        mAdapter.setDataList(createLevels());
        levels.setAdapter(mAdapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.el_channel_filter_tags)
                .setView(levels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    HashMap<String, ArrayList<TagVo>> selectMap = new HashMap<>();
                    TagVo parent = mTagVo;
                    for (TagLevel level : mAdapter.getDataList()) {
                        TagVo chosen = level.getTagList().get(level.getSelectIndex());
                        ArrayList<TagVo> list = new ArrayList<>();
                        list.add(chosen);
                        selectMap.put(parent.getId(), list);
                        parent = chosen;
                    }
                    if (mListener != null) {
                        mListener.OnTagSelectClickListener(selectMap);
                    }
                })
                .create();
    }
}
