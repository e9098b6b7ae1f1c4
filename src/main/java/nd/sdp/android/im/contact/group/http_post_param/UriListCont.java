package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A body that names users (admins to add, users to invite).
 */
public class UriListCont {
    @JsonProperty("uris")
    private List<String> uris = new ArrayList<>();

    public List<String> getUris() {
        return uris;
    }

    public void addUid(String uid) {
        uris.add(uid);
    }
}
