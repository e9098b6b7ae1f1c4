/*
 * Opens a full-screen list of certificates for one certificate type, hosted as a single
 * MoreCertificateFragment. start() puts the type id and name into the intent extras, and
 * onCreateFragment() passes the @Restore fields with the same keys on to the fragment.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * 类功能描述：占据整个页面的证书列表适用于更多的证书[包含申请证书数据]
 * 类名称：MoreCertificateActivity
 * 包名: com.nd.hy.elearnig.certificate.sdk.view.certificate
 */

public class MoreCertificateActivity extends BaseSingleFragmentActivity<MoreCertificateFragment> {
  @Restore("type_id")
  private String typeId;
  @Restore("type_name")
  private String typeName;

  @Override protected MoreCertificateFragment onCreateFragment() {
    return MoreCertificateFragment.newInstance(typeId, typeName);
  }

  public static void start(Context context, String typeId, String typeName){
    Intent intent = new Intent(context, MoreCertificateActivity.class);

    Bundle bundle = new Bundle();
    // These keys must match the @Restore names on the fields above, or the fragment gets nulls.
    bundle.putSerializable("type_id", typeId);
    bundle.putSerializable("type_name", typeName);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }
}
