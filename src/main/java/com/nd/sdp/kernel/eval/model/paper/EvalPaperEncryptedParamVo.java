/*
 * Gives Gson-read, getter-only access to an encrypted paper's data: a path string, a list of paper
 * unique id strings, and a list of subsection key entries. Nothing here converts or processes
 * these values.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvalPaperEncryptedParamVo implements Serializable {

    @SerializedName("encrypted_paper_path")
    private String encryptedPaperPath;
    @SerializedName("paper_unique_ids")
    private List<String> paperUniqueIds;
    @SerializedName("subsection_key_list")
    private List<SubsectionKey> subsectionKeyList;

    public List<String> getPaperUniqueIds() {
        return paperUniqueIds;
    }

    public List<SubsectionKey> getSubsectionKeyList() {
        return subsectionKeyList;
    }

    public String getEncryptedPaperPath() {
        return encryptedPaperPath;
    }

    /**
     * One entry per subsection, holding the cs_id, file extension and disturb strings exactly as
     * they appear in the JSON.
     */
    public static class SubsectionKey implements Serializable {

        @SerializedName("cs_id")
        private String csId;
        @SerializedName("ext")
        private String fileExt;
        @SerializedName("disturb")
        private String disturb;

        public String getCsId() {
            return csId;
        }

        public String getFileExt() {
            return fileExt;
        }

        public String getDisturb() {
            return disturb;
        }
    }
}
