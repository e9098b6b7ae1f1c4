/*
 * Shows an album's images as a grid of square thumbnails, four per row, and keeps a multi-select
 * list of them. The adapter is also the grid's item-click listener. onItemClick reads the entry
 * and holder that getView stored in the tapped view's tags, toggles the entry in mSelectItems and
 * sets its check mark at once. getView restores check marks from the same list whenever views are
 * recycled. getSelectImages hands out that live list itself.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.ImagesLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片适配器
 *
 */
public class AlbumImagesAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	/**
	 * 图片边间距
	 */
	private static final int ITEM_MARGIN_DP = 1;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 数据源
	 */
	private List<AlbumLoader.ImageEntry> mDataSource;

	/**
	 * Selected entries in tap order; contains and remove compare entries with equals.
	 */
	private List<AlbumLoader.ImageEntry> mSelectItems = new ArrayList<>();

	/**
	 * Side length of each square thumbnail in pixels, fixed at construction.
	 */
	private int mItemSize;

	public AlbumImagesAdapter(Context context, List<AlbumLoader.ImageEntry> entries) {
		mContext = context;
		mDataSource = entries;

		// 动态计算图片大小（每行4张，5个边间距）
		float width = context.getResources().getDisplayMetrics().widthPixels;
		// Five gaps surround four columns. For example, with a 1080 px wide screen and dp2px
		// returning 3, the width is 1080 - 15 = 1065, and 1065 / 4 = 266.25 is cut to 266.
		width -= BaseUtil.dp2px(context, ITEM_MARGIN_DP) * 5.0f;
		mItemSize = (int) (width / 4.0f);
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public AlbumLoader.ImageEntry getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.co_base_item_album_images,null);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);
			// Set only on inflation; recycled views keep the size because mItemSize never changes.
			holder.image.getLayoutParams().width = mItemSize;
			holder.image.getLayoutParams().height = mItemSize;

			// Disabled so the check box does not react to touches itself; its state comes only
			// from onItemClick and getView.
			holder.checked.setEnabled(false);

			convertView.setTag(R.id.holder, holder);
		}else {
			holder = (ViewHolder) convertView.getTag(R.id.holder);
		}

		AlbumLoader.ImageEntry entry = getItem(position);

		ImagesLoader.getInstance(mContext).displayImage("file://"+ entry.thumbnails(), holder.image);
		convertView.setTag(R.id.data, entry);
		holder.checked.setTag(R.id.data, entry);
        // A recycled view may have shown another entry, so the mark is recomputed from the
        // selection list on every bind.
        holder.checked.setChecked(mSelectItems.contains(entry));
        return convertView;
    }

	public List<AlbumLoader.ImageEntry> getSelectImages() {
		return mSelectItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Depends on getView having stored both tags on this item view.
		AlbumLoader.ImageEntry entry = (AlbumLoader.ImageEntry) view.getTag(R.id.data);
		ViewHolder holder = (ViewHolder) view.getTag(R.id.holder);
		if (mSelectItems.contains(entry)) {
			mSelectItems.remove(entry);
			holder.checked.setChecked(false);
		}else {
			mSelectItems.add(entry);
			holder.checked.setChecked(true);
		}
		// Redraws the check mark straight away instead of waiting for a full rebind.
		holder.checked.invalidate();
	}

	private CompoundButton.OnCheckedChangeListener mOnCheckChangedListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	};

	static class ViewHolder {
		/**
		 * 图片
		 */
		ImageView image;

		/**
		 * 选中状态
		 */
		CheckedTextView checked;
    }
}
