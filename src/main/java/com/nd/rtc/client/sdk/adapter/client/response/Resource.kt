package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A resource of the tenant that the conference service lists (no field of it is read here).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Resource
