package com.nd.hy.android.enroll.store;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.enroll.EnrollComponent;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;

/**
 * The user's latest enrollment in a unit, from the enrollment gateway (setting {@code eenroll_gateway}).
 */
public class EnrollLatestEnrollmentsStore {
    private static final String GATEWAY = "eenroll_gateway";

    private final String mUnitId;

    private EnrollLatestEnrollmentsStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollLatestEnrollmentsStore get(String unitId) {
        return new EnrollLatestEnrollmentsStore(unitId);
    }

    /** Asks the gateway; emits the enrollment, or null when the user has none in the unit. */
    public Observable<UserEnroll> network() {
        return Observable.fromCallable(this::request);
    }

    private UserEnroll request() throws IOException {
        IConfigBean settings = AppFactory.instance().getConfigManager().getServiceBean(EnrollComponent.COMPONENT_KEY);
        String host = settings == null ? "" : settings.getProperty(GATEWAY, "");
        URL url = new URL(host + "/v1/users/latest_enrollments?unit_ids=" + URLEncoder.encode(mUnitId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        String authorization = UCManager.getInstance().getAuthorization("GET", url.toString());
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("enroll gateway answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                List<UserEnroll> enrolls = ObjectMapperUtils.getMapperInstance().readValue(in, new TypeReference<List<UserEnroll>>() {
                });
                for (UserEnroll enroll : enrolls) {
                    if (mUnitId.equals(enroll.getUnitId())) {
                        return enroll;
                    }
                }
                return null;
            }
        } finally {
            connection.disconnect();
        }
    }
}
