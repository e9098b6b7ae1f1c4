package nd.sdp.elearning.studytasks.utils;

/** Finds web addresses in a text and makes them complete: the note part's UrlUtils. */
public class UrlUtils extends com.nd.ele.android.note.util.UrlUtils {
}
