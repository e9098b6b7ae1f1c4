/*
 * Holds the two H5 page addresses returned by the address request, which Jackson reads from
 * certificate_url and goods_url.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class HtmlAddressVo implements Serializable{

        /**
         * Plain type key strings without JSON annotations; being static, they are not part of the
         * mapped object.
         */
        public static String CERTIFICATE_TYPE="certificate_type";
        public static String GOODS_TYPE="goods_type";
        @JsonProperty("certificate_url")
        private String certificateUrl;
        @JsonProperty("goods_url")
        private String goodsurl;


        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getGoodsurl() {
            return goodsurl;
        }

        public void setGoodsurl(String goodsurl) {
            this.goodsurl = goodsurl;
        }
}
