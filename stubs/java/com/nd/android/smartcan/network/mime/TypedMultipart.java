// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.mime): a multipart/form-data body of named
// parts.
package com.nd.android.smartcan.network.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TypedMultipart implements TypedOutput {
    private final String mBoundary = UUID.randomUUID().toString();
    private final List<String> mNames = new ArrayList<>();
    private final List<TypedOutput> mParts = new ArrayList<>();

    public void addPart(String name, TypedOutput part) {
        mNames.add(name);
        mParts.add(part);
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public long length() {
        long length = 0;
        for (int i = 0; i < mParts.size(); i++) {
            long part = mParts.get(i).length();
            if (part < 0) {
                return -1;
            }
            length += head(i).length + part + 2;
        }
        return length + tail().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < mParts.size(); i++) {
            out.write(head(i));
            mParts.get(i).writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(tail());
    }

    private byte[] head(int i) {
        TypedOutput part = mParts.get(i);
        String head = "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + mNames.get(i) + "\""
                + (part.fileName() == null ? "" : "; filename=\"" + part.fileName() + "\"")
                + "\r\nContent-Type: " + part.mimeType() + "\r\n\r\n";
        return head.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] tail() {
        return ("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
