package nd.sdp.android.im.group_tag.bean;

/**
 * The tag of a number that the group server's list does not hold (yet).
 */
public class DefaultGroupTag extends GroupTagBean {
    public DefaultGroupTag(int tag) {
        this.tag = tag;
    }
}
