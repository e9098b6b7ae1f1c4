package nd.sdp.elearning.studytasks.request.config;

/** A server environment of the task services: the base address and the gateway's, and whether answers are mocked. */
public interface BaseUrlPlatform {
    String getBaseUrl();

    String getBaseGatewayUrl();

    boolean isMock();
}
