// Stand-in for the maker's transmit SDK (nd.sdp.android.im.transmit_sdk): the state of a transfer.
package nd.sdp.android.im.transmit_sdk.common.enumConst;

public enum TransmitStatus {
    WAITING, TRANSMITTING, SUCCESS, FAIL
}
