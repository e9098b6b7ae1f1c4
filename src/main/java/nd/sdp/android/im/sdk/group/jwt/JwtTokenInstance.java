/*
 * Singleton that supplies the group JWT and caches it in GroupCommonConfig as JSON, together with
 * the time it was fetched. getTokenString reuses the stored copy for up to six hours. Otherwise,
 * or when the stored copy cannot be parsed, it calls forceFreshJwtToken, which fetches through
 * JwtTokenDao and rewrites both stored keys. clearJwtToken only resets the timestamp, which makes
 * the next read treat the cache as stale.
 */
package nd.sdp.android.im.sdk.group.jwt;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import nd.sdp.android.im.contact.group.model.GroupCommonConfig;
import nd.sdp.android.im.group.GroupException;

public enum JwtTokenInstance {
    INSTANCE;

    private static JwtTokenDao jwtTokenDao = new JwtTokenDao();
    /**
     * 3600 × 1000 × 6 = 21,600,000 ms.
     */
    private static final long UPDATE_TIME_DISTANCE = 3600L * 1000L * 6L; //6小时
    private static final String KEY_JWT_DATA = "KEY_JWT_DATA";
    private static final String KEY_JWT_MILLIS = "KEY_JWT_MILLIS";

    // jwt
    private static String jwtTokenString;

    public final String getTokenString(boolean force) throws GroupException{
        JwtTokenEntity jwtTokenEntity = null;
        // Forcing resets the saved time to 0, so now − 0 exceeds the window and the branch below
        // fetches again.
        if(force){
            this.clearJwtToken();
        }

        long lastUpdateTime = GroupCommonConfig.getLong(KEY_JWT_MILLIS);
        long now = System.currentTimeMillis();

        // Example: a token saved at time T and read at T + 7 h differs by more than 21,600,000 ms,
        // so it is refetched; a read at exactly T + 6 h reuses it.
        if(now - lastUpdateTime > UPDATE_TIME_DISTANCE){
            jwtTokenEntity = this.forceFreshJwtToken();
        } else{
            String jwt = GroupCommonConfig.getString(KEY_JWT_DATA);
            try {
                ObjectMapper mapper = new ObjectMapper();
                jwtTokenEntity = mapper.readValue(jwt, JwtTokenEntity.class);
            } catch (IOException e) {
                // 不做处理，如果失败了会自动去服务器请求
            }

            // A parse failure leaves the entity null, so the token is requested from the server
            // instead.
            if(jwtTokenEntity == null){
               jwtTokenEntity = this.forceFreshJwtToken();
            }
        }

        jwtTokenString = jwtTokenEntity.getToken();

        return jwtTokenString;
    }

    public JwtTokenEntity forceFreshJwtToken() throws GroupException{
        JwtTokenEntity jwtTokenEntity = jwtTokenDao.getToken();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // If serialization throws, neither key is written: the fetched token is still returned
            // but is not cached.
            String jwtTokenStr = objectMapper.writeValueAsString(jwtTokenEntity);
            GroupCommonConfig.saveString(KEY_JWT_DATA, jwtTokenStr);
            GroupCommonConfig.saveLong(KEY_JWT_MILLIS, System.currentTimeMillis());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jwtTokenEntity;
    }

    public void clearJwtToken() {
        // Only the timestamp is reset; the stored token JSON stays, but it is skipped while the
        // time reads as stale.
        GroupCommonConfig.saveLong(KEY_JWT_MILLIS, 0);
    }
}
