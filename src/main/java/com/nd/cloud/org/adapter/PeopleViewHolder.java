/*
 * Caches a person row's subviews so a reused row can be rebound without lookups.
 */
package com.nd.cloud.org.adapter;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

public class PeopleViewHolder {
	public CheckedTextView checked;
	public ImageView avatar;
	public TextView name;
	public TextView job;
	public ImageView admin;
	public TextView principal;
	public TextView state;
}
