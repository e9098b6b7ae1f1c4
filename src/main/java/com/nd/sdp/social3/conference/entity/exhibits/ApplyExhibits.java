package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A user's entry of works to a vote (CofConst.ProductionStatus).
 */
public class ApplyExhibits implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("status")
    private int status;
    @JsonProperty("products")
    private List<Product> productList;
    @JsonProperty("user")
    private ExhibitsUser user;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public ExhibitsUser getUser() {
        return user;
    }

    public void setUser(ExhibitsUser user) {
        this.user = user;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName == null ? null : showNickName.toString();
    }
}
