package com.nd.smartcan.appfactory.script.security;

import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the light-app update files and checks the downloaded packages: the JSON files that the update server points
 * at, the digest of a package's md5.json, and the digests of its files.
 */
public final class SecurityUtils {
    private SecurityUtils() {
    }

    /** The text of the JSON file at that address (asked without the user's authorisation). */
    public static String loadJson(String url) throws ResourceException {
        Map<String, Object> options = new HashMap<>();
        options.put("_maf_no_authorization", true);
        ClientResource resource = new ClientResource(url);
        resource.setOptions(options);
        return resource.get();
    }

    /**
     * True when the package's md5.json (in the unzipped folder) has the digest that its version info gives
     * (md5FileRSA). The first commit holds no key for the digest, so it is compared as given.
     */
    public static boolean isMd5JsonLegal(String unzipPath, String md5) {
        byte[] content = getBytes(unzipPath + File.separator + "md5.json");
        return content != null && md5 != null && md5.equalsIgnoreCase(MD5.getMD5(content));
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] getBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** A digest of the file's last-modified time and size, by which an installed file is known unchanged. */
    public static String getFileMd5ByTimeAndSize(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return MD5.getMD5(file.lastModified() + "_" + file.length());
    }
}
