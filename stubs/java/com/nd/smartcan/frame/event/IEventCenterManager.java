// Stand-in for the maker's frame SDK (com.nd.smartcan.frame.event): the event centre through which a protocol's pages
// (the web container's) take part in the app's events; no member of it is called in the first commit.
package com.nd.smartcan.frame.event;

public interface IEventCenterManager {
}
