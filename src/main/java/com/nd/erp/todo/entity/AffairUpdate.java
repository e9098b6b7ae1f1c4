package com.nd.erp.todo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Affair update.
 */
public class AffairUpdate {
    /**
     * The Cc.
     */
    private String cc;
    /**
     * The Finish time.
     */
    private String finishTime;
    /**
     * The Is finished.
     */
    private boolean isFinished;
    /**
     * The Attaches.
     */
    private List<EnUploadResult> attaches;
    /**
     * The Content.
     */
    private String content;
    /**
     * The Comment.
     */
    private String comment;

    /**
     * Gets cc.
     *
     * @return the cc
     */
    public String getCc() {
        // Every String getter here maps null to "", and getAttaches maps null to an unstored empty
        // list. A partially built update therefore reads as blanks rather than null.
        return cc == null ? "" : cc;
    }

    /**
     * Sets cc.
     *
     * @param cc the cc
     */
    public void setCc(String cc) {
        this.cc = cc;
    }

    /**
     * Gets finish time.
     *
     * @return the finish time
     */
    public String getFinishTime() {
        return finishTime == null ? "" : finishTime;
    }

    /**
     * Sets finish time.
     *
     * @param finishTime the finish time
     */
    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Is finished boolean.
     *
     * @return the boolean
     */
    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Sets finished.
     *
     * @param finished the finished
     */
    public void setFinished(boolean finished) {
        // The field is named isFinished, but the accessors are isFinished() and setFinished(), the
        // bean pairing for a boolean property named finished.
        isFinished = finished;
    }

    /**
     * Gets attaches.
     *
     * @return the attaches
     */
    public List<EnUploadResult> getAttaches() {
        return attaches == null ? new ArrayList<>() : attaches;
    }

    /**
     * Sets attaches.
     *
     * @param attaches the attaches
     */
    public void setAttaches(List<EnUploadResult> attaches) {
        this.attaches = attaches;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets comment.
     *
     * @return the comment
     */
    public String getComment() {
        return comment == null ? "" : comment;
    }

    /**
     * Sets comment.
     *
     * @param comment the comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Instantiates a new Affair update.
     */
    public AffairUpdate() {

    }

    /**
     * Instantiates a new Affair update.
     *
     * @param comment    the comment
     * @param isFinished the is finished
     */
    public AffairUpdate(String comment, boolean isFinished) {
        // Leaves cc, finishTime, content and attaches null, so their getters report "" or an empty
        // list.
        this.comment = comment;
        this.isFinished = isFinished;
    }

    /**
     * Instantiates a new Affair update.
     *
     * @param finishTime the finish time
     */
    public AffairUpdate(String finishTime) {
        // A bare null argument matches both this and the List constructor and does not compile.
        // Cast it to String or List to choose one.
        this.finishTime = finishTime;
    }

    /**
     * Instantiates a new Affair update.
     *
     * @param attaches the attaches
     */
    public AffairUpdate(List<EnUploadResult> attaches) {
        // Stores the caller's list itself, so later changes to that list show through getAttaches.
        this.attaches = attaches;
    }

    /**
     * Instantiates a new Affair update.
     *
     * @param cc         the cc
     * @param finishTime the finish time
     * @param isFinished the is finished
     * @param attaches   the attaches
     * @param content    the content
     * @param comment    the comment
     */
    public AffairUpdate(String cc, String finishTime, boolean isFinished, List<EnUploadResult> attaches, String content, String comment) {
        // Assigns all six fields unchanged. Nulls are not replaced here, only when read through
        // the getters.
        this.cc = cc;
        this.finishTime = finishTime;
        this.isFinished = isFinished;
        this.attaches = attaches;
        this.content = content;
        this.comment = comment;
    }
}
