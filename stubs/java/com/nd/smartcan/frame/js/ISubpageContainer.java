// Stand-in for the maker's web container SDK (com.nd.smartcan.frame.js): a native page that hosts a web page.
package com.nd.smartcan.frame.js;

public interface ISubpageContainer {
    IH5SubPage getSubPage();
}
