/*
 * Shows a bottom-anchored sheet listing the installed apps that can handle a mailto ACTION_SENDTO
 * for the given address, and opens the app the user taps. onCreate queries the package manager
 * once and hands the ResolveInfo list to a MyAdapter built with this dialog as its view getter, so
 * cells come from getView. It then sizes the window from a pre-measure of the inflated layout.
 * getView stores each ResolveInfo in its cell's tag, and onItemClick reads it back to build an
 * explicit intent. mIconSize is computed in onCreate before the content view is set, so it is
 * ready when cells are first built.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.MyAdapter;
import com.nd.cloud.base.util.BaseUtil;

import java.util.List;

public class EMailQuickOperationDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<ResolveInfo> {

    private final String mEmail;
    private final PackageManager mPackageManager;
    /**
     * Pixel width and height for each app icon; zero until onCreate runs.
     */
    private int mIconSize;

    public EMailQuickOperationDialog(Context context, String email) {
        super(context, R.style.co_base_dialog);
        this.mEmail = email;
        this.mPackageManager = context.getPackageManager();
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.co_base_dialog_anim);
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_email_quick_operation, null);
        rootView.setMinimumWidth(displayWidth);

        Button mBtnCancel = (Button)rootView.findViewById(R.id.tv_cancel);
        GridView mList = (GridView)rootView.findViewById(R.id.gv_app);

        mBtnCancel.setOnClickListener(this);
        // With no matching mail app the list is empty and the grid shows the tv_empty_tip view
        // instead.
        mList.setEmptyView(rootView.findViewById(R.id.tv_empty_tip));

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + mEmail));
        List<ResolveInfo> list = mPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        mList.setAdapter(new MyAdapter<ResolveInfo>(list, this));
        mList.setOnItemClickListener(this);

        // Splits the display width among four icons after four full margins and three half
        // margins: with a 1080px width, 16px margin and 8px half margin, (1080 - 64 - 24) / 4 =
        // 248px per icon.
        mIconSize = (displayWidth
                - getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin) * 4
                - getContext().getResources().getDimensionPixelSize(R.dimen.co_size_activity_horizontal_margin_half) * 3
        ) / 4;

        // The root is pre-measured at full width and at most three quarters of the screen height,
        // and the window takes the smaller of the two: on a 1920px screen the cap is 1440, so
        // content measuring 900 gives a 900px window.
        int maxHeight = displayHeight * 3 / 4;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = displayWidth;
            layoutParams.height = Math.min(maxHeight, rootView.getMeasuredHeight());
            getWindow().setAttributes(layoutParams);
        }

        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ResolveInfo bound in getView comes from the clicked cell's tag rather than from
        // position.
        ResolveInfo resolveInfo = (ResolveInfo)view.getTag();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Setting the class name makes the intent explicit, so it goes straight to the chosen app
        // without a chooser.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        intent.setData(Uri.parse("mailto:" + mEmail));
        // NEW_TASK lets the start succeed when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View getView(MyAdapter<ResolveInfo> adapter, int position, View convertView, ViewGroup parent) {
        // Cells are bare TextViews: a recycled one is reused as is, and styling happens only when
        // a new one is built.
        TextView textView = (TextView)convertView;
        if (null == textView) {
            textView = new TextView(getContext());
            textView.setCompoundDrawablePadding((int)BaseUtil.dp2px(getContext(), 1));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getContext().getResources().getColorStateList(R.color.co_base_blue_btn));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.co_textSize_sp18));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        ResolveInfo resolveInfo = adapter.getItem(position);
        Drawable drawable = resolveInfo.loadIcon(mPackageManager);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to scale
        // every icon to mIconSize square.
        drawable.setBounds(0, 0, mIconSize, mIconSize);

        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText(resolveInfo.loadLabel(mPackageManager));
        textView.setTag(resolveInfo);

        return textView;
    }
}
