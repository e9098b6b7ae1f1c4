package com.nd.erp.todo.entity;

import java.io.Serializable;

/**
 * The type Affair request.
 */
public class AffairRequest implements Serializable {
    /**
     * The Affair type code.
     */
    private String affairTypeCode;
    /**
     * The Affair type name.
     */
    private String affairTypeName;
    /**
     * The Affair type.
     */
    private int affairType;
    /**
     * The Affair code.
     */
    private String affairCode;
    /**
     * The Project id.
     */
    private String projectId;

    /**
     * Gets affair type code.
     *
     * @return the affair type code
     */
    public String getAffairTypeCode() {
        // A null field reads back as an empty string, so these getters never return null even when
        // the constructor was given null.
        return affairTypeCode == null ? "" : affairTypeCode;
    }

    /**
     * Sets affair type code.
     *
     * @param affairTypeCode the affair type code
     */
    public void setAffairTypeCode(String affairTypeCode) {
        this.affairTypeCode = affairTypeCode;
    }

    /**
     * Gets affair type name.
     *
     * @return the affair type name
     */
    public String getAffairTypeName() {
        return affairTypeName == null ? "" : affairTypeName;
    }

    /**
     * Sets affair type name.
     *
     * @param affairTypeName the affair type name
     */
    public void setAffairTypeName(String affairTypeName) {
        this.affairTypeName = affairTypeName;
    }

    /**
     * Gets affair type.
     *
     * @return the affair type
     */
    public int getAffairType() {
        // A primitive with no unset state. It always holds whatever int the constructor or setter
        // passed, including 0.
        return affairType;
    }

    /**
     * Sets affair type.
     *
     * @param affairType the affair type
     */
    public void setAffairType(int affairType) {
        this.affairType = affairType;
    }

    /**
     * Gets affair code.
     *
     * @return the affair code
     */
    public String getAffairCode() {
        return affairCode == null ? "" : affairCode;
    }

    /**
     * Sets affair code.
     *
     * @param affairCode the affair code
     */
    public void setAffairCode(String affairCode) {
        this.affairCode = affairCode;
    }

    /**
     * Gets project id.
     *
     * @return the project id
     */
    public String getProjectId() {
        return projectId == null ? "" : projectId;
    }

    /**
     * Sets project id.
     *
     * @param projectId the project id
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Instantiates a new Affair request.
     *
     * @param affairTypeCode the affair type code
     * @param affairTypeName the affair type name
     * @param affairType     the affair type
     * @param affairCode     the affair code
     * @param projectId      the project id
     */
    public AffairRequest(String affairTypeCode, String affairTypeName, int affairType, String affairCode, String projectId) {
        // The only constructor, so every caller must supply all five values. Arguments are stored
        // as given, with no checks.
        this.affairTypeCode = affairTypeCode;
        this.affairTypeName = affairTypeName;
        this.affairType = affairType;
        this.affairCode = affairCode;
        this.projectId = projectId;
    }
}
