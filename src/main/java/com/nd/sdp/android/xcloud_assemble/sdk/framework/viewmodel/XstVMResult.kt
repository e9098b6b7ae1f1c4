/*
 * Models a view-model outcome as Success with data, Error with an exception, or the Loading
 * singleton.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.framework.viewmodel

sealed class XstVMResult<out R> {
    data class Success<out T>(val data: T) : XstVMResult<T>()
    data class Error(val exception: Exception) : XstVMResult<Nothing>()
    object Loading : XstVMResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success [data=$data]"
            is Error      -> "Error [exception=$exception]"
            Loading       -> "Loading"
        }
    }

    /**
     * True only for a Success whose data is non-null, so Success(null) does not count as
     * succeeded.
     */
    val succeeded
        get() = this is Success && data != null
}
