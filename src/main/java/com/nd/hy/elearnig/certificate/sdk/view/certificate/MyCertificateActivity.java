/*
 * Opens the certificate list full-screen. start() launches it with no extras, and
 * onCreateFragment() builds MyCertificateFragment with newInstance(true) each time it is called.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * 类功能描述：证书列表
 * 类名称：MyCertificateActivity
 * 包名: com.nd.hy.elearnig.certificate.sdk.view.certificate
 */

public class MyCertificateActivity extends BaseSingleFragmentActivity<MyCertificateFragment> {

  @Override protected MyCertificateFragment onCreateFragment() {
    return MyCertificateFragment.newInstance(true);
  }

  public static void start(Context context){
    Intent intent = new Intent(context, MyCertificateActivity.class);
    context.startActivity(intent);
  }
}
