package com.nd.hy.elearnig.certificate.sdk.request.depend;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The certificate SDK's injection component, built from EleCertificateDataModule (DaggerProEleCertificateComponent).
 */
@Singleton
@Component(modules = EleCertificateDataModule.class)
public interface ProEleCertificateComponent extends EleCertificateManagerComponent {
}
