package com.nd.smartcan.core.restful;

/** How a request's fields (addField(name, value)) are sent: as a JSON object or as a url-encoded form. */
public enum ParamsType {
    JSON,
    FORM
}
