// Stand-in for the e-learning template library's card model (com.nd.hy.android.refactor.elearning.template.vm), which
// no registry serves: the links and the tag that the channel copies from a card.
package com.nd.hy.android.refactor.elearning.template.vm;

public class TempAModel {
    private String mobileUrl;
    private String mobileUrl2;
    private String label10;

    public TempAModel(String mobileUrl, String mobileUrl2, String label10) {
        this.mobileUrl = mobileUrl;
        this.mobileUrl2 = mobileUrl2;
        this.label10 = label10;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getMobileUrl2() {
        return mobileUrl2;
    }

    public String getLabel10() {
        return label10;
    }
}
