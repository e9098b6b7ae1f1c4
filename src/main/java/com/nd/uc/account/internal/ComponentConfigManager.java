package com.nd.uc.account.internal;

import com.nd.uc.account.interfaces.IComponentConfigManager;

/**
 * The account SDK's per-component settings manager that NdUcCmp provides.
 */
public class ComponentConfigManager implements IComponentConfigManager {
}
