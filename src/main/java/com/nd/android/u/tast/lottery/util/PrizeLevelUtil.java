/*
 * Maps a 1-based prize rank to its label from the prize level string array, e.g. rank 1 reads
 * index 0. Ranks outside 1 to the array length give an empty string.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

import com.nd.android.lottery.R;

public final class PrizeLevelUtil {

    public static String getPrizeLevelName(Context ctx, int rank) {
        String[] prizeLevelName = ctx.getResources().getStringArray(R.array.priselevel);
        return (rank < 1 || rank > prizeLevelName.length) ? "" : prizeLevelName[rank - 1];
    }
}
