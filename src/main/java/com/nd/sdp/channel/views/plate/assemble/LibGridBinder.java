/*
 * Binds one library resource to a grid card: a rounded white background, a cover image with a
 * type-based default, the title, resource count, source, and study and like counts. Study and like
 * counts above 10000 are shortened to a "w" form with one decimal. Tapping the card builds a
 * GoParam and tracking parameters from the item and the owning adapter's plate data. It then
 * reports a cell click to the adapter's page listener.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.utils.ChannelUtils;
import com.nd.sdp.channel.utils.ShapeUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.Map;

public class LibGridBinder extends ItemViewBinder<ChannelResItem, LibGridBinder.ViewHolder> {

    @NonNull
    @Override
    public LibGridBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_library_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LibGridBinder.ViewHolder holder, @NonNull ChannelResItem item) {
        // The background is rebuilt on every bind as a white shape with 8dp rounded corners.
        holder.itemView.setBackground(new ShapeUtils().setColorRes(R.color.el_channel_white_primary).setCornerRadiusDp(8).create());
        // The type's default cover serves both as the placeholder while loading and as the image
        // when loading fails.
        int coverRes = ChannelUtils.getCoverDefaultRes(item.getResourceType());
        EduPictureLoader.with(holder.itemView.getContext()).load(item.getCoverUrl())
                .placeHolder(coverRes)
                .placeError(coverRes)
                .into(holder.rivCover);

        holder.tvTitle.setText(item.getTitle());

        Map<String, Object> extra = item.getExtra();
        // The resource total is read from the extra map as a String; a missing or empty value is
        // shown as 1.
        String res_counts = (String) extra.get("activity_total_count");
        if (TextUtils.isEmpty(res_counts)) {
            res_counts = "1";
        }
        holder.tvResCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_res_count, res_counts));

        String source = (String) extra.get("source");
        // The source text is cleared when absent.
        if (source != null) {
            holder.tvSource.setText(source);
        } else {
            holder.tvSource.setText("");
        }

        // Values above 10000 are shown in units of 10000. For example, 12345 gives 12345/10000 =
        // 1, then 12345/1000 = 12, whose last digit gives "1.2w". 20000 gives "2w", and exactly
        // 10000 stays "10000".
        String view_total = String.valueOf(item.getUv());
        if (item.getUv() > 10000) {
            view_total = item.getUv() / 10000 + "";
            if (item.getUv() % 10000 > 0) {
                // The decimal is the last digit of value/1000, which is the thousands digit,
                // truncated rather than rounded: 10500 shows "1.0w" and 19999 shows "1.9w".
                String str = item.getUv() / 1000 + "";
                view_total += "." + str.substring(str.length() - 1) + "w";
            } else {
                view_total += "w";
            }
        }
        holder.tvStudyCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_study_count, view_total));

        String likeCount = String.valueOf(item.getLike());
        // Like counts use the same shortening as study counts, e.g. 25000 shows "2.5w".
        if (item.getLike() > 10000) {
            likeCount = item.getLike() / 10000 + "";
            if (item.getLike() % 10000 > 0) {
                String str = item.getLike() / 1000 + "";
                likeCount += "." + str.substring(str.length() - 1) + "w";
            } else {
                likeCount += "w";
            }
        }

        holder.tvLikeCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_like_count, likeCount));

        holder.itemView.setOnClickListener(v -> {
            if (TouchUtils.isFastClick()) return;
            //此处需要通过回调进行处理跳转
            GoParam goParam = new GoParam();
            goParam.setLibraryId(item.getLibraryId());
            goParam.setResourceType(item.getResourceType());
            goParam.setResourceId(item.getResourceId());

            // The module name falls back to an empty string when the plate has no display
            // settings.
            String modeName = getAdapter().getLibPlateData().getSetting().getDisplay()!=null?
                    getAdapter().getLibPlateData().getSetting().getDisplay().getTitle():"";

            Map<String, String> ap = BizPoint.collectContentClick(getAdapter().getChannelId(), "", getAdapter().getSiteCode(), modeName,
                    "contentList", getAdapter().getLibPlateData().getId(), item.getResourceType(), item.getResourceId(), item.getTitle(), "");

            // Reports the click to the owning adapter's page listener with the resource's GoParam
            // and the tracking map built above.
            getAdapter().getGoPageListener().onCellClick(2, 4, goParam,ap);
        });
    }


    /**
     * Looks up the card's subviews once per inflated view, so each bind only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageViewRadius rivCover;
        TextView tvStudyCount;
        TextView tvLikeCount;
        TextView tvTitle;
        TextView tvResCount;
        TextView tvSource;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvStudyCount = itemView.findViewById(R.id.tv_study_count);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvResCount = itemView.findViewById(R.id.tv_res_count);
            tvSource = itemView.findViewById(R.id.tv_source);
        }
    }

}
