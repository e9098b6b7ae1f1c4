package com.nd.setting.module.setting.event.entity;

/**
 * Posted on the event bus when the status of every item must be asked again.
 */
public class RefreshAllEvent {
}
