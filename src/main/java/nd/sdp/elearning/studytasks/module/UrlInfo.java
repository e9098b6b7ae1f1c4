package nd.sdp.elearning.studytasks.module;

/** A web address found in a text and where it stands: the note part's UrlInfo. */
public class UrlInfo extends com.nd.ele.android.note.model.UrlInfo {
    public UrlInfo(String url, int start, int end) {
        super(url, start, end);
    }
}
