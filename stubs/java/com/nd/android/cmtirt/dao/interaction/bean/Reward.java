// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The privilege that a praise uses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Reward implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("function_id")
    private String functionId;
    @JsonProperty("user_function_id")
    private String userFunctionId;

    @JsonProperty("function_id")
    public String getFunctionId() {
        return functionId;
    }

    @JsonProperty("function_id")
    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    @JsonProperty("user_function_id")
    public String getUserFunctionId() {
        return userFunctionId;
    }

    @JsonProperty("user_function_id")
    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }
}
