/*
 * Renders a flat list of recent-lottery records as two row types. Title rows (isHead true) show a
 * rank's badge, name, winner count and a "more" button. Prize rows show a prize image plus up to
 * two winners, or an empty-state panel. getView picks the row type for each record, and each row
 * builder reuses convertView only when its tag holds the matching holder type, otherwise inflating
 * a fresh layout. The list should be ordered with each title followed by the prize rows of its
 * rank, because getWinnersByRank walks that order to build the data passed to the detail screen.
 */
package app.lottery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.activity.PrizeClassRecordDetailActivity;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.LotteryDataConverter;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecentRecordAdapter extends BaseAdapter {

	/**
	 * Caches the subviews of a prize row so a recycled row is rebound without repeated
	 * findViewById calls; the user1 fields bind the first winner and the user2 fields the second.
	 */
	public static class RecordViewHolder
	{
		public TextView prizeName;
		public ImageView prizeImage;
		
		public View userDataLayout;
		public View noDataLayout;
		public View user2Layout;
		
		public ImageView user1Head;
		public ImageView user2Head;
		
		public TextView user1Depart;
		public TextView user2Depart;
		public TextView user1Name;
		public TextView user2Name;
		public TextView user1Time;
		public TextView user2Time;
		
		public Button tryButton;
	}
	
	/**
	 * Caches the subviews of a title row; its type is what getTitleView checks on the convertView
	 * tag to decide whether a recycled view can be reused.
	 */
	public static class TitleViewHolder{
		public ImageView rankImage;
		public TextView rankName;	
		public TextView rankCount;
		public Button   moreButton;
		public View     divider;
	}
	
	private Activity activity = null;
	/**
	 * Never null after construction, because both the constructor and updateRecords substitute an
	 * empty list for null or empty input, so getCount and getWinnersByRank need no null check. A
	 * non-empty list is stored by reference.
	 */
	private List<RecentLotteryRecord> records = null;
		
	public RecentRecordAdapter(Activity activity)
	{
		this(activity,null);
	}
		
	public RecentRecordAdapter(Activity act, List<RecentLotteryRecord> info)
	{
		this.activity = act;
		if (info != null && !info.isEmpty()) {
			records = info;
		} else {
			records = new ArrayList<RecentLotteryRecord>(0);
		}
		
	}
	
	/**
	 * Swaps the list, then calls notifyDataSetChanged so the attached list view requeries getCount
	 * and rebinds the visible rows.
	 */
	public void updateRecords(List<RecentLotteryRecord> info)
	{
		if (info == null || info.isEmpty()) {
			records = new ArrayList<RecentLotteryRecord>(0);
		} else {
			records = info;
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions yield null rather than throwing, unlike getView, which indexes
		// records directly.
		if (position >= 0 && position < records.size()) {
		   return records.get(position);
		}
		
		return null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final RecentLotteryRecord record = records.get(position);
		
		View finalView;
		// The adapter does not override getViewTypeCount, so a recycled view of the other row type
		// can arrive here. The tag checks in both builders handle that by inflating afresh.
		if (record.isHead()) {
			finalView = getTitleView(record, position, convertView);
		}
		else {			
		    finalView = getRecordView(record, convertView, parent);
		}
		
		return finalView;
	}

	private View getTitleView(final RecentLotteryRecord record, final int position, final View convertView) {
	
		View finalView = null;
		TitleViewHolder viewHolder;
		if ( (convertView == null) || !(convertView.getTag() instanceof TitleViewHolder)) {
			
			viewHolder = new TitleViewHolder();
	
			finalView = View.inflate(activity, R.layout.lot_recent_lottery_record_item_title_view, null);
			viewHolder.rankImage = (ImageView) finalView.findViewById(R.id.lot_iv_rank_img);
			viewHolder.rankName = (TextView) finalView.findViewById(R.id.lot_tv_rank_name);
			viewHolder.rankCount = (TextView) finalView.findViewById(R.id.lot_iv_count);
			viewHolder.moreButton = (Button) finalView.findViewById(R.id.lot_btn_more);
			viewHolder.divider    = finalView.findViewById(R.id.lot_devider);
			
			finalView.setTag(viewHolder);
			
		} else {
			finalView = convertView;
			viewHolder = (TitleViewHolder) finalView.getTag();
		}
		
		//divider
		if (position == 0) {
			// The first row shows no divider above it and every later title does. Visibility is
			// set in both branches because a recycled view keeps its previous state.
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		
		//rank image
		Drawable rankDrawable = getRankDrawable(record.getRank());
		// Only ranks 1 to 3 have a badge. For other ranks the image is hidden so that a stale
		// badge from a recycled row does not remain.
		if (rankDrawable == null) {
			viewHolder.rankImage.setVisibility(View.GONE);
		} else {
			viewHolder.rankImage.setVisibility(View.VISIBLE);
			viewHolder.rankImage.setImageDrawable(rankDrawable);
		}
		
		//rank name
		viewHolder.rankName.setText(PrizeLevelUtil.getPrizeLevelName(activity, record.getRank()));
	
		//rank count
		viewHolder.rankCount.setText(formatCount(record.getCount()));
		
		//more 
		if (record.getCount() > 0) {		
			// The listener is set on every bind so that a recycled button never opens the detail
			// screen for a previously bound title. A click passes the title's turn, category,
			// prize and rank, plus the prize rows from getWinnersByRank, then sends a custom event
			// tagged with the rank.
			viewHolder.moreButton.setVisibility(View.VISIBLE);
			viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent detailIntent = new Intent();
					detailIntent.setClass(activity, PrizeClassRecordDetailActivity.class);
					detailIntent.putExtra("turnId", record.getTurnId());
					detailIntent.putExtra("cateId", record.getCateId());
					detailIntent.putExtra("prizeId", record.getPrizeId());
					detailIntent.putExtra("lotRank", record.getRank());
					// The cast works because getWinnersByRank returns an ArrayList, which
					// implements Serializable.
					detailIntent.putExtra("data_lottery_detail",(Serializable)getWinnersByRank(record.getRank()));
					activity.startActivity(detailIntent);
					
					HashMap<String,Object> param = new HashMap<String, Object>();
					param.put("rank", record.getRank());		
					CommUtil2.sendCustomEvent(activity, "social_lottery_list_click_more", param);
				}
			});
		} else {
			// A title with a count of zero or less offers no detail screen.
			viewHolder.moreButton.setVisibility(View.GONE);
		}

		return finalView;
	}

	private View getRecordView(final RecentLotteryRecord record, View convertView, ViewGroup parent) {

		View retView = null;

		RecordViewHolder viewHolder = null;

		// Same reuse rule as for titles: a convertView with no tag or a TitleViewHolder tag is
		// discarded, and a prize-row layout is inflated.
		if (convertView == null || !(convertView.getTag() instanceof RecordViewHolder)) {

			viewHolder = new RecordViewHolder();

			retView = View.inflate(activity, R.layout.lot_recent_lottery_record_item_view, null);

			viewHolder.prizeName = (TextView) retView.findViewById(R.id.lot_tv_prize_name);
			viewHolder.prizeImage = (ImageView) retView.findViewById(R.id.lot_iv_prize_img);
			
			viewHolder.userDataLayout = retView.findViewById(R.id.lot_ll_user_data);
			viewHolder.noDataLayout =  retView.findViewById(R.id.lot_rl_no_data);
			viewHolder.user2Layout = retView.findViewById(R.id.lot_rl_user2);
			
			viewHolder.user1Head = (ImageView) retView.findViewById(R.id.lot_iv_user1_head);
			viewHolder.user2Head = (ImageView) retView.findViewById(R.id.lot_iv_user2_head);
			
			viewHolder.user1Depart = (TextView) retView.findViewById(R.id.lot_tv_user1_depart);
			viewHolder.user2Depart = (TextView) retView.findViewById(R.id.lot_tv_user2_depart);
			viewHolder.user1Name   = (TextView) retView.findViewById(R.id.lot_tv_user1_name);
			viewHolder.user2Name   = (TextView) retView.findViewById(R.id.lot_tv_user2_name);
			viewHolder.user1Time   = (TextView) retView.findViewById(R.id.lot_tv_user1_time);
			viewHolder.user2Time   = (TextView) retView.findViewById(R.id.lot_tv_user2_time);
			
			viewHolder.tryButton   = (Button) retView.findViewById(R.id.lot_btn_try);
			
			retView.setTag(viewHolder);

		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
			retView = convertView;
		}

	
		viewHolder.prizeName.setText(record.getPrizeName());
		
		List<RecentLotteryRecord.UserLotteryRecord> list = record.getUserLotteryRecordList();

		// A prize with no winner records shows the empty panel, whose try button finishes the
		// hosting activity.
		if (list == null || list.isEmpty()) {
			
			viewHolder.userDataLayout.setVisibility(View.GONE);
			viewHolder.noDataLayout.setVisibility(View.VISIBLE);
			
			viewHolder.tryButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.finish();		
				}
				
			});
				
		} else {
			
			viewHolder.userDataLayout.setVisibility(View.VISIBLE);
			viewHolder.noDataLayout.setVisibility(View.GONE);
			
			bindFirstUser(list.get(0), viewHolder, parent);
			
			// Only the first two entries are shown. With just one entry, the second slot is made
			// INVISIBLE rather than GONE, so it still occupies its space.
			if (list.size() > 1) {
				viewHolder.user2Layout.setVisibility(View.VISIBLE);
				bindSecondUser(list.get(1), viewHolder, parent);
			} else {
				viewHolder.user2Layout.setVisibility(View.INVISIBLE);
			}
							
		}
		
		// The prize image is loaded in both the empty and the populated case.
		LotteryImageLoader.loadImage(activity, viewHolder.prizeImage, record.getPrizeDentryId());
		
		return retView;
	}
	
	// Collects the records under the title of the given rank (the title itself excluded)
	private List<RecentLotteryRecord> getWinnersByRank(final int rank){
		
		// isOK turns true at the title whose rank matches, and that title is skipped by continue.
		// It turns false at a later title of greater rank, which is not added. Example for rank 1
		// with rows T1, P, P, T2, P: the two P rows after T1 are returned.
		final List<RecentLotteryRecord> retList = new ArrayList<RecentLotteryRecord>();
		boolean isOK = false;
		
		for (RecentLotteryRecord re : records) {
			
			if (re.isHead()) {
				if (re.getRank() == rank) {
					isOK = true;
					continue;
				} else if (re.getRank() > rank) {
					isOK = false;
				}
			}
			
			if (isOK) {
				retList.add(re);
			}
		}
		
		return retList;
	}

	/**
	 * Returns null for any rank outside 1 to 3, which getTitleView treats as no badge.
	 */
	private Drawable getRankDrawable(int rank) {
		switch (rank) {
			case 1:
				return activity.getResources().getDrawable(R.drawable.lot_prize_first);
			case 2:
				return activity.getResources().getDrawable(R.drawable.lot_prize_second);
			case 3:
				return activity.getResources().getDrawable(R.drawable.lot_prize_third);
			default:
				return null;
		}
	}

	/**
	 * Wraps the count in parentheses. Zero or a negative value gives the "no one" string, and 100
	 * or more gives the "more than 99" string. Values 1 to 99 give the number followed by the
	 * person unit, so 5 gives "(5" + unit + ")".
	 */
	private String formatCount(int count)
	{
		if (count <= 0) {
			return "(" + activity.getString(R.string.lot_no_one) + ")";
		} else if (count > 99) {
			return "(" + activity.getString(R.string.lot_more_than_99) + ")";
		} else {
			return "(" + count + activity.getString(R.string.lot_person) + ")"; 
		}
	}

    private void bindFirstUser(final RecentLotteryRecord.UserLotteryRecord info, final RecordViewHolder viewHolder, ViewGroup parent) 
    {
    	// The record id is stored as the name view's tag, and displayUser is then given the uid to
    	// fill that same view.
    	viewHolder.user1Name.setTag(info.getId());
    	viewHolder.user1Depart.setText(info.getDepartment());
    	viewHolder.user1Time.setText(LotteryDataConverter.formatDate(info.getDate(),"MM-dd"));
    	
    	UserAdapterHelper.displayUser(info.getUid(), viewHolder.user1Name);
    	
    	LotteryImageLoader.loadAvatar(activity,viewHolder.user1Head, info.getUid());
    }
    
  
    /**
     * Same binding as bindFirstUser, applied to the second winner's views.
     */
    private void bindSecondUser(final RecentLotteryRecord.UserLotteryRecord info, final RecordViewHolder viewHolder, ViewGroup parent) 
    {
    	viewHolder.user2Name.setTag(info.getId());
    	viewHolder.user2Depart.setText(info.getDepartment());
    	viewHolder.user2Time.setText(LotteryDataConverter.formatDate(info.getDate(),"MM-dd"));
    	
    	UserAdapterHelper.displayUser(info.getUid(), viewHolder.user2Name);
    	
    	LotteryImageLoader.loadAvatar(activity, viewHolder.user2Head,info.getUid());
    	
    }

   
}
