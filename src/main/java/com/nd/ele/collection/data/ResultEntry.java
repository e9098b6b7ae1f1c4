package com.nd.ele.collection.data;

/**
 * The outcome of adding or deleting a collection: whether it succeeded, the collection's id, and the error otherwise.
 */
public class ResultEntry {
    private boolean success;
    private long collectionId;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
