/*
 * Spinner entry base; ArrayAdapter displays toString, which returns getTitle.
 */
package com.selbelia.logistics.modules.common.adapter;

public abstract class SpinnerItem {

	public String title;

	@Override
	public String toString() {
		return getTitle();
	}

	public abstract String getTitle();
}
