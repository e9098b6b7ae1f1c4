/*
 * Serializable data holder for one project record mapped by Gson. Each field has an annotation
 * naming its JSON key. Each getter and setter only reads or writes its field with no checks, so
 * null strings pass straight through.
 */
package com.erp.android.sdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectBeanNew implements Serializable{

    /**
     * Each SerializedName repeats the field's own name, so the JSON keys stay fixed even if a
     * field is renamed in Java.
     */
    @SerializedName("project_id")
    private String project_id;
    @SerializedName("project_name")
    private String project_name;
    /**
     * The identifier and the name are kept as independent strings; nothing here ties
     * belong_project_name to belong_project_id.
     */
    @SerializedName("belong_project_id")
    private String belong_project_id;
    @SerializedName("belong_project_name")
    private String belong_project_name;
    @SerializedName("project_type_id")
    private String project_type_id;
    @SerializedName("project_type_name")
    private String project_type_name;
    /**
     * Status is kept as a raw string, not mapped to any enum, so any value the server sends is
     * accepted.
     */
    @SerializedName("project_status")
    private String project_status;
    /**
     * This is the only numeric field: a missing project_grade key leaves 0, and a non-numeric
     * value makes Gson's parse fail.
     */
    @SerializedName("project_grade")
    private int project_grade;
    /**
     * The three people fields are plain strings as received; no format is enforced for them here.
     */
    @SerializedName("primary_leader")
    private String primary_leader;
    @SerializedName("joint_leader")
    private String joint_leader;
    @SerializedName("project_approver")
    private String project_approver;
    /**
     * These two keys use the server's spelling exactly; changing the annotation value would stop
     * them from binding.
     */
    @SerializedName("clasificacion_contable_code")
    private String clasificacion_contable_code;
    @SerializedName("clasificacion_contable_name")
    private String clasificacion_contable_name;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getBelong_project_id() {
        return belong_project_id;
    }

    public void setBelong_project_id(String belong_project_id) {
        this.belong_project_id = belong_project_id;
    }

    public String getBelong_project_name() {
        return belong_project_name;
    }

    public void setBelong_project_name(String belong_project_name) {
        this.belong_project_name = belong_project_name;
    }

    public String getProject_type_id() {
        return project_type_id;
    }

    public void setProject_type_id(String project_type_id) {
        this.project_type_id = project_type_id;
    }

    public String getProject_type_name() {
        return project_type_name;
    }

    public void setProject_type_name(String project_type_name) {
        this.project_type_name = project_type_name;
    }

    public String getProject_status() {
        return project_status;
    }

    public void setProject_status(String project_status) {
        this.project_status = project_status;
    }

    /**
     * Returns 0 when the key was absent from the JSON.
     */
    public int getProject_grade() {
        return project_grade;
    }

    public void setProject_grade(int project_grade) {
        this.project_grade = project_grade;
    }

    public String getPrimary_leader() {
        return primary_leader;
    }

    public void setPrimary_leader(String primary_leader) {
        this.primary_leader = primary_leader;
    }

    public String getJoint_leader() {
        return joint_leader;
    }

    public void setJoint_leader(String joint_leader) {
        this.joint_leader = joint_leader;
    }

    public String getProject_approver() {
        return project_approver;
    }

    public void setProject_approver(String project_approver) {
        this.project_approver = project_approver;
    }

    public String getClasificacion_contable_code() {
        return clasificacion_contable_code;
    }

    public void setClasificacion_contable_code(String clasificacion_contable_code) {
        this.clasificacion_contable_code = clasificacion_contable_code;
    }

    public String getClasificacion_contable_name() {
        return clasificacion_contable_name;
    }

    public void setClasificacion_contable_name(String clasificacion_contable_name) {
        this.clasificacion_contable_name = clasificacion_contable_name;
    }
}
