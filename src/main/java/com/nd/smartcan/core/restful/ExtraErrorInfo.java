package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The error body that a server sends with a failed request:
 * {"code": ..., "message": ..., "host_id": ..., "request_id": ..., "server_time": ..., plus any further fields}.
 */
public class ExtraErrorInfo {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String code;
    private final String message;
    private final String hostId;
    private final String requestId;
    private final String serverTime;
    private final Map<String, Object> exInfo;
    private String json;

    public ExtraErrorInfo(String code, String message, String hostId, String requestId, String serverTime,
                          Map<String, Object> exInfo) {
        this.code = code;
        this.message = message;
        this.hostId = hostId;
        this.requestId = requestId;
        this.serverTime = serverTime;
        this.exInfo = exInfo;
    }

    /** Reads an error body; null when it is not a JSON object. */
    @SuppressWarnings("unchecked")
    public static ExtraErrorInfo toObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            Map<String, Object> map = MAPPER.readValue(json, LinkedHashMap.class);
            Map<String, Object> rest = new LinkedHashMap<>(map);
            ExtraErrorInfo info = new ExtraErrorInfo(str(rest.remove("code")), str(rest.remove("message")),
                    str(rest.remove("host_id")), str(rest.remove("request_id")), str(rest.remove("server_time")), rest);
            info.json = json;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getServerTime() {
        return serverTime;
    }

    /** A further field of the error body, or null. */
    public Object getExInfo(String key) {
        return exInfo == null ? null : exInfo.get(key);
    }

    /** The error body as JSON. */
    public String getJson() {
        if (json == null) {
            Map<String, Object> map = new LinkedHashMap<>();
            if (exInfo != null) {
                map.putAll(exInfo);
            }
            map.put("code", code);
            map.put("message", message);
            map.put("host_id", hostId);
            map.put("request_id", requestId);
            map.put("server_time", serverTime);
            try {
                json = MAPPER.writeValueAsString(map);
            } catch (Exception e) {
                return null;
            }
        }
        return json;
    }
}
