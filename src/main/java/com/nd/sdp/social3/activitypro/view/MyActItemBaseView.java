/*
 * Row view for the user's own activity list. It inflates its layout into itself and binds an
 * ActivityEntity in one of two ways. setActivityEntity renders a published activity directly.
 * setDraft handles unset fields by showing placeholder text for an empty name, a non-positive
 * begin or end time, or a null mode. Both pass the mode and address to
 * ViewBinder.bindModeAndAddress, together with the two address icons loaded when the view is
 * created.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

/**
 * 我的活动列表项布局
 */
public class MyActItemBaseView extends ConstraintLayout {

    private RoundImageView ivPoster;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvOnline;
    private TextView tvAddress;

    /**
     * Field initializers run before the constructor body, so both icons are loaded once per view.
     * The normal and grey icons are passed together so the binder can pick between them.
     */
    private Drawable dAddress = this.getResources().getDrawable(R.drawable.act_icon_address);
    private Drawable dAddressGrey = this.getResources().getDrawable(R.drawable.act_icon_address_gray);

    public MyActItemBaseView(Context context) {
        this(context, null);
    }

    public MyActItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once per view.
     */
    public MyActItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        // Inflated with this as root, so the children attach directly to this ConstraintLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.act_item_mine_base, this);

        ivPoster = (RoundImageView) findViewById(R.id.iv_list_item_poster);
        tvTitle = (TextView) findViewById(R.id.tv_list_item_title);
        tvTime = (TextView) findViewById(R.id.tv_list_item_time);
        tvAddress = (TextView) findViewById(R.id.tv_list_item_address);
        tvOnline = (TextView) findViewById(R.id.tv_list_item_online);
    }

    /**
     * Unlike setDraft, this method does not check for a null entity.
     */
    public void setActivityEntity(ActivityEntity entity) {

        ImageUtil.displayImageByDentryId(entity.getPoster(), ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        tvTitle.setText(entity.getName());
        // Both times use the two-digit-year pattern and fill the start and end slots of
        // act_list_item_time.
        String startDateTime = TimeUtil.getDataTime(entity.getBeginTime(), "yy-MM-dd HH:mm");
        String endDateTime = TimeUtil.getDataTime(entity.getEndTime(), "yy-MM-dd HH:mm");
        tvTime.setText(this.getResources().getString(R.string.act_list_item_time, startDateTime, endDateTime));

        bindModeAndAddress(entity);
    }

    /**
     * 设置草稿的Entity
     */
    public void setDraft(ActivityEntity entity) {
        if (entity == null) {
            return;
        }

        ImageUtil.displayImageByDentryId(entity.getPoster(), ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        if (StringUtil.isEmpty(entity.getName())) {
            tvTitle.setText(this.getResources().getString(R.string.act_draft_value_empty));
        } else {
            tvTitle.setText(entity.getName());
        }

        String startDateTime;
        // In a draft, a zero or negative time means unset, so a placeholder replaces the formatted
        // date.
        if (entity.getBeginTime() <= 0) {
            startDateTime = this.getResources().getString(R.string.act_draft_time_empty);
        } else {
            startDateTime = TimeUtil.getDataTime(entity.getBeginTime(), "yy-MM-dd HH:mm");
        }

        String endDateTime;
        if (entity.getEndTime() <= 0) {
            endDateTime = this.getResources().getString(R.string.act_draft_time_empty);
        } else {
            endDateTime = TimeUtil.getDataTime(entity.getEndTime(), "yy-MM-dd HH:mm");
        }

        tvTime.setText(this.getResources().getString(R.string.act_list_item_time, startDateTime, endDateTime));

        if (entity.getMode() != null) {
            bindModeAndAddress(entity);
        } else {
            tvAddress.setVisibility(VISIBLE);
            tvAddress.setText(R.string.act_draft_value_empty);
            // Bounds come from the normal icon's intrinsic size. setCompoundDrawablesRelative
            // draws with the bounds already set, so they must be set first.
            dAddressGrey.setBounds(0, 0, dAddress.getIntrinsicWidth(), dAddress.getIntrinsicHeight());
            TextViewCompat.setCompoundDrawablesRelative(tvAddress, dAddressGrey, null, null, null);
            tvAddress.setTextColor(getResources().getColor(R.color.color2));
            // With no mode, only the address row with the placeholder is shown.
            tvOnline.setVisibility(GONE);
        }
    }

    /**
     * Both setActivityEntity and setDraft route through here. The null guard keeps the entity
     * getters below from being called on null.
     */
    private void bindModeAndAddress(ActivityEntity entity) {
        if (entity == null) {
            return;
        }
        ViewBinder.bindModeAndAddress(getContext(), tvAddress, tvOnline, entity.getMode(), entity.getAddress(),
                entity.getLat(), entity.getLng(), dAddress, dAddressGrey);
    }
}
