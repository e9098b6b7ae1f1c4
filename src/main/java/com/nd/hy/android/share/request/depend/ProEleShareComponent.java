package com.nd.hy.android.share.request.depend;

/**
 * The share component's graph (its generated form is {@link DaggerProEleShareComponent}).
 */
public interface ProEleShareComponent extends EleShareManagerComponent {
}
