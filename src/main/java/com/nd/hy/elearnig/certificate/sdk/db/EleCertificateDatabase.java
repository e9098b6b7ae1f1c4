/*
 * Holds the database name and schema version constants for the class that AreaInfoDao opens
 * through FlowManager.
 */
package com.nd.hy.elearnig.certificate.sdk.db;

public class EleCertificateDatabase {

    public static final String NAME = "CtfDatabase";

    public static final int VERSION = 3;
}
