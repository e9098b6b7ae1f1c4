package com.nd.ele.collection.constant;

/** The content types of a collection, as the collection component names them. */
public enum TypeEnum {
    TEXT("TEXT"),
    LINK("LINK"),
    FILE("FILE"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    VIDEO("VIDEO");

    private final String mType;

    TypeEnum(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
