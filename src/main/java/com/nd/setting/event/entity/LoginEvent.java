package com.nd.setting.event.entity;

/**
 * Posted on the event bus when a user signed in.
 */
public class LoginEvent {
}
