/*
 * Lists the device's albums and opens the image picker for the one tapped. The album list is
 * loaded on a background thread and set on the list view on the main thread. When the image picker
 * returns RESULT_OK, this activity passes that result Intent through as its own result and
 * finishes. The caller therefore receives the image paths directly.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nd.cloud.base.BaseConstant;
import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.AlbumAdapter;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ThreadUtil;

import java.util.List;

/**
 * Project: BrameTra.
 * <p/>
 * 选择相册界面
 */
public class CoChoiceAlbumListActivity extends AbstractAppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request code that ties the image picker's reply to the relay branch in onActivityResult.
     */
    private static final int REQ_CODE_CHOICE_IMAGES = 1;
    private ListView mLvAlbums;

    private ImageButton mBtnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_album_list);
        mBtnBack = (ImageButton) findViewById(R.id.btn_left);
        mLvAlbums = (ListView) findViewById(R.id.lv_album_list);
        mLvAlbums.setOnItemClickListener(this);
        mBtnBack.setOnClickListener(this);

        ThreadUtil.runBackground(new QueryAlbumTask());
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The album is read from the row view's tag under R.id.data, not from the adapter
        // position.
        AlbumLoader.AlbumEntry albumEntry = (AlbumLoader.AlbumEntry) view.getTag(R.id.data);
        Intent intent = new Intent(this, CoChoiceAlbumImagesActivity.class);
        intent.putExtra(BaseConstant.KEY_ALBUM, albumEntry);
        // Passes the caller's multi-choice flag through with the same default of true, so both
        // screens agree on the mode.
        intent.putExtra(BaseConstant.KEY_MULTI_CHOICE, getIntent().getBooleanExtra(BaseConstant.KEY_MULTI_CHOICE, true));
        startActivityForResult(intent, REQ_CODE_CHOICE_IMAGES);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancel from the image picker leaves this list open and skips super.onActivityResult.
        if (resultCode != RESULT_OK) {
            // 返回错误，忽略
            return;
        }
        switch (requestCode) {
            // 选择图片界面返回
            case REQ_CODE_CHOICE_IMAGES:
                // Passes the image picker's Intent through unchanged, so KEY_RESULT holds the
                // chosen paths for the original caller.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询相册线程。
     */
    class QueryAlbumTask implements Runnable {
        @Override
        public void run() {
            List<AlbumLoader.AlbumEntry> albums = AlbumLoader.getInstance().getAlbums(getApplicationContext());
            // Adapter creation is posted to the main thread because the ListView must only be
            // changed there.
            ThreadUtil.runOnMainThread(new DisplayAlbumTask(albums));
        }
    }

    /**
     * 显示相册线程。
     */
    class DisplayAlbumTask implements Runnable {
        private final List<AlbumLoader.AlbumEntry> mAlbumList;

        DisplayAlbumTask(List<AlbumLoader.AlbumEntry> albumList) {
            this.mAlbumList = albumList;
        }

        @Override
        public void run() {
            AlbumAdapter adapter = new AlbumAdapter(getApplicationContext(), mAlbumList);
            mLvAlbums.setAdapter(adapter);
        }
    }

}
