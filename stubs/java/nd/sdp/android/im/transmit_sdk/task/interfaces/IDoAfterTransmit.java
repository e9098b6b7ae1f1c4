// Stand-in for the maker's transmit SDK (nd.sdp.android.im.transmit_sdk): what the caller does with the content
// service's entry once its upload has ended.
package nd.sdp.android.im.transmit_sdk.task.interfaces;

public interface IDoAfterTransmit<T> {

    String doAfterTransmit(T result) throws Exception;
}
