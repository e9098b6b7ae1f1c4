package com.nd.setting.event.entity;

/**
 * Posted on the event bus when the app's language changed.
 */
public class LanguageChangeEvent {
}
