/*
 * Shows the user's favourite emotions, as a list of strings, in a four-column grid and lets them
 * be deleted in an edit mode. CollectionPresenter loads and deletes the data and reports back
 * through showFavorites, showMessage and onFavoritesDeleted, which refill the list, stop the
 * refresh spinner and re-enable or disable the edit menu item. The mode field is the shared
 * switch: the toolbar edit item sets it, the grid click listener reads it to toggle selections,
 * and both a completed delete and a pull-to-refresh reset it to 0. Deletion always passes through
 * a confirmation dialog before the presenter is called.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.adapter.BaseHeaderAdapter;
import com.nd.module_emotionmall.adapter.GridSpacingDecoration;
import com.nd.module_emotionmall.adapter.SelectedEmotionAdapter;
import com.nd.module_emotionmall.contract.CollectionPresenter;
import com.nd.module_emotionmall.presenter.CollectionPresenterImpl;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class EmotionCollectionActivity extends CommonBaseCompatActivity implements CollectionPresenter.CollectionView, SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private SwipeRefreshLayout mRefreshLayout;
    private SelectedEmotionAdapter mAdapter;
    private RecyclerView mRecycleView;

    // 1 while the edit (delete selection) mode is active, 0 otherwise
    private int mode = 0;
    /**
     * Passed to the adapter's constructor and refilled in place by showFavorites rather than
     * replaced, and used to index taps in the click listener.
     */
    private final List<String> emotions = new ArrayList<>();
    private CollectionPresenter mPresenter;
    private TextView mDeleteCount;
    private TextView mDeleteButton;
    private View mDeleteLayout;
    /**
     * Null until onPrepareOptionsMenu looks it up from the toolbar, so updateEditMenu and the mode
     * reset in onFavoritesDeleted do nothing before then.
     */
    private MenuItem mMenuItem;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EmotionCollectionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The presenter is created only once, but every call starts a new load, which is how onRefresh
     * reloads the grid.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollectionPresenterImpl(this);
        }
        mPresenter.loadFavorites(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle(R.string.emotionmall_collection_emotion);
        setTitle(toolbar.getTitle());

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setProgressViewOffset(true, 0, 50);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycleView.addItemDecoration(new GridSpacingDecoration(this));
        // The spinner starts on and is turned off only by showFavorites or showMessage.
        mRefreshLayout.setRefreshing(true);

        //initAdapter
        mAdapter = new SelectedEmotionAdapter(this, emotions);
        mRecycleView.setAdapter(mAdapter);
        AccessibilityUtils2.setScrollAccessibility(mRecycleView);
        mAdapter.setClickListener(new BaseHeaderAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps outside edit mode are ignored.
                if (mode == 1) {
                    if (mAdapter.getMultiSelect()) {
                        // When multi-select is on, the reported position is decremented before
                        // indexing emotions, so a tap reported at 3 reads emotions.get(2).
                        position -= 1;
                    }
                    // A tap toggles the item: selected items are removed from the selection,
                    // others are added.
                    if (mAdapter.isSelected(emotions.get(position))) {
                        mAdapter.removeSelection(emotions.get(position), position);
                    } else {
                        mAdapter.addSelection(v, emotions.get(position), position);
                    }
                }
            }
        });


        mDeleteCount = (TextView) findViewById(R.id.tv_delete_content);
        mDeleteButton = (TextView) findViewById(R.id.btn_delete_content);
        mDeleteLayout = findViewById(R.id.ll_delete_content);

        mAdapter.setSelectionListener(new SelectedEmotionAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<String> strings) {
                // An empty or null selection restores the outlined style and the plain delete
                // label. Otherwise the label is formatted with the count, so three selected items
                // fill the string's placeholder with 3, and the filled style is used.
                if (strings == null || strings.isEmpty()) {
                    mDeleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue_border);
                    mDeleteButton.setTextColor(getResources().getColor(R.color.color5));
                    mDeleteButton.setText(getString(R.string.emotionmall_delete));
                } else {
                    int size = strings.size();
                    mDeleteButton.setText(String.format(getString(R.string.emotionmall_collection_delete), size));
                    mDeleteButton.setBackgroundResource(R.drawable.emotionmall_shape_blue);
                    mDeleteButton.setTextColor(getResources().getColor(R.color.color7));
                }
            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> items = mAdapter.getSelectedList();
                // With nothing selected the button does nothing and no dialog opens.
                if (items == null || items.isEmpty()) {
                    return;
                }
                showDeleteDialog(EmotionCollectionActivity.this, items);
            }
        });
    }

    /**
     * Confirming only asks the presenter to delete; the grid and edit mode change later, in
     * onFavoritesDeleted, after the presenter reports back.
     */
    public void showDeleteDialog(final Context context, final List items) {
        Dialog deleteDialog = new IOSDialog.Builder(context)
                .setTitle(R.string.emotionmall_delete_selected_emotions)
                .setPositiveButton(R.string.emotionmall_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.deleteFavorites(context, items);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.emotionmall_cancel, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                       dialogInterface.dismiss();
                   }
                })
                .create();
        if (deleteDialog != null && !deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Stops the spinner and refreshes the edit item state, because a message can end a load
        // without showFavorites being called.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        updateEditMenu();
        NDToastManager.showToast(this, msg);
    }

    /**
     * The edit item is enabled only when the adapter has at least one item.
     */
    private void updateEditMenu() {
        if (mMenuItem == null) return;

        if (mAdapter == null || mAdapter.getItems().size() == 0) {
            mMenuItem.setEnabled(false);
        } else {
            mMenuItem.setEnabled(true);
        }
        toolbar.invalidate();
    }

    @Override
    public void showFavorites(List<String> emotions) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The list is cleared first, so a null or empty result empties the grid; if the adapter
        // does not exist yet, nothing is updated.
        if (mAdapter != null) {
            this.emotions.clear();
            if (emotions != null && !emotions.isEmpty()) {
                this.emotions.addAll(emotions);
            }
            mAdapter.notifyDataSetChanged();
        }
        updateEditMenu();
    }

    @Override
    public void onFavoritesDeleted(List<String> strings) {
        if (mAdapter != null && mAdapter.getItems() != null && !mAdapter.getItems().isEmpty()) {
            // removeAll drops every entry equal to a deleted string, including duplicates, from
            // the adapter's items.
            mAdapter.getItems().removeAll(strings);
            mAdapter.notifyDataSetChanged();
        }
        // A delete made in edit mode leaves that mode: the menu title reverts and the adapter
        // returns to mode 0, but only if the menu item has been looked up.
        if (mDeleteLayout.getVisibility() == View.VISIBLE) {
            mDeleteLayout.setVisibility(View.GONE);
            if (mMenuItem != null) {
                mMenuItem.setTitle(R.string.emotionmall_edit);
                mode = 0;
                mDeleteLayout.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.setMode(mode);
                }
            }
        }
        updateEditMenu();
        // The success toast is shown even when the adapter had no items to remove.
        NDToastManager.showToast(this, getString(R.string.emotionmall_move_success));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_collection);
        initViews();
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_emotion_collections, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its pending work when the screen goes away.
            mPresenter.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_collection_edit) {
            // The edit item's state is read from its title: the edit label turns edit mode on and
            // the cancel label turns it off. A null title skips all of this.
            CharSequence cs = item.getTitle();
            if (cs == null) {
                return super.onOptionsItemSelected(item);
            } else {
                if (cs.equals(getString(R.string.emotionmall_edit))) {
                    item.setTitle(R.string.emotionmall_cancel);
                    mode = 1;
                    mDeleteLayout.setVisibility(View.VISIBLE);
                    // The count is formatted with the list size and rendered as HTML; with an
                    // empty list the count view keeps its earlier text.
                    if (emotions != null && !emotions.isEmpty()) {
                        String txt = String.format(getString(R.string.emotionmall_collection_count), emotions.size());
                        mDeleteCount.setText(Html.fromHtml(txt));
                    }
                } else if (cs.equals(getString(R.string.emotionmall_cancel))) {
                    item.setTitle(R.string.emotionmall_edit);
                    mode = 0;
                    mDeleteLayout.setVisibility(View.GONE);
                }
                // Any selection is cleared on both entering and leaving edit mode, so a new
                // session starts empty.
                if (mAdapter != null && mAdapter.getSelectedList() != null && !mAdapter.getSelectedList().isEmpty()) {
                    mAdapter.clearSelection();
                }
                updateEditMenu();
                if (mAdapter != null) {
                    mAdapter.setMode(mode);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mMenuItem == null) {
            // Looked up from the toolbar's own menu once and cached for updateEditMenu and the
            // mode handlers.
            mMenuItem = toolbar.getMenu().findItem(R.id.action_collection_edit);
        }
        updateEditMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh in edit mode exits it the same way a completed delete does, clearing
        // any selection, before the reload starts.
        if (mDeleteLayout.getVisibility() == View.VISIBLE) {
            mDeleteLayout.setVisibility(View.GONE);
            if (mMenuItem != null) {
                mMenuItem.setTitle(R.string.emotionmall_edit);
                mode = 0;
                mDeleteLayout.setVisibility(View.GONE);
                if (mAdapter != null && mAdapter.getSelectedList() != null && !mAdapter.getSelectedList().isEmpty()) {
                    mAdapter.clearSelection();
                }
                if (mAdapter != null) {
                    mAdapter.setMode(mode);
                }
            }
        }
        initPresenter();
    }
}
