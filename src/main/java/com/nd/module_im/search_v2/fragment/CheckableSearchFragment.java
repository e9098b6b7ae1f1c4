/*
 * Turns the search list into a list of rows with checkboxes, where the hosting activity decides
 * whether each box is enabled and checked. After the base class binds a row, the host is asked for
 * that row's state. A plain CheckableCallback host answers at once. An ExCheckableCallback host
 * returns the enabled flag as an Observable, which runs on the IO scheduler and is delivered on
 * the main thread. For disabled rows it can also ask for a toast when the row is tapped. The host
 * owns the checked state, so after changing it the host must rebind the rows, for example through
 * notifySelecteState.
 */
package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CheckableSearchFragment extends SearchFragment {

    /**
     * The host activity implements this, and afterBindViewHolder detects it with instanceof. A
     * host without it still gets checkbox rows, but no state is ever applied to them.
     */
    public interface CheckableCallback extends SearchCallback {
        boolean isResultCheckable(SearchResult result);

        /**
         * @param result
         * @return false 为未选中, 由外部维护, 且改变其选中状态时,需要更新UI(即重新执行此方法)
         */
        boolean isResultChecked(SearchResult result);
    }

    public interface ExCheckableCallback extends CheckableCallback {
        /**
         * 是否可选的可观察值
         *
         * @param result 选项
         * @return Observable, 如果为true可点击CheckBox选中/取消选中
         */
        Observable<Boolean> isResultCheckedObservable(SearchResult result);

        /**
         * 点击item是否弹出Toast
         *
         * @param result 选项
         * @return Observable, 如果为true执行toast
         */
        Observable<Boolean> toastObservable(SearchResult result);
    }


    /**
     * Unlike SearchFragment.newInstance, this always builds a new Bundle and also stores
     * show_vOrg. initVOrg reads that flag, so passing false removes the organization header.
     */
    public static SearchFragment newCheckableInstance(ISearchType type, boolean show_vOrg) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_SEARCH_TYPE, type);
        args.putSerializable(PARAM_SHOW_VORG, show_vOrg);
        SearchFragment fragment = new CheckableSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.im_chat_search_item_checkable, parent, false);
    }

    @Override
    protected void afterBindViewHolder(final View item, final SearchResult result) {
        super.afterBindViewHolder(item, result);
        if (getActivity() instanceof CheckableCallback) {
            // The layout from inflateItemView must contain this id; otherwise findViewById returns
            // null and cb is null.
            final CheckBox cb = (CheckBox) item.findViewById(R.id.checkbox);
            if (getActivity() instanceof ExCheckableCallback) {
                ((ExCheckableCallback) getActivity())
                        .isResultCheckedObservable(result)
                        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isEnable) {
                                // The value arrives asynchronously. By then the fragment may be
                                // detached, or the row may have been recycled and rebound to
                                // another result (its tag is set in onBindViewHolder), so stale
                                // emissions are dropped.
                                if (getActivity() == null || item.getTag() != result) {
                                    return;
                                }
                                setResultCheckable(cb, isEnable);
                                // This runs after setResultCheckable, so the host's checked value
                                // overrides the unchecked state that disabling sets.
                                cb.setChecked(((ExCheckableCallback) getActivity()).isResultChecked(result));

                                if (!isEnable) {
                                    // This replaces the adapter's listener, so tapping a disabled
                                    // row no longer reaches mSearchType.onClick or onItemClick.
                                    // onBindViewHolder installs the adapter listener again on
                                    // every bind, which restores it after the row is re-enabled.
                                    item.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            ((ExCheckableCallback) getActivity())
                                                    .toastObservable(result)
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean aBoolean) {
                                                            if (aBoolean) {
                                                                Toast.makeText(v.getContext(), R.string.im_chat_member_select_un_check, Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        // Errors from the toast query are ignored, and no
                                                        // toast is shown.
                                                        @Override
                                                        public void call(Throwable throwable) {

                                                        }
                                                    });

                                        }
                                    });
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only logged, so the checkbox keeps whatever state the
                                // recycled view last had.
                                Logger.e("CheckableSearchFragment", throwable.getMessage());
                            }
                        });
            } else {
                // In the synchronous path the enabled and checked values are read directly from
                // the host on each bind.
                setResultCheckable(cb, ((CheckableCallback) getActivity()).isResultCheckable(result));
                cb.setChecked(((CheckableCallback) getActivity()).isResultChecked(result));

            }


        }
    }

    /**
     * Disabling also unchecks the box. Enabling leaves the checked state alone, so callers set it
     * right after.
     */
    private void setResultCheckable(CheckBox cb, boolean isEnable) {
        if (!isEnable) {
            cb.setChecked(false);
            cb.setEnabled(false);
        } else {
            cb.setEnabled(true);
        }
    }
}
