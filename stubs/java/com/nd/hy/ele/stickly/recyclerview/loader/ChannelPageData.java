// Stand-in for the maker's sticky list library (com.nd.hy.ele.stickly.recyclerview.loader.ChannelPageData): marks an
// item that a channel page's list loader shows.
package com.nd.hy.ele.stickly.recyclerview.loader;

public interface ChannelPageData {
}
