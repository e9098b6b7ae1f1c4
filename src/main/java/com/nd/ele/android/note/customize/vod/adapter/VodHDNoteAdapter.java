/*
 * Specializes NoteAdapter for the HD layouts. It inflates data-binding layouts for note rows and
 * for the course header row, and fills each binding from a newly built view model using settings
 * held by the parent adapter. Note rows bind a VodHDNoteItemViewModel and then pass the holder to
 * the parent's dispatch helpers. The header binds a VodHDCourseTabHeaderViewModel, whose switch
 * toggles between the user's notes and all notes.
 */
package com.nd.ele.android.note.customize.vod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDNoteItemViewModel;
import com.nd.ele.android.note.databinding.IncludeEleNoteVodHdCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteVodHdListItemNoteBinding;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

/**
 * <p>
 * 初始构造： {@linkplain #VodHDNoteAdapter(Fragment)}
 * <br>
 */
public class VodHDNoteAdapter extends NoteAdapter {


    private static final String LOG_TAG = VodHDNoteAdapter.class.getSimpleName();

    public VodHDNoteAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeNormalData(ViewGroup parent, int viewType) {
        // Inflates with attachToParent set to false so the RecyclerView attaches the row itself.
        // The binding is kept on the holder for onBindViewHolderForViewTypeNormalData.
        ViewDataBinding vdb = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.include_ele_note_vod_hd_list_item_note
                , parent, false);
        IncludeEleNoteVodHdListItemNoteBinding vdbNoteItem = (IncludeEleNoteVodHdListItemNoteBinding) vdb;
        View rootView = vdbNoteItem.getRoot();
        VodHDNoteDataViewHolder viewHolder = new VodHDNoteDataViewHolder(rootView);
        viewHolder.setBinding(vdb);

        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateForViewTypeCourseStartOrNot(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 4：课程已学习
        VodHDCourseTabHeaderViewModel vm = new VodHDCourseTabHeaderViewModel(parent.getContext(), mCustomId, mTargetId, mBizUrl,
                viewType == 4, mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);
        vm.setNum(getPageResultCount());
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.include_ele_note_vod_hd_course_tab_list_header, parent, false);
        IncludeEleNoteVodHdCourseTabListHeaderBinding vdbCourseStartOrNot = (IncludeEleNoteVodHdCourseTabListHeaderBinding) dataBinding;
        View callView = vdbCourseStartOrNot.getRoot();

        // The model set here is replaced on every bind, where
        // onBindViewHolderForViewTypeCourseStartOrNot builds a fully configured one.
        vdbCourseStartOrNot.setCoureTab(vm);
        VodHDNoteAdapter.NoteHeaderHDViewHolder viewHolder = new VodHDNoteAdapter.NoteHeaderHDViewHolder(callView);
        viewHolder.setBinding(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolderForViewTypeNormalData(RecyclerView.ViewHolder viewHolder, int position) {
        // 列表内含头部时，数据下标需减去头部
        int itemPosition = mHasInsideListHeader && (ENV_COURSE_NOT_START == getEnvironment() || ENV_COURSE_START_YET == getEnvironment())
                ? position - 1 : position;
        // Example: with an inside header in either course environment, adapter position 3 reads
        // data item 2. Other environments use the position unchanged.
        NoteVo noteVo = getDataItem(itemPosition);
        // A new view model on each bind carries the parent's flags (user note limit, custom type,
        // biz url, all-notes source, target name) into the binding.
        VodHDNoteItemViewModel model = new VodHDNoteItemViewModel(mFragment.getContext(), noteVo);
        model.setUserNoteLimit(isUserNoteLimit);
        // Content shrink is always enabled for HD rows.
        model.setEnableContentShrink(true);
        model.setCustomType(mCustomType);
        model.setBizUrl(mBizUrl);

        model.setFromAllNote(isFromAllNote);

        model.setInnerShowTargetName(isInnerShowTargetName);
        NoteDataViewHolder holder = (NoteDataViewHolder) viewHolder;
        // The instanceof check skips the binding step if the holder carries another binding type,
        // while the dispatch calls below still run.
        if (holder.getBinding() instanceof IncludeEleNoteVodHdListItemNoteBinding) {
            IncludeEleNoteVodHdListItemNoteBinding vdbNoteItem = (IncludeEleNoteVodHdListItemNoteBinding) holder.getBinding();
            vdbNoteItem.setNoteItem(model);
            // mPresenter is set as the action handler, and the holder's two praise TextViews are
            // passed into the binding.
            vdbNoteItem.setActionHandler(mPresenter);
            vdbNoteItem.setViewPraise(holder.getTvPraise());
            vdbNoteItem.setViewPraiseMyNote(holder.getTvPraiseMyNote());
            // Applies the bindings at once, so the row content is in place before the helpers
            // below adjust the layout.
            vdbNoteItem.executePendingBindings();
        }
        bindNoteItemUserNameAndAvatar(model, holder);
        dispatchNoteItemBottomLayout(holder);
        dispatchNoteItemContentShrink(model, holder, noteVo);
        dispatchNoteItemTargetName(holder, noteVo);
    }

    @Override
    protected boolean shouldBindUserName(NoteItemViewModel model) {
        // A user name is bound only when the note exists and has a positive user id; a zero or
        // negative id skips it.
        if (model == null || model.getData() == null || model.getData().getUserId() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolderForViewTypeCourseStartOrNot(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type becomes the studied flag passed to the header model, which is
        // true only for type 4.
        int viewType = holder.getItemViewType();
        VodHDNoteAdapter.NoteHeaderHDViewHolder noteHeaderHDViewHolder = (VodHDNoteAdapter.NoteHeaderHDViewHolder) holder;
        VodHDCourseTabHeaderViewModel vm = new VodHDCourseTabHeaderViewModel(mFragment.getContext(),
                mCustomId, mTargetId, mBizUrl, viewType == 4,
                mApiVersion, mCourseAllNoteTitle, isShowInteriorAddNoteBtn);
        // Unlike the creation path, this model also receives the current list type, the biz
        // fields, the context id and the add-note flags, so it is the model the header actually
        // shows.
        vm.setCurrentListType(mNoteListType);
        vm.setBizParam(mBizParam);
        vm.setBizView(mBizView);
        vm.setContextId(mContextId);
        vm.setCustomType(mCustomType);
        vm.setInnerStartAddNote(isInnerStartAddNote);
        vm.setInnerShowTargetName(isInnerShowTargetName);
        vm.setUserNoteLimit(isUserNoteLimit);
        vm.setCourseNotStartNoteCount(String.valueOf(getPageResultCount()));
        vm.setNum(getPageResultCount());
        if (noteHeaderHDViewHolder.getBinding() instanceof IncludeEleNoteVodHdCourseTabListHeaderBinding) {
            IncludeEleNoteVodHdCourseTabListHeaderBinding vdbCourseStartOrNot = (IncludeEleNoteVodHdCourseTabListHeaderBinding) noteHeaderHDViewHolder
                    .getBinding();
            vdbCourseStartOrNot.setCoureTab(vm);
            vdbCourseStartOrNot.executePendingBindings();
        }
        // Setting a new listener on each bind replaces the earlier one, so a toggle reaches the
        // model from the latest bind.
        noteHeaderHDViewHolder.switchViewMine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored before notifyWhenViewMineChange runs, so the notification
                // can read the new value.
                vm.setViewMine(isChecked);
                vm.notifyWhenViewMineChange();
            }
        });
    }

    protected class NoteHeaderHDViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor. The binding is stored as an Object and checked with
         * instanceof before use.
         */
        public CompoundButton switchViewMine;
        public Object binding;

        public Object getBinding() {
            return binding;
        }

        public void setBinding(Object binding) {
            this.binding = binding;
        }

        public NoteHeaderHDViewHolder(View itemView) {
            super(itemView);
            // The cast assumes cb_view_mine in the header layout is a CompoundButton, such as a
            // check box or a switch.
            switchViewMine = (CompoundButton) itemView.findViewById(R.id.cb_view_mine);
        }

    }

    protected class VodHDNoteDataViewHolder extends NoteDataViewHolder {

        public VodHDNoteDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            // The parent lookups run first, and then tvPraise and tvConcerpt are pointed at the HD
            // layout's own ids.
            super.findViews();
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise_hd);
            tvConcerpt = (TextView) itemView.findViewById(R.id.tv_concerpt_hd);
        }

    }
}
