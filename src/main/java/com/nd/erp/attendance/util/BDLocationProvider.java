/*
 * Declares a public class with no fields or methods, so it carries no behavior.
 */
package com.nd.erp.attendance.util;

public class BDLocationProvider {

}
