/*
 * Gathers request parameters as an ordered list of name/value pairs through chainable calls;
 * duplicate names are kept and nothing is encoded here.
 */
package nd.erp.android.util.net;

import java.util.ArrayList;
import java.util.List;

public class HttpParams {
    private List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
    public HttpParams()
    {

    }

    public HttpParams(String key, String value)
    {
        add(key, value);
    }

    public HttpParams(List<NameValuePair> nameValuePairList)
    {
        addAll(nameValuePairList);
    }

    public HttpParams add(String key, String value)
    {
        nameValuePairList.add(new NameValuePair(key,value));
        return this;
    }

    public HttpParams addAll(List<NameValuePair> nameValuePairList)
    {
        // The given list's elements are appended in order; a null list throws
        // NullPointerException.
        this.nameValuePairList.addAll(nameValuePairList);
        return this;
    }

    public List<NameValuePair> toNameValuePairs()
    {
        // Returns the internal list itself, so changes to it change this object.
        return this.nameValuePairList;
    }
}
