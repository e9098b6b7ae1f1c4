/*
 * Binds one library resource card in a list: a cover image with a fallback picture chosen by
 * resource type, the title, the resource count, an optional source label, and study and like
 * counts shortened to a "w" unit. Tapping the card opens the resource through the owning adapter's
 * page listener and sends a content-click tracking record. The adapter supplies the channel id,
 * site code, plate data and listener at click time, not at bind time.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.utils.ChannelUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.Map;

public class LibraryBinder extends ItemViewBinder<ChannelResItem, LibraryBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_library_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChannelResItem item) {
        // The same default picture serves as placeholder while loading and as the image when
        // loading fails.
        int defaultCoverRes = ChannelUtils.getCoverDefaultRes(item.getResourceType());
        EduPictureLoader.with(holder.itemView.getContext())
                .load(item.getCoverUrl())
                .placeHolder(defaultCoverRes)
                .placeError(defaultCoverRes)
                .into(holder.rivCover);

        holder.tvTitle.setText(item.getTitle());

        Map<String, Object> extra = item.getExtra();
        // The count is read from the free-form extra map as a String, and a missing or empty value
        // is shown as "1".
        String resCount = (String) extra.get("activity_total_count");
        if (TextUtils.isEmpty(resCount)) {
            resCount = "1";
        }
        holder.tvResCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_res_count, resCount));

        String source = (String) extra.get("source");
        // The flag icon and source text are shown or hidden together, so the icon never appears
        // without a label.
        if (!TextUtils.isEmpty(source)) {
            holder.ivSourceFlag.setVisibility(View.VISIBLE);
            holder.tvSource.setVisibility(View.VISIBLE);
            holder.tvSource.setText(source);
        } else {
            holder.ivSourceFlag.setVisibility(View.GONE);
            holder.tvSource.setVisibility(View.GONE);
        }

        // 超过一万时以 w 为单位显示，保留一位小数
        String studyCount = String.valueOf(item.getUv());
        // Only values strictly above 10,000 are shortened, so exactly 10000 shows as "10000". For
        // uv 12345 the whole part is 12345/10000 = 1 and the remainder is non-zero. The decimal is
        // the last digit of 12345/1000 = 12, giving "1.2w". The digit is cut off, not rounded. For
        // uv 20000 the remainder is zero, giving "2w".
        if (item.getUv() > 10_000) {
            studyCount = String.valueOf(item.getUv() / 10_000);
            if (item.getUv() % 10_000 > 0) {
                String tempStr = String.valueOf(item.getUv() / 1000);
                studyCount += "." + tempStr.substring(tempStr.length() - 1) + "w";
            } else {
                studyCount += "w";
            }
        }
        holder.tvStudyCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_study_count, studyCount));

        String likeCount = String.valueOf(item.getLike());
        // Like counts use the same shortening as study counts, so 15800 becomes "1.5w".
        if (item.getLike() > 10_000) {
            likeCount = String.valueOf(item.getLike() / 10_000);
            if (item.getLike() % 10_000 > 0) {
                String tempStr = String.valueOf(item.getLike() / 1000);
                likeCount += "." + tempStr.substring(tempStr.length() - 1) + "w";
            } else {
                likeCount += "w";
            }
        }
        holder.tvLikeCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_like_count, likeCount));

        holder.itemView.setOnClickListener(v -> {
            // Rapid repeated taps are dropped, so one gesture opens the page only once.
            if (TouchUtils.isFastClick()) {
                return;
            }
            GoParam param = new GoParam();
            param.setLibraryId(item.getLibraryId());
            param.setResourceType(item.getResourceType());
            param.setResourceId(item.getResourceId());

            // The plate's display title becomes the tracking source, or an empty string when the
            // plate setting has no display block.
            String source1 = getAdapter().getLibPlateData().getSetting().getDisplay() != null ? getAdapter().getLibPlateData().getSetting().getDisplay().getTitle() : "";
            Map<String, String> valueMap = BizPoint.collectContentClick(getAdapter().getChannelId(), "", getAdapter().getSiteCode()
                    , source1, "contentList", getAdapter().getLibPlateData().getId()
                    , item.getResourceType(), item.getResourceId(), item.getTitle(), "");
            // The navigation parameters and the collected tracking values are handed together to
            // the adapter's go-page listener.
            getAdapter().getGoPageListener().onCellClick(2, 4, param, valueMap);
        });
    }

    /**
     * Caches the card's child views once per inflated layout so each bind only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;

        TextView tvTitle;

        ImageView ivSourceFlag;

        TextView tvSource;

        TextView tvStudyCount;

        TextView tvLikeCount;

        TextView tvResCount;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivSourceFlag = itemView.findViewById(R.id.iv_source_flag);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvStudyCount = itemView.findViewById(R.id.tv_study_count);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvResCount = itemView.findViewById(R.id.tv_res_count);
        }
    }
}
