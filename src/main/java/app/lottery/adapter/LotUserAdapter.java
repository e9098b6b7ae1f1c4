package app.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of users, each showing an avatar, a display name and a time.
 */
public class LotUserAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the caller's list when one is given. A null argument leaves this empty list, so
	 * the count is 0.
	 */
	private List<LotUserData> users = new ArrayList<LotUserData>();
	private Context context; 

	public LotUserAdapter(Context context, List<LotUserData> users) {
		this.context = context; 
		if(null != users){
			this.users = users; 
		}
	}
	
	public void clear() {
        // The caller's list is held by reference, so clearing it here clears that list too.
        this.users.clear();
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public LotUserData getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserHolder holder;
		// One layout only, so any recycled view can be reused as is.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_list_item, null);
			holder = new UserHolder();
			holder.headImage = (ImageView) convertView.findViewById(R.id.lot_user_head);
			holder.nameText  = (TextView) convertView.findViewById(R.id.lot_user_name);
			holder.timeText  = (TextView) convertView.findViewById(R.id.lot_user_time);
			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}
		
		LotUserData userInfo = getItem(position);
		holder.nameText.setTag(Long.valueOf(userInfo.getId()));
		holder.timeText.setText(userInfo.getCreate_dt());
		UserAdapterHelper.displayUser(userInfo.getUid(), holder.nameText);
		LotteryImageLoader.loadAvatar(context, holder.headImage, userInfo.getUid());

		return convertView;
	}
	
	public void addUsers(List<LotUserData> users) {
		// users must not be null, unlike in the constructor.
		this.users.addAll(users);
		this.notifyDataSetChanged();
	}

	static final class UserHolder {
		public ImageView headImage;

		public TextView nameText;

		public TextView timeText;

	}

}
