package com.nd.android.weiboui.business.serviceExt;

/**
 * The screens' service of the microblog's server-side configuration, which MicroblogManager hands out; the screens
 * read the configuration through MicroblogConfigInfoManger, so it has no operation of its own yet.
 */
public class MicroblogConfigServiceExt {
}
