package com.nd.setting.models.bean;

/**
 * The page of the shortcuts that a person may put on the home screen: its groups hold the shortcut items.
 */
public class ShortcutInfo extends SettingPage {
}
