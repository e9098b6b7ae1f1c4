/*
 * Helpers over int arrays and lists of SendFlowerPostData: min and max lookup, in-place filtering
 * of each post's items by uid, summing of rebate amounts, and shallow copying of a post list.
 * Filtering keeps each post's rebate amount in step with the items it drops.
 */
package com.nd.android.flower.utils;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

	/**
	 * 找到数组中的最大值
	 *
	 * @param nums 源数组
	 * @return 数组中的最大值
	 */
	public static int findMax(int[] nums){
		// Starts from the first element, so nums must hold at least one value; an empty array
		// throws ArrayIndexOutOfBoundsException.
		int max = nums[0];
		for (int num : nums){
			if (num > max){
				max = num;
			}
		}
		return max;
	}

	/**
	 * 找到数组中的最小值
	 *
	 * @param nums 源数组
	 * @return 数组中的最小值
	 */
	public static int findMin(int[] nums){
		// Same non-empty precondition as findMax.
		int min = nums[0];
		for (int num : nums){
			if (num < min){
				min = num;
			}
		}
		return min;
	}

	/**
	 * Removes, in place, every item whose uid is in uids and subtracts that item's amount from the
	 * post's rebate amount. Example: items A(3) and B(2) with a rebate of 5, and uids containing
	 * B's uid, leave only A and a rebate of 3. Null posts are skipped, and a null uids list leaves
	 * everything unchanged.
	 */
	public static void sendMultiFlowerFilterUids(List<SendFlowerPostData> sendFlowerPostDatas, List<String> uids){
		int len = sendFlowerPostDatas.size();
		for (int i = 0; i< len; i++) {
			SendFlowerPostData sendPostData = sendFlowerPostDatas.get(i);
            if (null != sendPostData && null != uids) {

                List<SendFlowerPostData.SendFlowerPostDataItem> newItems = new ArrayList<SendFlowerPostData.SendFlowerPostDataItem>();
				for (SendFlowerPostData.SendFlowerPostDataItem item : sendPostData.getItems()){
					if (!uids.contains(item.getUid())){
                        newItems.add(item);
					} else {
						sendPostData.setRebateFlowerAmount(sendPostData.getRebateFlowerAmount() - item.getAmount());
					}
				}
                sendPostData.setItems(newItems);
			}
		}
	}

	/**
	 * Inverse of sendMultiFlowerFilterUids: keeps only items whose uid is in uids and subtracts
	 * the amounts of the dropped ones. It mutates the given posts and returns the same list
	 * object.
	 */
	public static List<SendFlowerPostData> getMultiFlowerByUids(List<SendFlowerPostData> sendFlowerPostDatas, List<String> uids){
		int len = sendFlowerPostDatas.size();
		for (int i = 0; i< len; i++) {
			SendFlowerPostData sendFlowerPostData = sendFlowerPostDatas.get(i);
			if (null != sendFlowerPostData && null != uids) {

				List<SendFlowerPostData.SendFlowerPostDataItem> newItems = new ArrayList<SendFlowerPostData.SendFlowerPostDataItem>();
				for (SendFlowerPostData.SendFlowerPostDataItem item : sendFlowerPostData.getItems()){
					if (uids.contains(item.getUid())){
						newItems.add(item);
					} else {
						sendFlowerPostData.setRebateFlowerAmount(sendFlowerPostData.getRebateFlowerAmount() - item.getAmount());
					}
				}
				sendFlowerPostData.setItems(newItems);
			}
		}

		return sendFlowerPostDatas;
	}

	/**
	 * The copy gets a new ArrayList filled with the source's item references, so its list can be
	 * replaced without touching the source post; the item objects themselves stay shared.
	 */
	private static SendFlowerPostData createNewSendFlowerPostData(SendFlowerPostData source, List<SendFlowerPostData.SendFlowerPostDataItem> items) {
		SendFlowerPostData result = new SendFlowerPostData();
		result.setAddition(source.getAddition());
		result.setPlatFrom(source.getPlatFrom());
		result.setLanguage(source.getLanguage());
		result.setRebateFlowerAmount(source.getRebateFlowerAmount());
		List<SendFlowerPostData.SendFlowerPostDataItem> resultItems = new ArrayList<SendFlowerPostData.SendFlowerPostDataItem>();
        resultItems.addAll(items);
        result.setItems(resultItems);
		return result;
	}


	/**
	 * Adds up the rebate amounts of all posts; a null or empty list gives 0.
	 */
	public static int computeSendFlowerSize(List<SendFlowerPostData> sourcePostDataList) {
		int sum = 0;
		if (sourcePostDataList != null && !sourcePostDataList.isEmpty()) {
			for (int i = 0, len = sourcePostDataList.size(); i < len; i++) {
				sum += sourcePostDataList.get(i).getRebateFlowerAmount();
			}
		}
		return sum;
	}

	public static List<SendFlowerPostData> copySendFlowerPostDatas(List<SendFlowerPostData> sourcePostDatas) {
		if (sourcePostDatas == null) {
			return null;
		}
		List<SendFlowerPostData> result = new ArrayList<>();
		for (SendFlowerPostData source : sourcePostDatas) {
			result.add(createNewSendFlowerPostData(source, source.getItems()));
		}
		return result;
	}


}
