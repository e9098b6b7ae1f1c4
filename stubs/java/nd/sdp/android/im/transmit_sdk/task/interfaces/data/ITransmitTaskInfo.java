// Stand-in for the IM transmit SDK: the state of a transfer (see TransmitManager).
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

public interface ITransmitTaskInfo {

    long getTotal();

    long getProgress();
}
