package com.nd.setting.event.entity;

/**
 * Posted on the event bus when the user signed out.
 */
public class LogoutEvent {
}
