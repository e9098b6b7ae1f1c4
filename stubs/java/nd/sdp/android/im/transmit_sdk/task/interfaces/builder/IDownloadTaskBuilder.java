// Stand-in for the IM transmit SDK: a download task's builder (see TransmitManager).
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

public interface IDownloadTaskBuilder {

    IDownloadTaskBuilder toPath(String path);

    IDownloadTask build();
}
