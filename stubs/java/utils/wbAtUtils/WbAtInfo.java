// Stand-in for the maker's social common library (utils.wbAtUtils), which no registry serves: a user that a text
// mentions, the "@name" and the uid.
package utils.wbAtUtils;

public class WbAtInfo {
    public long atUid;
    public int beginIndex;
    public String atName;
}
