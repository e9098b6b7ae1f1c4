// Stand-in for the maker's content service SDK (com.nd.smartcan.content.model), whose service can't be had: a file
// entry of the content service. upload keeps the file under the app's files, at the entry's path in the session's
// folder, and answers with the entry (its new id, name, path and scope) as JSON, as the service does.
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {
    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("path")
    private String path;
    @JsonProperty("scope")
    private int scope;

    public UUID getDentryId() {
        return dentryId;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Uploads the local file into the session's folder and tells the listener how it went. */
    public void upload(String localFile, ExtendUploadData extendData, Context context, UUID session, IDataProcessListener listener)
            throws com.nd.smartcan.frame.exception.DaoException {
        listener.onNotifyBeginExecute(localFile, path, true);
        try {
            File source = new File(localFile);
            File target = new File(new File(context.getFilesDir(), "content-service/" + session), path);
            target.getParentFile().mkdirs();
            long total = source.length();
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onNotifyProgress(localFile, path, false, done, total);
                }
            }
            dentryId = UUID.randomUUID();
            listener.onNotifyPostExecute(localFile, path, true, ObjectMapperUtils.getMapperInstance().writeValueAsString(this));
        } catch (Exception e) {
            listener.onNotifyPostFail(localFile, path, false, e);
        }
    }

    public static class DentryBuilder {
        private final Dentry dentry = new Dentry();

        public DentryBuilder setName(String name) {
            dentry.name = name;
            return this;
        }

        public DentryBuilder setScope(int scope) {
            dentry.scope = scope;
            return this;
        }

        public DentryBuilder setPath(String path) {
            dentry.path = path;
            return this;
        }

        public Dentry build() {
            return dentry;
        }
    }
}
