/*
 * Feeds a list of album entries to a list view, one row per album showing its cover thumbnail,
 * name and image count. Rows are recycled through a ViewHolder kept in the row's R.id.holder tag.
 * Each row also carries its entry under R.id.data, so click handlers can read the album back from
 * the view. A null list shows as empty.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.util.AlbumLoader;
import com.nd.cloud.base.util.ImagesLoader;

import java.util.List;

/**
 * 相册列表适配器
 *
 */
public class AlbumAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 数据源
	 */
	private List<AlbumLoader.AlbumEntry> mDataSource;

	public AlbumAdapter(Context context, List<AlbumLoader.AlbumEntry> datasource) {
		mContext = context;
		mDataSource = datasource;
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public AlbumLoader.AlbumEntry getItem(int position) {
		// Unlike getCount there is no null check; the list view only asks for positions below
		// getCount.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.co_base_item_album_list,null);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.count = (TextView) convertView.findViewById(R.id.tv_album_count);

			convertView.setTag(R.id.holder, holder);
		}else {
			holder = (ViewHolder) convertView.getTag(R.id.holder);
		}

		AlbumLoader.AlbumEntry entry = getItem(position);

		holder.name.setText(entry.name);
		holder.count.setText(String.valueOf(entry.count));
		ImagesLoader.getInstance(mContext).displayImage("file://"+ entry.thumbnails(), holder.image);
		// Set on every bind, not only on inflation, because a recycled row may now show a
		// different album.
		convertView.setTag(R.id.data, entry);
		return convertView;
	}

	static class ViewHolder {
		/**
		 * 封面
		 */
		ImageView image;

		/**
		 * 相册名称
		 */
		TextView name;

		/**
		 * 图片数量
		 */
		TextView count;
	}
}
