// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The comment settings of a business context.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;

    @JsonProperty("use_flag")
    public int getUseFlag() {
        return useFlag;
    }

    @JsonProperty("use_flag")
    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }
}
