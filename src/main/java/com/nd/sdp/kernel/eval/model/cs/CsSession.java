package com.nd.sdp.kernel.eval.model.cs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

/**
 * A content service session that the server opened.
 */
public class CsSession implements Serializable {

    @SerializedName("session")
    private UUID session;

    public UUID getSession() {
        return session;
    }
}
