package com.nd.hy.android.platform.course.core.data;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import rx.Observable;

/**
 * The course player's requests to the course service (setting {@code ecourse_host} of the course component).
 */
public class CourseDataManager {
    private static final String COURSE_COMPONENT = "com.nd.sdp.component.elearning-course";
    private static final String HOST = "ecourse_host";

    /** The URL resource's address, from the course service. */
    public Observable<UrlResource> getUrl(final String courseId, final String resourceId) {
        return Observable.fromCallable(() -> request("/v1/courses/" + URLEncoder.encode(courseId, "UTF-8")
                + "/url_resources/" + URLEncoder.encode(resourceId, "UTF-8")));
    }

    private UrlResource request(String path) throws IOException {
        IConfigBean settings = AppFactory.instance().getConfigManager().getServiceBean(COURSE_COMPONENT);
        String host = settings == null ? "" : settings.getProperty(HOST, "");
        URL url = new URL(host + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        String authorization = UCManager.getInstance().getAuthorization("GET", url.toString());
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("course service answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return ObjectMapperUtils.getMapperInstance().readValue(in, UrlResource.class);
            }
        } finally {
            connection.disconnect();
        }
    }
}
