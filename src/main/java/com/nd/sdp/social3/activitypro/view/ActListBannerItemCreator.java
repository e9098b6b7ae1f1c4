package com.nd.sdp.social3.activitypro.view;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.banner.adapter.DefaultNdBannerItemCreator;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This builds banner pages from BannerEntity, with images loaded by dentry id.
 */
public class ActListBannerItemCreator extends DefaultNdBannerItemCreator {

    private LayoutInflater mLayoutInflater;
    private List<BannerEntity> mBannerEntityList;
    private List<Uri> mUriList;

    public ActListBannerItemCreator(List<BannerEntity> bannerEntityList) {
        // A null list leaves both lists null, so getCount returns 0 and getUri returns null.
        if (bannerEntityList == null) {
            return;
        }
        mBannerEntityList = bannerEntityList;
        // Entities without a photo or a resolvable URL get a null Uri, so Uri indexes
        // match entity positions.
        mUriList = new ArrayList<>(mBannerEntityList.size());
        for (BannerEntity entity : mBannerEntityList) {
            Uri uri = null;
            String dentryId = entity.getPhoto();
            if (!StringUtil.isEmpty(dentryId)) {
                String url = ImageUtil.getImageUrl(dentryId);
                if (!StringUtil.isEmpty(url)) {
                    uri = Uri.parse(url);
                }
            }
            mUriList.add(uri);
        }
    }

    @Override
    public Uri getUri(int position) {
        if (mUriList != null) {
            return mUriList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mBannerEntityList == null) {
            return 0;
        }
        // The count follows the entity list, not the Uri list.
        return mBannerEntityList.size();
    }

    @Override
    public View getItem(ViewGroup container, int position) {
        // The inflater is created from the first container's context and then reused.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(container.getContext());
        }
        // A new view is inflated on every call, and nothing is recycled.
        View view = mLayoutInflater.inflate(R.layout.act_layout_list_banner_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_list_banner_item_image);
        TextView title = (TextView) view.findViewById(R.id.tv_list_banner_item_title);
        BannerEntity item = mBannerEntityList.get(position);
        // A null entity yields the bare layout with no image or title.
        if (item == null) {
            return view;
        }
        //根据dentryId加载图片
        ImageUtil.displayImageByDentryId(mBannerEntityList.get(position).getPhoto(), image, CSHelper.CS_IMAGE_SIZE.SIZE_480);
        title.setText(mBannerEntityList.get(position).getTitle());
        return view;
    }
}
