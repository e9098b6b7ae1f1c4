package nd.sdp.android.im.group_tag.dao;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.group_tag.bean.GroupTagList;

/**
 * get group related tags
 *
 */

public class GetGroupTagDao extends BaseGroupDao<GroupTagList> {

    /**
     * get group tags by id
     * @param id group tag id
     * @return tag list
     */
    public GroupTagList getTagsById(int id) throws GroupException {
        // The id is appended as the tag_id query value without any encoding.
        return get(getResourceUri() + "/group_tags?tag_id=" + id, null, GroupTagList.class);
    }

    /**
     * get group tags
     * @return tag list
     */
    public GroupTagList getTags() throws GroupException {
        return get(getResourceUri() + "/group_tags", null, GroupTagList.class);
    }

    /**
     * get group tags by version, a non-positive version is sent as -1
     * @return tag list
     */
    public GroupTagList getTagsByVersion(long version) throws GroupException {
        // For example, 0 and -7 both request "?version=-1", while 5 requests "?version=5".
        long realVersion = version <=0 ? -1 : version;
        return get(getResourceUri() + "/group_tags?version=" + realVersion, null, GroupTagList.class);
    }

}
