package com.nd.smartcan.appfactory.script.hotfix.Utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The light-app files whose content is checked before they are loaded: pages, scripts and style sheets, and the
 * folders that hold them. dir may be null when name is a whole path.
 */
public class VerifyFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        File file = dir == null ? new File(name) : new File(dir, name);
        if (file.isDirectory()) {
            return true;
        }
        String lower = name.toLowerCase();
        return lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith(".js") || lower.endsWith(".css");
    }
}
