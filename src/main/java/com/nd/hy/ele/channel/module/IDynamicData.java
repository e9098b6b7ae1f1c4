package com.nd.hy.ele.channel.module;

/**
 * The data that a section's dynamic-data request gives (a window list, a section list, or the raw answer with its
 * mapping); each carries the id of the section that it belongs to (idKey).
 */
public interface IDynamicData {
}
