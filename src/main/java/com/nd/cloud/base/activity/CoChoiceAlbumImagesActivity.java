/*
 * Shows the images of one album in a grid and returns the chosen image paths. The album comes from
 * the KEY_ALBUM extra, and the KEY_MULTI_CHOICE extra (default true) picks the mode. The images
 * are queried on a background thread, then the adapter is built on the main thread. In
 * multi-choice mode the adapter handles taps and the right button returns the selection. In
 * single-choice mode a tap selects through the adapter and then clicks the right button in code.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloud.base.BaseConstant;
import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.AlbumImagesAdapter;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Project: BrameTra.
 * <p/>
 * 选择图片界面
 */
public class CoChoiceAlbumImagesActivity extends AbstractAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView mGvAlbumImages;
    private AlbumImagesAdapter mAdapter;

    /**
     * Read from the Intent; may be null, in which case bucket id 0 is queried.
     */
    private AlbumLoader.AlbumEntry mAlbumEntry;

    private ImageButton mBtnBack;
    private TextView mBtnRight;
    /**
     * Stays true unless the caller passes false in KEY_MULTI_CHOICE.
     */
    private boolean mMultiChoice = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_album_images);
        Intent intent = getIntent();
        mAlbumEntry = (AlbumLoader.AlbumEntry) intent.getSerializableExtra(BaseConstant.KEY_ALBUM);

        mBtnBack = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mBtnBack.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mGvAlbumImages = (GridView) findViewById(R.id.gv_album_images);

        mMultiChoice = getIntent().getBooleanExtra(BaseConstant.KEY_MULTI_CHOICE, true);
        // The query starts before the adapter exists, so mAdapter stays null until
        // DisplayAlbumImagesTask runs on the main thread.
        ThreadUtil.runBackground(new QueryAlbumImagesTask());
        if (!mMultiChoice) {
            // Hidden rather than removed, because single-choice mode still triggers it through
            // performClick.
            mBtnRight.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnRight) {
            // 选择完毕
            if (mAdapter == null) {
                setResult(RESULT_CANCELED);
                return;
            }
            List<AlbumLoader.ImageEntry> selectImages = mAdapter.getSelectImages();
            // Collects only the file paths, sized to the selection; for example two selected
            // images give a two-element path list under KEY_RESULT.
            ArrayList<String> result = new ArrayList<String>(selectImages.size());
            for (AlbumLoader.ImageEntry image : selectImages) {
                result.add(image.imagePath);
            }
            Intent intent = new Intent();
            intent.putExtra(BaseConstant.KEY_RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only set as the listener in single-choice mode; the adapter marks the tapped item before
        // the result is built from its selection.
        mAdapter.onItemClick(parent, view, position, id);
        // performClick runs the click listener even though the button is invisible, so the single
        // selection is returned and the activity finishes.
        mBtnRight.performClick();
    }

    /**
     * 查询图片线程。
     */
    class QueryAlbumImagesTask implements Runnable {
        @Override
        public void run() {
            List<AlbumLoader.ImageEntry> images = AlbumLoader.getInstance().getImageInAlbum(getApplicationContext(), mAlbumEntry == null ? 0 : mAlbumEntry.bucketId);
            // Moves the result to the main thread, because the grid and adapter must only be
            // touched there.
            ThreadUtil.runOnMainThread(new DisplayAlbumImagesTask(images));
        }
    }

    /**
     * 显示图片线程。
     */
    class DisplayAlbumImagesTask implements Runnable {
        private final List<AlbumLoader.ImageEntry> mAlbumList;

        DisplayAlbumImagesTask(List<AlbumLoader.ImageEntry> albumList) {
            this.mAlbumList = albumList;
        }

        @Override
        public void run() {
            mAdapter = new AlbumImagesAdapter(getApplicationContext(), mAlbumList);
            mGvAlbumImages.setAdapter(mAdapter);
            if (mMultiChoice) {
                // In multi-choice mode taps only toggle selection in the adapter; returning waits
                // for the right button.
                mGvAlbumImages.setOnItemClickListener(mAdapter);
            } else {
                mGvAlbumImages.setOnItemClickListener(CoChoiceAlbumImagesActivity.this);
            }

        }
    }

}
