// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger.asynLog): saves each buffer at the end of the
// current log file, <dir>/<name>.<index>; a file that would grow past the single size starts the next index, and
// after the last index the first is written anew.
package com.nd.smartcan.commons.util.logger.asynLog;

import android.content.Context;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave;
import com.nd.smartcan.commons.util.system.io.FileIOUtils;

import java.io.File;
import java.util.Map;

public class LogSaveImp implements IDataSave<Object> {
    private int number;
    private int size;
    private String dir;
    private String name;
    private int index;

    @Override
    public void setConfigParam(Context context, int singleStorageNumber, int singleStorageSize, String storageDir,
                               String storageName, Map<?, ?> extend) {
        number = Math.max(1, singleStorageNumber);
        size = singleStorageSize;
        dir = storageDir;
        name = storageName;
    }

    @Override
    public boolean saveLog(IBuffer<Object> buffer) {
        String text = buffer.toString();
        File file = new File(dir, name + "." + index);
        if (file.length() > 0 && file.length() + text.length() > size) {
            index = (index + 1) % number;
            file = new File(dir, name + "." + index);
            file.delete();
        }
        return FileIOUtils.writeFileFromString(file, text, true);
    }
}
