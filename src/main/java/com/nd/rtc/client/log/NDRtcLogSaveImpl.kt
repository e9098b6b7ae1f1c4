/*
 * Appends log text to a rotating set of files named name.0 to name.(N-1) in one directory, writing
 * through a memory-mapped region of the current file. saveLog tracks the bytes already in the file
 * in haveWrite. While a message still fits under the size limit, it writes into the existing
 * mapping. Otherwise it unmaps, asks createCurrentFile for a file with room and maps that one.
 * createCurrentFile calls back into this object through ICycleIndexRecord to set the starting
 * length and advance the cycle index, which is persisted in SharedPreferences. setConfigParam must
 * run before saveLog, because initCycleIndex needs the context it stores.
 */
package com.nd.rtc.client.log

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.nd.smartcan.commons.util.logger.asynLog.ICycleIndexRecord
import com.nd.smartcan.commons.util.looperThread.AsyCycleConstant
import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil
import com.nd.smartcan.commons.util.system.io.FileIOUtils
import com.nd.smartcan.commons.util.system.io.FileUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * <p>
 * 创建文件管理器，循环存储
 * 默认绑定sharedpreferences
 */
class NDRtcLogSaveImpl : ICycleIndexRecord, IDataSave<Any> {

    /**
     * Counts saveLog calls, including empty ones; it is used only in the debug log line.
     */
    private var index: Long = 0

    private var mStorageDir: String? = null

    private var mStorageName: String? = null

    private var currentFile: File? = null

    private var mSingleStorageSize: Int = 0

    private var mContext: Context? = null

    private var mSharedPreferencesUtil: SharedPreferencesUtil? = null

    private var mSharedPreferencesKey: String? = null

    /**
     * Byte offset of the end of the data in currentFile. It is seeded by setExistFileLength when a
     * file is chosen, and it is the position where a new mapping starts.
     */
    private var haveWrite: Long = 0

    private var mHasGetCycleIndex: Boolean = false

    /**
     * Slot that is deleted and recreated when every file is full, kept in the range 0 until
     * mSingleStorageNumber by addCycleIndex.
     */
    private var cycleIndex: Int = 0

    private var mSingleStorageNumber: Int = 0

    private var extend: Map<*, *>? = null

    /**
     * Holds the open file, its RandomAccessFile and the mapped buffer together so they can be
     * released as one unit.
     */
    class LogFileChannel(val file: File, val accessFile: RandomAccessFile, var buffer: MappedByteBuffer) {

        /**
         * Flushes the mapping to disk, unmaps it, then closes the file. A failure in one step is
         * printed and does not stop the later steps.
         */
        fun clean() {
            try {
                buffer.force()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            cleanMappedByteBuffer(buffer)

            try {
                accessFile.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        private fun cleanMappedByteBuffer(mappedByteBuffer: MappedByteBuffer) {
            try {
                // Unmaps right away through the buffer's cleaner, found by reflection. If the
                // method is missing, the exception is caught and the buffer is left for garbage
                // collection.
                val cleaner = mappedByteBuffer.javaClass.getMethod("cleaner").invoke(mappedByteBuffer)
                cleaner.javaClass.getMethod("clean").invoke(cleaner)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Mapping of currentFile, or null after rotation, so that the next writeToMMap maps afresh.
     */
    private var fileChannel: LogFileChannel? = null

    override fun setConfigParam(context: Context,
                                mSingleStorageNumber: Int,
                                mSingleStorageSize: Int,
                                mStorageDir: String,
                                mStorageName: String,
                                extend: Map<*, *>?) {
        mContext = context.applicationContext
        this.mSingleStorageNumber = mSingleStorageNumber
        this.mSingleStorageSize = mSingleStorageSize
        this.mStorageDir = mStorageDir
        this.mStorageName = mStorageName
        this.extend = extend

        // A non-positive file count is replaced by the default, which also keeps the modulo in
        // addCycleIndex from dividing by zero.
        if (mSingleStorageNumber <= 0) {
            this.mSingleStorageNumber = AsyCycleConstant.DEFAULT_STORAGE_NUMBER
        }
        if (this.mSingleStorageSize < AsyCycleConstant.DEFAULT_STORAGE_SIZE) {
            this.mSingleStorageSize = 102400
        }
    }


    /**
     * Returns true even when the write went through the append fallback.
     */
    private fun writeToMMap(file: File, message: String): Boolean {
        try {
            // Remaps only when the target file changes, so later calls for the same file keep
            // writing at the buffer's own position and do not use haveWrite.
            if (fileChannel?.file != file) {
                //clean
                fileChannel?.clean()

                Log.i(TAG, "map:" + file.absolutePath + ", pos:" + file.length() + ", size:" + mSingleStorageSize)

                val sourceFile = RandomAccessFile(file, "rw")
                // The region starts at the current data end and spans mSingleStorageSize bytes
                // from there.
                val mbb = sourceFile.channel.map(FileChannel.MapMode.READ_WRITE, haveWrite, mSingleStorageSize.toLong())

                fileChannel = LogFileChannel(file, sourceFile, mbb)
            }
            fileChannel?.buffer?.put(message.toByteArray())

        } catch (e: Throwable) {
            e.printStackTrace()

            // Any failure, including a put beyond the mapped region, falls back to a plain append
            // of the same text.
            FileIOUtils.writeFileFromString(currentFile, message, true)
        }
        return true
    }

    override fun saveLog(message: IBuffer<Any>?): Boolean {
        Log.d(TAG, "---------------------日志触发一次存储------------------------- $index")
        index++

        if (message == null || message.isEmpty) {
            return false
        }
        // Size in bytes of the encoded text, not its character count.
        val length = message.toString().toByteArray().size.toLong()
        val mmap = haveWrite + length

        // Example with a limit of 102400: when haveWrite is 102000, a 300-byte message gives
        // 102300 and goes into the open mapping, while a 500-byte one gives 102500 and forces a
        // rotation.
        if (currentFile != null && mmap < mSingleStorageSize) {
            haveWrite = mmap
            return writeToMMap(currentFile!!, message.toString())
        } else {
            initCycleIndex()
            // The old mapping is released before the new file is chosen, so writeToMMap is forced
            // to map the new file at the length that generateFile reported.
            fileChannel?.clean()
            fileChannel = null
            currentFile = createCurrentFile(mStorageDir, mStorageName, mSingleStorageSize, mSingleStorageNumber, this)
            if (!FileUtils.isFileExists(currentFile)) {
                return false
            }
        }
        // haveWrite is advanced by this message after it is mapped and written.
        val result = writeToMMap(currentFile!!, message.toString())
        haveWrite += length

        return result
    }

    /**
     * Loads the persisted cycle index only once, on the first rotation. Until then addCycleIndex
     * changes only the in-memory value.
     */
    private fun initCycleIndex() {
        if (!mHasGetCycleIndex) {
            mSharedPreferencesKey = mStorageDir + File.separator + mStorageName
            mSharedPreferencesUtil = SharedPreferencesUtil(mContext!!)
            cycleIndex = mSharedPreferencesUtil!!.getInt(mSharedPreferencesKey, 0)
            Log.d(TAG, "SharedPreferencesUtil key = $mSharedPreferencesKey,初始化 cycleIndex = $cycleIndex")
            mHasGetCycleIndex = true
        }
    }

    override fun addCycleIndex(number: Int) {
        // Example with 3 files: an index of 2 plus 1 wraps around to 0.
        cycleIndex = (cycleIndex + number) % mSingleStorageNumber
        if (mSharedPreferencesUtil != null) {
            mSharedPreferencesUtil!!.putInt(mSharedPreferencesKey, cycleIndex)
        }
    }

    override fun getCycleIndex(): Int {
        return cycleIndex
    }

    override fun setExistFileLength(existFileLength: Long) {
        haveWrite = existFileLength
    }

    override fun getName(): String {
        return "NDRtcLogSaveImpl"
    }

    companion object {
        private val TAG = "NDRtcLogSaveImpl"

        /**
         * Returns the file when it has room or was just created, and returns null when it is full
         * and deletion is not allowed.
         */
        private fun generateFile(mStorageDir: String?,
                                 mStorageName: String?,
                                 mSingleStorageSize: Int,
                                 isDeleteOldFile: Boolean,
                                 cycle: ICycleIndexRecord?): File? {
            var file: File? = null
            if (TextUtils.isEmpty(mStorageDir) || TextUtils.isEmpty(mStorageName) || mSingleStorageSize <= 0) {
                Log.e(TAG, "generateFile fail, please check mStorageDir mStorageName and mSingleStorageSize")
                return null
            }

            val currentFile = File(mStorageDir, mStorageName)

            if (currentFile.exists()) {
                val fileLength = currentFile.length()
                // A file counts as full once its length reaches mSingleStorageSize.
                if (fileLength < mSingleStorageSize) {//文件没有写满
                    cycle?.setExistFileLength(fileLength)
                    file = currentFile
                } else if (isDeleteOldFile) {//文件已写满，则删除后新建
                    if (FileUtils.createFileByDeleteOldFile(currentFile)) {
                        cycle?.setExistFileLength(0)
                        cycle?.addCycleIndex(1)
                        file = currentFile
                    }
                }
            } else {//如果文件不存在
                if (FileUtils.createOrExistsFile(currentFile)) {
                    cycle?.setExistFileLength(0)
                    cycle?.addCycleIndex(1)
                    file = currentFile
                }
            }
            return file
        }

        /**
         * 生成本次日志存储文件
         *
         * 依次判断文件是否存在，文件大小是否达到预设的最大值
         * 1.文件不存在，则创建   返回文件
         * 2.文件存在 文件大小小于预设值 返回文件
         * 3.文件存在 文件大小达到预设值，检查下一个存储文件
         * 4.都达到了预设值 则删除当前循环序号对应的文件 并创建 返回文件
         */
        fun createCurrentFile(mStorageDir: String?,
                              mStorageName: String?,
                              mSingleStorageSize: Int,
                              mSingleStorageNumber: Int,
                              cycle: ICycleIndexRecord?): File? {
            var file: File? = null
            if (cycle == null) {
                Log.e(TAG, "createCurrentFile fail, please check ICycleIndexRecord")
                return null
            }

            // Takes the first slot that is missing or still below the limit, scanning upward from
            // 0.
            var i = 0
            while (i < mSingleStorageNumber) {
                file = generateFile(mStorageDir, mStorageName + "." + i, mSingleStorageSize, false, cycle)
                if (file != null) {
                    return file
                }
                i++
            }

            // Every slot is full, so the slot at cycleIndex is recreated. Example: with 3 files
            // and cycleIndex 1, name.1 is recreated and cycleIndex becomes 2.
            val cycleIndex = cycle.cycleIndex
            file = generateFile(mStorageDir, mStorageName + "." + cycleIndex, mSingleStorageSize, true, cycle)
            return file
        }
    }
}
