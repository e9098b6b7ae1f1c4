package com.nd.sdp.android.common.permission.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.android.common.permission.R;
import com.nd.sdp.android.common.permission.data.IApfPermissionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the permission check dialog: each permission group's name and what the app uses it for.
 */
public class PermissionCheckAdapter extends BaseAdapter {
    private final Context mContext;
    private List<IApfPermissionData> mPermissions = new ArrayList<>();

    public PermissionCheckAdapter(Context context) {
        mContext = context;
    }

    public void setListPermissions(List<IApfPermissionData> permissions) {
        mPermissions = permissions == null ? new ArrayList<>() : permissions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPermissions.size();
    }

    @Override
    public IApfPermissionData getItem(int position) {
        return mPermissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_apfpermission_check, parent, false);
        IApfPermissionData data = getItem(position);
        ((TextView) view.findViewById(R.id.tv_permission_name)).setText(data.getPermissionName());
        ((TextView) view.findViewById(R.id.tv_permission_desc)).setText(data.getPermissionDesc());
        return view;
    }
}
