// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the platter that holds a page's tiles
// (pictures, videos), shows them and uploads those that are not on the content service yet.
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

public interface IPlatter {
    void setEditable(boolean editable);

    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    void clearAllTiles();

    /** The tiles in their order; an empty list when there are none. */
    List<BaseTile> getAllTiles();

    /** The tiles of exactly that class, in their order; null when there are none. */
    List<BaseTile> getExistedTiles(Class tileClass);

    /** Keeps the tiles as they are now, to tell later whether they changed. */
    void backUpTiles();

    /** Whether the tiles differ from those kept by backUpTiles. */
    boolean isChanged();

    void onPause();

    /** Uploads, one after another, the tiles that need it; completes when all are on the content service. */
    Observable<UploadProgress> getUploadTileCompletedObservable();
}
