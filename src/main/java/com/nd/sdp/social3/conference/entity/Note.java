/*
 * Adds nothing to ActivityEntity; it only gives that shape its own type.
 */
package com.nd.sdp.social3.conference.entity;

public class Note extends ActivityEntity{

}
