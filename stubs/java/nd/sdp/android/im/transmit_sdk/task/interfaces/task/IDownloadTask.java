// Stand-in for the IM transmit SDK: a download task (see TransmitManager).
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

public interface IDownloadTask {

    /** Starts the task and answers its id. */
    String submit() throws Exception;
}
