/*
 * Lists photo albums (CofAtlas) as cards showing a cover, an image count, and the uploader's
 * avatar, name and department. Tapping a card opens a full-screen gallery pager. While the gallery
 * is open, mGalleryPager and mCurrentAtlas hold the shown album. The save, delete and page-change
 * handlers map the pager's current index onto that album's dentry id list, so the gallery data and
 * that list must stay in the same order. Save, delete and long-press edit are delegated to
 * ImageExtOptionsListener. After a delete succeeds, the caller calls update(String) to drop the
 * image from both the pager and the card, and exitImage closes the gallery.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AtlasAdapter extends RecyclerView.Adapter<AtlasAdapter.AtlasItemViewHolder> {
    public static final int LOADING = 1; // 正在加载
    public static final int LOADING_COMPLETE = 2; // 加载完成
    public static final int LOADING_END = 3; // 加载到底

    //当前的加载状态，默认为加载完成
    private int mLoadState = LOADING_COMPLETE;

    private Context mContext;
    private GalleryPager mGalleryPager;
    private TextView mTvIndex;
    private ImageExtOptionsListener mOptionsListener;

    /**
     * Holds the album shown in the open gallery. showImage sets it and exitImage clears it; save,
     * delete and update(String) return early while it is null.
     */
    private CofAtlas mCurrentAtlas;

    private List<CofAtlas> mAtlasList = new ArrayList<>();

    public void setOptionsListener(ImageExtOptionsListener listener){
        mOptionsListener = listener;
    }

    @Override
    public AtlasItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new AtlasItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_item_atlas, parent, false));
    }

    @Override
    public void onBindViewHolder(AtlasItemViewHolder holder, int position) {
        CofAtlas atlas = mAtlasList.get(position);

        List<String> dentryIds = atlas.getDentryIdList();
        // An empty or missing id list falls back to the default cover and hides the count badge.
        if(dentryIds == null || dentryIds.isEmpty()) {
            ImageUtil.displayImageByDentryId("", holder.ivAtlasImage, CSHelper.CS_IMAGE_SIZE.SIZE_320);//使用默认图
            holder.tvCount.setVisibility(View.GONE);
        } else {
            // The badge appears only for more than one image: 3 ids show the count text for 3,
            // while a single id shows none. The first id is the cover either way.
            if(dentryIds.size() > 1){
                holder.tvCount.setText(mContext.getString(R.string.act_atlas_image_count, atlas.getDentryIdList().size()));
                holder.tvCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
            ImageUtil.displayImageByDentryId(dentryIds.get(0), holder.ivAtlasImage, CSHelper.CS_IMAGE_SIZE.SIZE_320);
        }

        ImageUtil.displayAvatar(holder.ivAvatar, atlas.getUid());
        holder.tvName.setText(atlas.getShowNickName());
        if(StringUtil.isEmpty(atlas.getDeptName())){
            holder.tvDept.setVisibility(View.GONE);
        } else {
            holder.tvDept.setVisibility(View.VISIBLE);
            holder.tvDept.setText(atlas.getDeptName());
        }

        holder.itemView.setOnClickListener(v -> {
            showImage(atlas);
        });

        holder.itemView.setOnLongClickListener(v -> {
            if(mOptionsListener != null){
                mOptionsListener.editAtlas(atlas);
            }
            return false;
        });
    }

    private void showImage(CofAtlas atlas){
        // The gallery is started with an Activity, so with any other Context the tap does nothing.
        if(!(mContext instanceof Activity)) {
            return;
        }

        // Recorded before the pager starts so the save, delete and page-change handlers below know
        // which album's ids to index.
        mCurrentAtlas = atlas;
        List<GalleryData> galleryImages = createGalleryImages(atlas);

        // 自定义底部View
        View view = LayoutInflater.from(mContext).inflate(R.layout.act_layout_image_page_ext_view, null);
        // Each image carries a 320 thumbnail URL and a 960 full-size URL. A single tap toggles the
        // custom bottom view rather than acting on the image.
        mGalleryPager = Gallery.with(((Activity) mContext))
                .data(galleryImages)
                .immersive(false)
                .loader(Loader.with(mContext)
                        .gesture(GestureListenerOptions.singleTap((galleryView, data, position) -> {
                            // 点击时切换显示
                            showDetail(view);
                        })))
                .start(); // return GalleryPager

        mGalleryPager.addExtView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mGalleryPager.findViewById(R.id.tv_image_page_save).setOnClickListener(v -> {
            saveImage();
        });

        // Delete is offered only when the album's uploader uid equals the current user's;
        // otherwise the button is hidden and gets no listener.
        if(atlas.getUid() != ActUserUtil.getUid()){
            mGalleryPager.findViewById(R.id.iv_image_page_delete).setVisibility(View.GONE);
        } else {
            mGalleryPager.findViewById(R.id.iv_image_page_delete).setOnClickListener(v -> {
                deleteImage();
            });
        }


        mGalleryPager.findViewById(R.id.iv_image_page_back).setOnClickListener(v -> {
            exitImage();
        });

        mTvIndex = (TextView) mGalleryPager.findViewById(R.id.tv_index_count);
        // The index label is 1-based: pager item 0 of 4 images reads as position 1 of 4.
        setIndex(mGalleryPager.getCurrentItem()+1, galleryImages.size());

        mGalleryPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The count is read from mCurrentAtlas rather than the initial list size, so it
                // reflects deletions made through update(String).
                setIndex(mGalleryPager.getCurrentItem()+1, mCurrentAtlas.getDentryIdList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 生成图片浏览数据对象
     * @param atlas
     * @return
     */
    private List<GalleryData> createGalleryImages(final CofAtlas atlas){
        // Builds one entry per dentry id in list order, which is what lets pager index i map back
        // to getDentryIdList().get(i).
        List<GalleryData> list = new ArrayList<>(atlas.getDentryIdList().size());
        for(String id : atlas.getDentryIdList()){
            list.add(GalleryImage.newImage(getImageThumbUrl(id), getImageUrl(id)));
        }
        return list;
    }

    private Uri getImageUrl(String dentryId){
        return Uri.parse(ImageUtil.getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_960));
    }

    private Uri getImageThumbUrl(String dentryId){
        return Uri.parse(ImageUtil.getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_320));
    }

    private void saveImage(){
        if(mGalleryPager == null || mCurrentAtlas == null || mOptionsListener == null) {
            return;
        }
        int pos = mGalleryPager.getCurrentItem();
        // The pager position doubles as an index into the album's id list; this holds because both
        // lists are built and trimmed in the same order.
        String dentryId = mCurrentAtlas.getDentryIdList().get(pos);
        mOptionsListener.saveImage(dentryId);
    }

    private void deleteImage(){
        if(mGalleryPager == null || mCurrentAtlas == null || mOptionsListener == null) {
            return;
        }
        int pos = mGalleryPager.getCurrentItem();
        String dentryId = mCurrentAtlas.getDentryIdList().get(pos);
        mOptionsListener.deleteImage(mCurrentAtlas, dentryId);
    }

    /**
     * 退出预览模式
     */
    public void exitImage(){
        if(mGalleryPager == null) {
            return;
        }
        mCurrentAtlas = null;
        mGalleryPager.exit();
    }

    /**
     * 预览时，删除成功更新图集
     * @param dentryId
     */
    public void update(String dentryId){
        if(mGalleryPager == null || mCurrentAtlas == null) {
            return;
        }

        List<GalleryData> list = mGalleryPager.getData();
        Iterator<GalleryData> iterator = list.iterator();
        // pos is raised before each comparison, so after a match it is the 1-based position of the
        // removed image. For example, deleting the 3rd of 5 leaves pos at 3 and the label at 3 of
        // 4. With no match, pos ends at the list size.
        int pos = 0;
        while (iterator.hasNext()){
            GalleryData galleryData = iterator.next();
            pos ++;//当前操作的索引+1

            if(galleryData instanceof GalleryImage){
                // Each entry is compared against the full-size URL built for the deleted id, the
                // same kind of URL createGalleryImages passed as each image's second URL.
                Uri uri = getImageUrl(dentryId);
                if(((GalleryImage) galleryData).uri.equals(uri)){
                    iterator.remove();//删除数据

                    // The id is also removed from the album object itself, so the pager count,
                    // later index lookups and the card's cover and badge all agree.
                    mCurrentAtlas.getDentryIdList().remove(dentryId);
                    break;
                }
            }
        }
        setIndex(pos, mCurrentAtlas.getDentryIdList().size());
        mGalleryPager.notifyDataSetChanged();

        // Finds the card by album id and refreshes only that row, so its cover and count reflect
        // the removal.
        for(int i=0; i< mAtlasList.size(); i++){
            CofAtlas atlas = mAtlasList.get(i);
            if(atlas.getAtlasId().equals(mCurrentAtlas.getAtlasId())){
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 更新图集缩略图
     * @param atlas
     */
    public void update(CofAtlas atlas){
        // Replaces the first card with a matching album id; an album that is not in the list is
        // ignored.
        for(int i=0; i< mAtlasList.size(); i++){
            CofAtlas temp = mAtlasList.get(i);
            if(temp.getAtlasId().equals(atlas.getAtlasId())){
                mAtlasList.set(i, atlas);
                notifyItemChanged(i);
                break;
            }
        }
    }

    private void showDetail(View view){
        if(view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示当前浏览时的状态
     * @param count
     */
    private void setIndex(int pos, int count){
        // Uses mTvIndex, which is set in showImage, so it only works once a gallery has been
        // opened.
        mTvIndex.setText(mContext.getResources().getString(R.string.act_atlas_image_index_count, pos, count));
    }

    /**
     * 添加图集
     * @param atlasList
     */
    public void addAtlasList(List<CofAtlas> atlasList){
        // An empty list gets a full refresh. Otherwise the new items are announced as a range at
        // the old end: 10 existing plus 5 new inserts positions 10 to 14.
        if(mAtlasList.isEmpty()) {
            mAtlasList.addAll(atlasList);
            notifyDataSetChanged();
        } else {
            mAtlasList.addAll(atlasList);
            notifyItemRangeInserted(mAtlasList.size() - atlasList.size(), atlasList.size());
        }
    }

    /**
     * 添加图集
     * @param atlas
     */
    public void addAtlas(CofAtlas atlas){
        // New albums go to the top of the list and are announced at position 0.
        mAtlasList.add(0, atlas);
        notifyItemInserted(0);
    }

    public List<CofAtlas> getAtlasList(){
        // Returns the adapter's own list rather than a copy, so changes made through it bypass the
        // notify calls.
        return mAtlasList;
    }

    public void clearAtlasList(){
        // No notify is sent here; a following addAtlasList sees the empty list and issues a full
        // refresh.
        mAtlasList.clear();
    }

    /**
     * 设置加载状态
     * @param state
     */
    public void setLoadState(int state){
        mLoadState = state;
    }

    public int getLoadState(){
        return mLoadState;
    }

    @Override
    public int getItemCount() {
        return mAtlasList.size();
    }


    class AtlasItemViewHolder extends RecyclerView.ViewHolder{
        ImageView ivAtlasImage;
        TextView tvCount;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvDept;

        AtlasItemViewHolder(View itemView) {
            super(itemView);

            ivAtlasImage = (ImageView) itemView.findViewById(R.id.iv_atlas_image);
            tvCount = (TextView) itemView.findViewById(R.id.tv_image_count);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
        }
    }

    /**
     * 图集操作回调
     */
    public interface ImageExtOptionsListener{
        void saveImage(String dentryId);
        void deleteImage(CofAtlas atlas, String dentryId);
        void editAtlas(CofAtlas atlas);
    }
}
