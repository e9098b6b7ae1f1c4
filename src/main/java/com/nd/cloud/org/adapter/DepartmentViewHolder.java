/*
 * Holds a department row's two CheckedTextViews so a reused row can skip lookups.
 */
package com.nd.cloud.org.adapter;

import android.widget.CheckedTextView;

public class DepartmentViewHolder {
	public CheckedTextView checked;
	public CheckedTextView name;
}
