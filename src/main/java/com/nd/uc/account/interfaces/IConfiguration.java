package com.nd.uc.account.interfaces;

import android.content.Context;

import java.util.List;

/**
 * The account SDK's set-up: NdUc.buildConfiguration() gives the builder, and build() starts the SDK
 * with what it was given.
 */
public interface IConfiguration {

    String getBaseUrl();

    String getAccountType();

    interface IConfigurationBuilder {

        IConfigurationBuilder withContext(Context context);

        /**
         * The UC server, for example "https://uc.example.com/v1.1"; requests use it as ${BaseUrl}.
         */
        IConfigurationBuilder withBaseUrl(String baseUrl);

        IConfigurationBuilder withAppId(String appId);

        /**
         * "org" (the default) or "person": the type whose sign-in becomes the current user.
         */
        IConfigurationBuilder withAccountType(String accountType);

        IConfigurationBuilder withDefaultAvatarUrl(String defaultAvatarUrl);

        IConfigurationBuilder withSensitiveWords(List<String> sensitiveWords);

        /**
         * Runs each time the signed-in accounts have been restored from storage.
         */
        IConfigurationBuilder withAfterInitCurrentUserAction(Runnable action);

        IConfiguration build();
    }
}
