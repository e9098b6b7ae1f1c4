// Stand-in for the maker's trade address SDK (not served by any registry): one field of an award
// information template and the rules its value must meet.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AwardInformationSchema {
    @JsonProperty("name")
    private String awardSchemaName;
    @JsonProperty("key")
    private String key;
    @JsonProperty("type")
    private String type;
    @JsonProperty("required")
    private boolean required;
    @JsonProperty("pattern")
    private String pattern;
    @JsonProperty("min_length")
    private Integer minLength;
    @JsonProperty("max_length")
    private Integer maxLength;
    @JsonProperty("place_holder")
    private String placeHolder;
    @JsonProperty("additional")
    private Additional additional;

    public String getAwardSchemaName() {
        return awardSchemaName;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public boolean getRequired() {
        return required;
    }

    public String getPattern() {
        return pattern;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public Additional getAdditional() {
        return additional;
    }

    /**
     * Extra behaviour of a field: look up the operator of a mobile number, digits only, and
     * picking from the address book.
     */
    public static class Additional {
        @JsonProperty("operator")
        private Boolean operator;
        @JsonProperty("num_lock")
        private Boolean numLock;
        @JsonProperty("address_book")
        private Boolean addressBook;

        public Boolean getOperator() {
            return operator;
        }

        public Boolean getNumLock() {
            return numLock;
        }

        public Boolean getAddressBook() {
            return addressBook;
        }
    }
}
