/*
 * Orders SortModel entries by sort letter, putting "@" before all others and "#" after all others,
 * and comparing the rest with String.compareTo.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.module.entity.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
	}

}
