// Stand-in for the maker's IM SDK (nd.sdp.android.im.core), which no registry serves: a picture message of a
// conversation as the picture gallery pages through them.
package nd.sdp.android.im.core.im.messageImpl;

public class PictureKeyMessage {
}
