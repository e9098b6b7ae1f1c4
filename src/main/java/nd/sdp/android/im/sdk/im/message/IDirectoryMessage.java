package nd.sdp.android.im.sdk.im.message;

/**
 * A message that points at a directory: its name and the address that opens it.
 */
public interface IDirectoryMessage extends ISDPMessage {
    String getName();

    String getUrl();
}
