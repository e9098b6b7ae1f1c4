// Stand-in for the maker's certificate SDK: compares the signing certificate of the installed package with the
// public key of the certificate that the host registered ("AppFactoryCertificate").
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class AppCertUtils {
    private static final String TAG = "AppCertUtils";

    private AppCertUtils() {
    }

    /** Sets which log lines are written: the Logger stand-in writes every line to android.util.Log, whose level applies. */
    public static void initLogStrategy(Context context) {
        Logger.i(TAG, "log strategy of " + context.getPackageName() + ": android.util.Log");
    }

    /**
     * True when the installed package is signed with the registered certificate: the public key of its signing
     * certificate equals the certificate's public key. Throws when the package's signature can't be read.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAPKNotBeChange(Context context) throws Exception {
        IAppCertificate certificate = AppICerManager.instance().getICertificate("AppFactoryCertificate");
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0) {
            throw new IllegalStateException("the package " + context.getPackageName() + " carries no signing certificate");
        }
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
        String key = Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        return certificate != null && key.equals(certificate.getPublicKey());
    }

    /** Names the process and its environment in the log when the app starts. */
    public static void toastCurrentProcessEnv(Context context) {
        Logger.i(TAG, "process of " + context.getPackageName() + " started");
    }
}
