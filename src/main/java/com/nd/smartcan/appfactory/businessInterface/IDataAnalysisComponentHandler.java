package com.nd.smartcan.appfactory.businessInterface;

/**
 * A handler that the app registers with the data-analysis component: it may change an event's parameters before
 * they are sent.
 */
public interface IDataAnalysisComponentHandler {
    Object beforeEvent(String operationName, Object params);
}
