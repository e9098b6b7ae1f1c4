/*
 * Gson-mappable list of service entries, each pairing a name with its token_url; items are
 * Parcelable so they can travel in Bundles or Intents.
 */
package com.nd.sdp.android.edu.cs.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList

class CsService : ArrayList<CsService.CsServiceItem>() {
    @Parcelize
    data class CsServiceItem(
        @SerializedName("name")
        val name: String,
        @SerializedName("token_url")
        val tokenUrl: String
    ) : Parcelable
}
