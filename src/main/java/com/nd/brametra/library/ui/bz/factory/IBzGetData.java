package com.nd.brametra.library.ui.bz.factory;

/**
 * A business class that a business factory makes.
 */
public interface IBzGetData {
}
