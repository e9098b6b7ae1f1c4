package com.nd.module_im.im.chatImage;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The pictures of a chat: the picture messages of the conversation (extra CONVERSATION_ID) that the device keeps,
 * newest first, in a grid that shows from the extra POSITION; "No pictures yet" where there is none.
 */
public class ChatImageListActivity extends BaseIMCompatActivity {
    public static final String CONVERSATION_ID = "conversation_id";
    static final String POSITION = "position";
    private static final int PAGE_SIZE = 50;

    private final List<ImageBody> mPictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_image_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_image_list_title);
        final RecyclerView grid = (RecyclerView) findViewById(R.id.rv_chat_images);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new PictureAdapter());
        final String conversationId = getIntent().getStringExtra(CONVERSATION_ID);
        Observable.fromCallable(() -> pictures(conversationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<ImageBody>>bindToLifecycle())
                .subscribe(pictures -> {
                    mPictures.addAll(pictures);
                    grid.getAdapter().notifyDataSetChanged();
                    findViewById(R.id.tv_chat_images_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
                    grid.scrollToPosition(Math.min(getIntent().getIntExtra(POSITION, 0), Math.max(0, pictures.size() - 1)));
                }, Throwable::printStackTrace);
    }

    /** The pictures of the conversation's messages, newest first (a page of messages at a time). */
    private static List<ImageBody> pictures(String conversationId) {
        List<ImageBody> pictures = new ArrayList<>();
        IIMConversation conversation = CoreSdkImpl.getConversationService().getConversation(conversationId);
        if (conversation == null) {
            return pictures;
        }
        IMessage last = null;
        List<IMessage> page;
        do {
            page = conversation.getEarlierMessages(last, PAGE_SIZE);
            for (IMessage message : page) {
                if (message.getBody() instanceof ImageBody) {
                    pictures.add((ImageBody) message.getBody());
                }
                last = message;
            }
        } while (page.size() == PAGE_SIZE);
        return pictures;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView picture = new ImageView(parent.getContext());
            int size = parent.getResources().getDimensionPixelSize(R.dimen.im_chat_image_list_cell);
            picture.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setContentDescription(parent.getContext().getString(R.string.im_chat_picture));
            return new RecyclerView.ViewHolder(picture) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatItemView_Picture.showPicture(mPictures.get(position), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return mPictures.size();
        }
    }
}
