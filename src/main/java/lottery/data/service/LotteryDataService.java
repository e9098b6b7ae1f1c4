/*
 * Wraps calls to the lottery and backpack SDK services and converts their results into the shapes
 * the lottery screens use. Most methods pass a DaoException on to the caller, while
 * getBackpackItemAmount logs it and returns 0 instead. getRecentRecords sorts the service's groups
 * and builds the flat list read by RecentRecordAdapter: a title record with the rank's summed
 * count comes before each run of equal rank, followed by one prize record per group holding at
 * most two winners. fillJackpotPrizes both refills the caller's list and signals the outcome
 * through the returned jackpot's turn id.
 */
package lottery.data.service;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryRecentRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.bean.LotteryRecordSimple;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.PrizeInfo;
import com.nd.android.u.tast.lottery.util.LotteryDataConverter;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LotteryDataService {
	
    public LotUserDataList getUserDataByRank(long turnId, long cateId, long prizeId, int pageIndex, int pageSize) throws DaoException
    {
    	final LotUserDataList retLotUserDataList = new LotUserDataList();
    	
    	final HashMap<Long, List<LotUserData>> lotUserDataMap = new HashMap<Long, List<LotUserData>>();
    	
    	// The map is attached before any early return, so callers always get a non-null map, which
    	// is empty when the service returned nothing.
    	retLotUserDataList.setDataMap(lotUserDataMap);
    	
    	//从返回的LotteryRecordGroup的Items里面获取数据 
    	final LotteryRecordGroup recordGroup = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByRank(turnId, cateId, prizeId, pageIndex, pageSize);
    	// The total count is set whenever a group came back, even if its page holds no items.
    	if (recordGroup != null) {
    		retLotUserDataList.setCount(recordGroup.getCount());
    	}

    	if (recordGroup  == null || recordGroup.getItems() ==null || recordGroup.getItems().size() == 0) {
    		return retLotUserDataList;
    	}
    	
    	for (LotteryRecord recordInfo : recordGroup.getItems()) { 
    		
    		//将LotteryRecord数据转换成LotUserData，并按奖品分组
    		LotUserData userData = LotteryDataConverter.toLotUserData(recordInfo);
    		
    		// Records with the same prize id are appended to one list in the order the service
    		// returned them.
    		if (!lotUserDataMap.containsKey(userData.getPrize_id())) {
    			
	    		final List<LotUserData> emRecordInfoList = new ArrayList<LotUserData>();
				emRecordInfoList.add(userData);
						    		
	    		lotUserDataMap.put(userData.getPrize_id(), emRecordInfoList);

    		} else {
    			lotUserDataMap.get(userData.getPrize_id()).add(userData);
    		}
    		
    	}
    	
    	return retLotUserDataList;
    }
    
    public int getBackpackItemAmount(int itemId) {
		
	    try {
		
	    	// A missing item and a DaoException both yield 0, so callers cannot tell an absent
	    	// item from a failed lookup.
	    	Item backpackItem = BackpackManager.getInstance().getItemService().getItem(itemId);
		
	    	if (backpackItem != null) {
			
	    		return backpackItem.getAmount();
			
	    	} else {
		
	    		return 0;
		
	    	}
		
	    } catch (DaoException e) {
		
	    	Logger.e(LotteryDataService.class,  e.getMessage());
		
	    	return 0;
		
	    }
	}
    
    public LotteryRecordGroup getMarqueeRecords(long turnId) throws DaoException 
    {
    	return LotteryManager.INSTANCE.getLotteryService().getLotteryRecordInMarquee(turnId);
    }
    
    /**
     * Unlike getBackpackItemAmount, this lets a DaoException propagate.
     */
    public int getBackpackItemCount(int itemId) throws DaoException 
    {
    	return BackpackManager.getInstance().getItemService().getItemCountById(itemId, true);
    }
    
    public Jackpot fillJackpotPrizes(List<PrizeInfo> prizeList, int turnId) throws DaoException 
    {
    	// The returned turn id encodes the outcome: 0 when no list was given, -1 when the service
    	// had no jackpot or no prize combinations, and otherwise the service's own jackpot. In the
    	// 0 and -1 cases prizeList is left untouched.
    	if (prizeList == null) {
    		Jackpot data = new Jackpot();
        	data.setTurnId(0L);
        	return data;
    	}
    	
		JackpotList jpList = LotteryManager.INSTANCE.getJackpotService().getJackpot(turnId);				

		if (jpList != null && jpList.getItems() != null && jpList.getItems().size() != 0 ) {
			// Only the first jackpot in the list is used.
			Jackpot jpInfo = jpList.getItems().get(0);
			if( jpInfo != null &&
					jpInfo.getItems() != null &&
					!jpInfo.getItems().isEmpty() ) {
				
				final List<PrizeComb> prizeCombInfoList = jpInfo.getItems();
			
				// The caller's list is cleared and refilled in place, and converted prizes with an
				// id of 0 or less are dropped.
				prizeList.clear();
			
				for(PrizeComb prizeInfo : prizeCombInfoList){
				
					PrizeInfo prize = LotteryDataConverter.toPrizeData(prizeInfo);
					if (prize.getId() > 0) {
						prizeList.add(prize);
					}
				}
				return jpInfo;
				
			}else{
				Jackpot data = new Jackpot();
		    	data.setTurnId(-1L);
		    	return data;
			}
		}else{
			Jackpot data = new Jackpot();
	    	data.setTurnId(-1L);
	    	return data;
		}
    }
    
    public LotteryResult drawLottery(Context context, long turnId, int cateId) throws DaoException {
    	
    	LotteryResult result =  LotteryManager.INSTANCE.getJackpotService().lottery(turnId, cateId);
    	
    	if (result == null) {
    		
    		// A null result becomes a DaoException with code -1 and a localized message, so
    		// callers handle it like any other service failure.
    		throw new DaoException(-1, context.getString(R.string.lot_wrong_return_data));
    		
    	}
    	
    	return result;
    }
    
    public LotteryRecordGroup getUserRecords(int cateId, int pageIndex, int pageSize) throws DaoException
	{
		
		// Always queries the current user's records, passing 0L as the first argument.
		return LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByUser(0L, cateId, pageIndex, UserAdapterHelper.getCurrentUserUid(), pageSize);

	}
	
    public List<RecentLotteryRecord> getRecentRecords(long turnId) throws DaoException
	{

    	
    	LotteryRecordGroupWrapper wrapper = LotteryManager.INSTANCE.getLotteryService().getRecentLotteryRecord(turnId);

    	if (wrapper == null || wrapper.getItems() == null ) {
    		return new ArrayList<RecentLotteryRecord>(0);
    	}
    	
    	final List<RecentLotteryRecord> retList = new ArrayList<RecentLotteryRecord>();
    	
    	List<LotteryRecentRecordGroup> itemList = wrapper.getItems();
    	
    	// Sorts the service's list in place by the group type's natural ordering. A title is
    	// emitted whenever a group's rank differs from the previous group's, so a rank gets a
    	// single title only if its groups are adjacent after sorting.
    	Collections.sort(itemList);
    	
    	for (int index = 0; index < itemList.size(); index ++) {
    		
    		// At index 0 this placeholder is never read, because the index == 0 check
    		// short-circuits.
    		LotteryRecentRecordGroup preGroup = new LotteryRecentRecordGroup();
    		
    		if (index > 0) {
    			preGroup = itemList.get(index - 1);
    		}
    	
	    	final LotteryRecentRecordGroup group = itemList.get(index);
	    	
	    	//if has normal record , first add a title record , include count
	    	if ((index == 0) || (preGroup.getRank() != group.getRank()) ) {
			
	    		// Example: rank-1 groups with counts 3 and 2, then a rank-2 group with count 4,
	    		// yield title(1, 5), two prize records, title(2, 4) and one prize record. The
	    		// title takes the category and prize id of the first group of its rank.
	    		RecentLotteryRecord titleRecord = new RecentLotteryRecord(true, turnId, group.getRank(), sumCountByRank(group.getRank(), itemList));
	    		titleRecord.setCateId(group.getCate_id());
	    		titleRecord.setPrizeId(group.getPrize_id());
				retList.add(titleRecord);
			
	    	}
			
			//add the normal record
			
	    	RecentLotteryRecord normalRecord = new RecentLotteryRecord();
			
	    	List<RecentLotteryRecord.UserLotteryRecord> userRecordList = toUserRecords(group.getRecent_logs());
	    	
	    	normalRecord.setCount(group.getCount());
	    	normalRecord.setPrizeId(group.getPrize_id());
	    	normalRecord.setCateId(group.getCate_id());
	    	normalRecord.setIsHead(false);
	    	normalRecord.setTurnId(turnId);
	    	normalRecord.setPrizeName(group.getPrize_name());
	    	normalRecord.setPrizeDentryId(group.getImgfile_id());
	    	normalRecord.setUserLotteryRecordList(userRecordList);
	    	
	    	retList.add(normalRecord);
			
    	}
    	
		return retList;
		
	}
    
    /**
     * Scans the whole list for each title, summing the counts of every group with the given rank
     * wherever it sits.
     */
    private int sumCountByRank(int rank, List<LotteryRecentRecordGroup> list) {
    	
    	int count = 0;
    	
    	for (LotteryRecentRecordGroup record : list) {
    		
    		if (record.getRank() == rank) {
    			count = count + record.getCount();
    		}
    		
    	}
    	
    	return count;
    }
    
    private List<RecentLotteryRecord.UserLotteryRecord> toUserRecords(List<LotteryRecordSimple> list){
    	
    	// Keeps at most the first two entries, matching the two winner slots a prize row displays.
    	final List<RecentLotteryRecord.UserLotteryRecord> retList = new ArrayList<RecentLotteryRecord.UserLotteryRecord>(2);
    	
    	if (list == null || list.isEmpty()) {
    		return retList;
    	}
    	
    	for (LotteryRecordSimple information : list) 
    	{ 		
    		retList.add(new RecentLotteryRecord.UserLotteryRecord(information.getId(), information.getUid(), information.getCreate_dt()));
    		
    		if (retList.size() == 2) {
    			break;
    		}
    		
    	}
    	
    	return retList;
    }
}
