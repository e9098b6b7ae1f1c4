/*
 * Shared key constants naming a text column and a value column.
 */
package nd.erp.android.control;

public class NDSearchAdapter {
	public static final String COLUMN_TEXT="text";
	public static final String COLUMN_VALUE="value";
}
