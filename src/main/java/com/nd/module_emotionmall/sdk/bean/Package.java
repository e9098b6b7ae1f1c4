package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker package as the mall's server describes it (GET /packages, /packages/{id}, /defaults/packages).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Package implements Parcelable {

    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;
    @JsonProperty("type")
    private String type;
    @JsonProperty("version")
    private int version;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("label")
    private String label;
    @JsonProperty("banner")
    private String banner;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("pay_type")
    private String payType;
    @JsonProperty("price")
    private float price;
    @JsonProperty("smiley_ext")
    private String smileyExt;
    @JsonProperty("author")
    private String author;
    /** Why the user may not use the package (IME/BILL_REQUIRED, IME/VIP_REQUIRED…); empty when it is usable. */
    @JsonProperty("available_code")
    private String availableCode;
    @JsonProperty("privileges")
    private List<Privilege> privileges;
    /** The platforms that the package is made for; none means all. */
    @JsonProperty("platforms")
    private List<String> platforms;

    public Package() {
    }

    public String getPkgId() { return pkgId; }
    public void setPkgId(String pkgId) { this.pkgId = pkgId; }
    public String getPkgName() { return pkgName; }
    public void setPkgName(String pkgName) { this.pkgName = pkgName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getBanner() { return banner; }
    public void setBanner(String banner) { this.banner = banner; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public String getSmileyExt() { return smileyExt; }
    public void setSmileyExt(String smileyExt) { this.smileyExt = smileyExt; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getAvailableCode() { return availableCode; }
    public void setAvailableCode(String availableCode) { this.availableCode = availableCode; }
    public List<Privilege> getPrivileges() { return privileges; }
    public void setPrivileges(List<Privilege> privileges) { this.privileges = privileges; }
    public List<String> getPlatforms() { return platforms; }
    public void setPlatforms(List<String> platforms) { this.platforms = platforms; }

    /** Whether the package is made for this platform: it names none, or ANDROID among them. */
    public boolean isValidForAndroid() {
        if (platforms == null || platforms.isEmpty()) {
            return true;
        }
        for (String platform : platforms) {
            if ("ANDROID".equalsIgnoreCase(platform)) {
                return true;
            }
        }
        return false;
    }

    protected Package(Parcel in) {
        pkgId = in.readString();
        pkgName = in.readString();
        type = in.readString();
        version = in.readInt();
        intro = in.readString();
        label = in.readString();
        banner = in.readString();
        cover = in.readString();
        categoryId = in.readString();
        payType = in.readString();
        price = in.readFloat();
        smileyExt = in.readString();
        author = in.readString();
        availableCode = in.readString();
        privileges = in.createTypedArrayList(Privilege.CREATOR);
        platforms = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(pkgName);
        dest.writeString(type);
        dest.writeInt(version);
        dest.writeString(intro);
        dest.writeString(label);
        dest.writeString(banner);
        dest.writeString(cover);
        dest.writeString(categoryId);
        dest.writeString(payType);
        dest.writeFloat(price);
        dest.writeString(smileyExt);
        dest.writeString(author);
        dest.writeString(availableCode);
        dest.writeTypedList(privileges);
        dest.writeStringList(platforms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
