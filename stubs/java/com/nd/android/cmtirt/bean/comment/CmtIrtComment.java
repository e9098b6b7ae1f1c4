// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a comment
// as its server sends it.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment implements Serializable {
}
