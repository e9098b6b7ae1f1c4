package com.nd.smartcan.appfactory.script.hotfix;

/** A screen that shows a light app and is told of the light app's update checks (the web container). */
public interface ILightAppUpdate {
}
