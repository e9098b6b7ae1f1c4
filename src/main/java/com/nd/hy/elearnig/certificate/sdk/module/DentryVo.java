/*
 * Carries the file id returned by the PDF export request, which Jackson reads from the JSON field
 * dentry_id.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 文件id
 */
public class DentryVo {

        @JsonProperty("dentry_id")
        private String dentry_id;


        public String getDentry_id() {
            return dentry_id;
        }

        public void setDentry_id(String dentry_id) {
            this.dentry_id = dentry_id;
        }



}
