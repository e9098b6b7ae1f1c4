/*
 * Jackson-bound message settings that group the im99u and im99u_proxy JSON objects.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageConfig {
    @JsonProperty("im99u")
    private Im99u im99u;

    @JsonProperty("im99u_proxy")
    private Im99uProxy im99uProxy;
}
