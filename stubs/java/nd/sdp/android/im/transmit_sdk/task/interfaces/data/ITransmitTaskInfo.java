// Stand-in for the IM transmit SDK: the state of a transfer (see TransmitManager): how far it got, of how many bytes,
// and whether it ended.
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public interface ITransmitTaskInfo {
    long getTotal();

    long getProgress();

    TransmitStatus getTransmitStatus();
}
