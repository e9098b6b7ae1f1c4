/*
 * Declares the factory contract whose craeteClass returns an IBzGetData implementation of the
 * requested class.
 */
package com.nd.brametra.library.ui.bz.factory;

public abstract class AbstractBzGetFactory {
	public abstract <T extends IBzGetData> T craeteClass(Class<T> cl);
}
