/*
 * Shows a grid of attached images plus an optional trailing add cell. An entry with a resource id
 * counts as remote and is loaded from an HTTP URL; one without counts as local and is loaded from
 * its Uri or file path. The add methods rebuild the list, keeping entries that have a resource id
 * or type and replacing the purely local ones. The getter methods split the list by those same
 * fields. setDatas and the add methods do not call notifyDataSetChanged, so callers must refresh
 * the view themselves.
 */
package com.nd.hy.android.sdp.qa.view.adapter.picture;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;
import com.nd.sdp.star.starmodule.image.RoundTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建问题和回复问题
 * 图片适配器
 */
public abstract class CreateQuestionPicGridBaseAdapter extends BaseAdapter {
    /**
     * The item width and height are set by resetItemWidth and applied to every cell in getView.
     */
    protected int itemWidth;
    protected int itemHeight;
    protected Context mContext;
    /**
     * This list can be null: it is nulled when the last image is deleted, and getCount treats null
     * separately.
     */
    private List<AttachImageUrl> mDatas;
    private boolean editable;//是否允许编辑状态

    private boolean alwaysShowAddButton;//无论如何都显示添加按钮

    public CreateQuestionPicGridBaseAdapter(Context context, int itemWidth, List<AttachImageUrl> pics, int mColumns, boolean editable) {
        // 防止为null 复制一份
        this.mDatas = CheckUtil.checkAndCopyList(pics);
        this.mContext = context;
        this.editable = editable;
        // This has to run after mContext is assigned, because the single-column branch converts dp
        // to px with it.
        resetItemWidth(itemWidth, mColumns);
    }

    /**
     * This only affects getCount when the list is null.
     */
    public void setAlwaysShowAddButton(boolean alwaysShowAddButton) {
        this.alwaysShowAddButton = alwaysShowAddButton;
    }

    @Override
    public int getCount() {
        // A null list shows one add cell only if alwaysShowAddButton is set. Below nine images,
        // editable adds an add cell: 3 images give 4 cells, while 9 images give 9 cells and no add
        // cell.
        if (mDatas == null) {
            return alwaysShowAddButton ? 1 : 0;
        } else if (mDatas.size() < 9) {
            return mDatas.size() + (editable ? 1 : 0);
        } else {
            return mDatas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The position must be an image cell, below the list size; the add cell has no entry.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views reuse the holder stored in their tag, so the lookups happen only once per
        // inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_image_delete);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_image_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 动态设置ImageView的大小
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // The size is reapplied on every bind so a recycled view takes the current dimensions
        // after resetItemWidth.
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        convertView.setLayoutParams(layoutParams);

        if (mDatas != null && position < mDatas.size()) {
            AttachImageUrl bean = mDatas.get(position);
            // A local image loads from its Uri when present, otherwise from a File built on its
            // path. It is rounded by getRadiusDp.
            if (TextUtils.isEmpty(bean.getResourceId())) {
                Glide
                        .with(mContext)
                        .load(bean.getUri() == null ? new File(bean.getResourcePath()) : bean.getUri())
                        .centerCrop()
                        .crossFade()
                        .transform(new RoundTransformation(mContext, getRadiusDp()))
                        .into(holder.imageView);
            } else {
                // A remote image gets a placeholder and no rounding transform.
                String imageUrl = ImageUtil.wrapImageUrl2Http(mDatas.get(position).getResourcePath());
                Glide
                        .with(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.ele_qa_ic_default)
                        .centerCrop()
                        .crossFade()
                        .into(holder.imageView);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the delete icon's space, so the cell layout stays
            // the same.
            holder.iv_delete.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
            holder.iv_add.setVisibility(View.GONE);

        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            // The add cell is announced to accessibility services as a button.
            AccessibilityUtils.changeAccessibilityType(holder.iv_add, Button.class.getName());
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind, capturing this cell's current position.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 添加判断，以防出现下标越界异常
                if (mDatas != null && mDatas.size() > position) {
                    // Removal is bounds-checked against the list size. Emptying the list sets it
                    // to null, so an editable grid that loses its last image counts 0 cells unless
                    // alwaysShowAddButton is set.
                    mDatas.remove(position);
                    if (mDatas.size() == 0) {
                        mDatas = null;
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public ImageView imageView;
        public ImageView iv_delete;
        public ImageView iv_add;
    }

    abstract protected int getLayoutId();

    /**
     * The list is replaced without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setDatas(List<AttachImageUrl> datas) {
        mDatas = CheckUtil.checkAndCopyList(datas);
    }

    /**
     * This returns the adapter's own list, not a copy, and it may be null.
     */
    public List<AttachImageUrl> getDatas() {
        return mDatas;
    }

    /**
     * 外部添加了图片, 重新添加到列表中
     */
    public void addNativePics(PhotoPickerResult result) {
        // Purely local entries, with neither a resource id nor a type, are dropped. The picker
        // result therefore replaces the previous local picks instead of adding to them.
        List<AttachImageUrl> tmpList = new ArrayList<>();
        if (mDatas != null) {
            for (AttachImageUrl attachImageUrl : mDatas) {
                if (!TextUtils.isEmpty(attachImageUrl.getResourceId()) || !TextUtils.isEmpty(attachImageUrl.getResourceType())) {
                    tmpList.add(attachImageUrl);
                }
            }
        }
        if (result != null && result.getUriList() != null && result.getPathList() != null) {
            List<Uri> uriList = result.getUriList();
            List<String> pathList = result.getPathList();
            // Uris and paths are paired by index. If the two lists differ in size, nothing is
            // appended.
            if (uriList.size() == pathList.size()) {
                for (int i = 0; i < result.getUriList().size(); i++) {
                    tmpList.add(new AttachImageUrl(uriList.get(i), pathList.get(i)));
                }
            }
        }
        // The list becomes non-null even when it is empty, so an editable grid then counts one add
        // cell.
        mDatas = tmpList;
    }

    /**
     * 外部添加了图片, 重新添加到列表中
     */
    public void addNativePicUrls(List<String> urls) {
        // Entries are kept and dropped the same way as in addNativePics, and each URL is appended
        // as a new entry.
        List<AttachImageUrl> tmpList = new ArrayList<>();
        if (mDatas != null) {
            for (AttachImageUrl bean : mDatas) {
                if (!TextUtils.isEmpty(bean.getResourceId()) || !TextUtils.isEmpty(bean.getResourceType())) {
                    tmpList.add(bean);
                }
            }
        }
        if (urls != null) {
            for (String url : urls) {
                AttachImageUrl bean = new AttachImageUrl("", url);
                tmpList.add(bean);
            }
        }
        mDatas = tmpList;
    }

    /**
     * 返回本地图片路径列表
     */
    public List<String> getNativePicUrls() {
        // This collects the paths of every entry without a resource id, including those that have
        // a resource type.
        List<String> list = new ArrayList<>();
        if (mDatas != null) {
            for (AttachImageUrl bean : mDatas) {
                if (TextUtils.isEmpty(bean.getResourceId())) {
                    list.add(bean.getResourcePath());
                }
            }
        }
        return list;
    }

    /**
     * 返回网络图片列表
     */
    public List<AttachImageUrl> getNetWorkPicUrls() {
        // Only entries with a resource id are returned, as the same objects held by the adapter.
        List<AttachImageUrl> list = new ArrayList<>();
        if (mDatas != null) {
            for (AttachImageUrl bean : mDatas) {
                if (!TextUtils.isEmpty(bean.getResourceId())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
    /**
     * 返回本地图片列表，这些图片需要重新从组件获取图片的resourceID
     */
    public List<AttachImageUrl> getCmpLocalPicUrls() {
        // This returns entries with no resource id but a resource type, which is a subset of what
        // getNativePicUrls covers.
        List<AttachImageUrl> list = new ArrayList<>();
        if (mDatas != null) {
            for (AttachImageUrl bean : mDatas) {
                if (TextUtils.isEmpty(bean.getResourceId()) && !TextUtils.isEmpty(bean.getResourceType())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public void resetItemWidth(int itemWidth, int mColumns) {
        // 一列有一列的分配格式，多列有多列的分配格式
        if(Math.max(mColumns, 1) == 1){
            this.itemWidth = itemWidth;
            this.itemHeight = DimenUtils.dip2px(mContext, 200);
        }else{
            this.itemWidth = itemWidth;
            this.itemHeight = itemWidth;
        }
    }

    /**
     * 图片圆角度数
     */
    protected int getRadiusDp() {
        // Subclasses override this to round local images; remote images ignore it.
        return 0;
    }

}
