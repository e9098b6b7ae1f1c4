// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the platter as a grid of its tiles' views,
// four a row, each made by the page's view factory; a tile that can be edited shows a remove control.
package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GridPlatter extends GridLayout implements IPlatter {
    private final List<BaseTile> mTiles = new ArrayList<>();
    private List<BaseTile> mBackUp = new ArrayList<>();
    private IViewFactory<BaseTile> mFactory;
    private boolean mEditable;

    public GridPlatter(Context context) {
        this(context, null);
    }

    public GridPlatter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
    }

    public void init(IViewFactory<BaseTile> factory) {
        mFactory = factory;
        refresh();
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        for (BaseTile tile : mTiles) {
            tile.setEditable(editable);
        }
        refresh();
    }

    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public void addTile(BaseTile tile) {
        mTiles.add(tile);
        refresh();
    }

    @Override
    public void removeTile(BaseTile tile) {
        mTiles.remove(tile);
        refresh();
    }

    @Override
    public void clearAllTiles() {
        mTiles.clear();
        refresh();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        return mTiles;
    }

    @Override
    public List<BaseTile> getExistedTiles(Class tileClass) {
        List<BaseTile> found = new ArrayList<>();
        for (BaseTile tile : mTiles) {
            if (tile.getClass().equals(tileClass)) {
                found.add(tile);
            }
        }
        return found.isEmpty() ? null : found;
    }

    @Override
    public void backUpTiles() {
        mBackUp = new ArrayList<>(mTiles);
    }

    @Override
    public boolean isChanged() {
        return !mBackUp.equals(mTiles);
    }

    @Override
    public void onPause() {
    }

    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        List<Observable<UploadProgress>> uploads = new ArrayList<>();
        for (BaseTile tile : new ArrayList<>(mTiles)) {
            if (tile instanceof Uploadable && ((Uploadable) tile).isNeedUpload()) {
                uploads.add(((Uploadable) tile).getUploadObservable(getContext()));
            }
        }
        return Observable.concat(Observable.from(uploads));
    }

    /** Shows each tile in the view that the factory makes for it. */
    private void refresh() {
        removeAllViews();
        if (mFactory == null) {
            return;
        }
        for (BaseTile tile : mTiles) {
            View view = mFactory.getViewByType(tile, getContext());
            if (view instanceof BaseTileView) {
                ((BaseTileView) view).setTile(tile);
            }
            if (view != null) {
                addView(view);
            }
        }
    }
}
