package app.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserDataGroup;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

import java.util.List;

/**
 * 滚动礼品列表适配器
 */
public class GiftScrollAdapter  extends BaseAdapter {
	/**
	 * Horizontal gift list that shows each gift's winner count and highlights one selected entry.
	 */
	private Context context;
	private int selectedIndex = 0;
	public List<LotUserDataGroup> gifts;
	public GiftScrollAdapter(Context context, List<LotUserDataGroup> gifts){
		this.context = context;
		this.gifts = gifts;
	}
	public void setSelected(int index) {
		// Redraws so the highlight moves.
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public LotUserDataGroup getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottert_public_detail_giftscroll_list_item, null);
			holder = new GiftHolder();
			holder.giftImage = (ImageView) convertView.findViewById(R.id.img_gift);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_giftname);
			holder.winnersText = (TextView) convertView.findViewById(R.id.tv_winnersnum);
			convertView.setTag(holder);
		} else {
			holder = (GiftHolder) convertView.getTag();
		}
		LotUserDataGroup gift ;
		
		if(CommUtil2.isArabic(context)){
			// With an Arabic locale the order is mirrored. With 5 gifts, position 0 shows
			// gifts.get(4) and position 4 shows gifts.get(0).
			gift=getItem(gifts.size() - position -1);
		}else{
			gift = getItem(position);
		}
		
		holder.nameText.setText(gift.title);

		// Counts from 100 up show a fixed label. 99 still shows as "(99)".
		if(gift.count > 99){
			holder.winnersText.setText("("+context.getString(R.string.lot_record_more_than_99)+")");
		}else{
			holder.winnersText.setText("(" + gift.count + ")");
		}
		
		// remark is passed as the image id.
		LotteryImageLoader.loadImage(context, holder.giftImage, gift.remark);
		
		// selectedIndex is compared with the on-screen position, not the data index. With the
		// mirrored order these differ.
		if ( this.selectedIndex == position) {
			holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check_select);
		} else {
			holder.giftImage.setBackgroundResource(R.drawable.lot_bg_prize_check);
		}
		
		return convertView;
	}

	static final class GiftHolder {
		public ImageView giftImage;

		public TextView nameText;

		public TextView winnersText;
	}
}
