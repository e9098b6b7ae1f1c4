// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer): the downloader behind DataTransfer.
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.outerInterface.IEventUtil;

public final class DataTransferImpl extends DataTransfer {
    private static final DataTransferImpl INSTANCE = new DataTransferImpl();

    private DataTransferImpl() {
    }

    public static DataTransferImpl getInstance() {
        return INSTANCE;
    }

    /** Where download failures are reported: nowhere unless the app sets one (it sets none). */
    public IEventUtil getEventUtil() {
        return null;
    }

    @Override
    public void downFile(final String url, final String destinationPath, final IDataProcessListener listener,
                         DataProcessOptions options) {
        final DataProcessOptions opts = options != null ? options : new DataProcessOptions.Builder().build();
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNotifyBeginExecute(url, destinationPath, true);
                }
                try {
                    ContentLengthInputStream in = opts.getFileDownloader().getStream(url, null, opts.getHeaders());
                    Object result = opts.getDataProcessor().process(in, url, destinationPath, listener);
                    if (listener != null) {
                        listener.onNotifyPostExecute(url, destinationPath, true, result);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onNotifyPostFail(url, destinationPath, false, e);
                    }
                }
            }
        });
    }
}
