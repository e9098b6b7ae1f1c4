/*
 * Contract for uploading a batch of exception records: it returns success and may throw
 * package-lookup or I/O exceptions.
 */
package com.nd.exception.network

import android.content.Context
import android.content.pm.PackageManager

import com.nd.exception.entity.ExceptionEntity

import java.io.IOException

interface IReportApi {
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun report(appCtx: Context, exceptions: List<ExceptionEntity>): Boolean
}
