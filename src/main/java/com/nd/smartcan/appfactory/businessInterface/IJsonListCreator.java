package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * A generated config class that builds one JSON array of the app's config as a list.
 */
public interface IJsonListCreator {
    ArrayList<Object> createList();
}
