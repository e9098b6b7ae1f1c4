package com.nd.sdp.star.wallet.base;

/**
 * Base for wallet screens that float over the screen below them (a see-through theme, given in the manifest).
 */
public class BaseTransparentActivity extends BaseActivity {
}
