package com.nd.module_im.common.singleton.avatarManager;

/**
 * The category of a key of no known kind: it has no manager, so it shows and gives nothing.
 */
public class UnknownCategoryAvatarManager<T> extends AbstractAvatarCategory<T> {
}
