/*
 * Declares an empty marker interface with no members to implement.
 */
package com.nd.rtc.client.layout.everything

interface ILocal {
}
