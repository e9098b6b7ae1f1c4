package com.nd.uc.account.internal;

import com.nd.uc.account.interfaces.IConverter;

/**
 * The converter that OtherManager.getConverter hands out.
 */
public class Converter implements IConverter {
}
