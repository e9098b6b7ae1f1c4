package com.nd.erp.todo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnSubordinate;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.util.List;

public class OftenSubordinateAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up after the
     * next refresh.
     */
    private List<EnSubordinate> list;
    private Context context;

    public OftenSubordinateAdapter(Context context, List<EnSubordinate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // is attached as the tag. Reused rows read the holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.erp_todo_select_subordinate_item, parent, false);
            holder.txtMyName = (TextView) view.findViewById(R.id.txtName);
            holder.imgMyHead = (ImageView) view.findViewById(R.id.imgHead);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The colour is set on every bind, not only when a row is created, so each row is styled
        // the same whether it is new or reused.
        holder.txtMyName.setTextColor(context.getResources().getColor(R.color.erp_todo_gray_txt));
        holder.txtMyName.setText(list.get(position).getName());

        // On the cloud server, the company id and the subordinate code are both parsed with
        // Long.parseLong. Both must be decimal strings, because nothing here catches a
        // NumberFormatException.
        if(TodoContext.isCloudServerUrl()){
            PersonIdAvatarUtil.displayAvatarByPersonId(
                    Long.parseLong(CloudPersonInfoBz.getComId())
                    ,Long.parseLong(list.get(position).getCode())
                    ,holder.imgMyHead
                    ,null);
        }else{
            // Otherwise the avatar is looked up by the code string, with the default portrait as
            // the fallback image.
            HeadImageLoader.displayHead(list.get(position).getCode()
                    , R.drawable.brametra_default_portrait, holder.imgMyHead);
        }

        return view;
    }

    class ViewHolder {
        TextView txtMyName;
        ImageView imgMyHead;
    }
}
