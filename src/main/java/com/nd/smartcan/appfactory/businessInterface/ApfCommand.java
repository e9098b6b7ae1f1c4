package com.nd.smartcan.appfactory.businessInterface;

/**
 * Work kept for later, such as opening a page once the user has logged in or agreed to the privacy terms.
 */
public interface ApfCommand {
    Boolean execute() throws Exception;
}
