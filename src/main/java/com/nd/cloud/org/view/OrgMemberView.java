/*
 * Compound view for one organisation member. It inflates an avatar, a name, a delete icon and a
 * state label into a vertical LinearLayout, then applies the avatar, text and delete visibility
 * from XML attributes. Its one layout twist is vertical centring: when gravity asks for
 * CENTER_VERTICAL and the view is measured taller than its content, onMeasure adds equal top and
 * bottom padding.
 */
package com.nd.cloud.org.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.brametra.cloudorg_sdk.R;

public class OrgMemberView extends LinearLayout {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvDelete;
    private TextView mTvState;

    /**
     * 是否垂直居中
     */
    private boolean mCenterInVertical;

    public OrgMemberView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public OrgMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OrgMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.co_org_item_member2,
                this, true);
        setOrientation(VERTICAL);

        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvState = (TextView) findViewById(R.id.tv_state);

        // With null attrs, as from the one-argument constructor, the styled attributes give their
        // defaults: avatar id 0, null text and a hidden delete icon.
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.OrgMemberView, defStyleAttr, 0);
        setAvatarRes(ta.getResourceId(R.styleable.OrgMemberView_org_avatar, 0));
        setName(ta.getString(R.styleable.OrgMemberView_org_text));
        displayDelete(ta.getBoolean(R.styleable.OrgMemberView_org_displayDelete, false));
        ta.recycle();
    }

    public ImageView getAvatarView() {
        return mIvAvatar;
    }

    public ImageView getDeleteView() {
        return mIvDelete;
    }

    public TextView getNameView() {
        return mTvName;
    }

    public void displayDelete(boolean display) {
        // INVISIBLE keeps the icon's space in the layout, so rows line up whether or not the icon
        // shows.
        mIvDelete.setVisibility(display ? VISIBLE : INVISIBLE);
    }

    public void setName(String text) {
        mTvName.setText(text);
    }

    public void setAvatarRes(int id) {
        mIvAvatar.setImageResource(id);
    }

    public void setStateRes(int idState) {
        // 0 means no state, so the label is cleared and hidden; any other value is used as a
        // string resource id.
        if (idState == 0) {
            mTvState.setText(null);
            mTvState.setVisibility(INVISIBLE);
        } else {
            mTvState.setText(idState);
            mTvState.setVisibility(VISIBLE);
        }
    }

    public void setOnDeleteListener(View.OnClickListener l) {
        mIvDelete.setOnClickListener(l);
    }

    @Override
    public void setGravity(int gravity) {
        // Set when the vertical part of the gravity is CENTER_VERTICAL; the centring itself is done
        // in onMeasure.
        mCenterInVertical = ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL);
        super.setGravity(gravity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with 0 specs, which is UNSPECIFIED, gives the content's natural height before
        // the real constraints are applied.
        super.onMeasure(0, 0);
        int originHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCenterInVertical && getMeasuredHeight() > originHeight) {
            // For example, a natural height of 40 and a measured height of 100 give 30 pixels of
            // padding at the top and at the bottom. The right padding is set to 0 and the left
            // padding is kept.
            int offest = (getMeasuredHeight() - originHeight) / 2;
            int left = getPaddingLeft();
            setPadding(left, offest, 0, offest);
        }
    }
}
