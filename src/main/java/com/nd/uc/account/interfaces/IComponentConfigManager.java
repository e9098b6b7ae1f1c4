package com.nd.uc.account.interfaces;

/**
 * The account SDK's per-component settings; NdUc hands it out as a manager of its own.
 */
public interface IComponentConfigManager {
}
