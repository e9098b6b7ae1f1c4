// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer): how a transfer is made: the downloader
// that opens the source, the processor that writes it, and the request headers.
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

import java.util.Map;

public class DataProcessOptions {
    private final IFileDownloader fileDownloader;
    private final DefaultDataProcessorForDownFile dataProcessor;
    private final Map<String, Object> headers;

    private DataProcessOptions(Builder builder) {
        fileDownloader = builder.fileDownloader != null ? builder.fileDownloader : new BaseFileDownLoader();
        dataProcessor = builder.dataProcessor != null ? builder.dataProcessor : new DefaultDataProcessorForDownFile();
        headers = builder.headers;
    }

    public IFileDownloader getFileDownloader() {
        return fileDownloader;
    }

    public DefaultDataProcessorForDownFile getDataProcessor() {
        return dataProcessor;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public static class Builder {
        private IFileDownloader fileDownloader;
        private DefaultDataProcessorForDownFile dataProcessor;
        private Map<String, Object> headers;

        public Builder fileDownloader(IFileDownloader fileDownloader) {
            this.fileDownloader = fileDownloader;
            return this;
        }

        public Builder dataProcessor(DefaultDataProcessorForDownFile dataProcessor) {
            this.dataProcessor = dataProcessor;
            return this;
        }

        public Builder headers(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public DataProcessOptions build() {
            return new DataProcessOptions(this);
        }
    }
}
