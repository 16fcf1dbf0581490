/*
 * Binds SpinnerItem subclasses to a Spinner with the same layouts as the string adapter; each
 * row's label comes from the item's toString, which returns getTitle.
 */
package com.selbelia.logistics.modules.common.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selbelia.logistics.R;

import java.util.List;

public class SpinnerItemAdapter<T extends SpinnerItem> extends ArrayAdapter<T> {
	public SpinnerItemAdapter(Context context, List<T> list) {
		super(context, R.layout.spinner_item, R.id.spinner_label, list);
	}

	/**
	 * Returns a raw-typed adapter already attached to the spinner, with the drop-down layout set.
	 */
	public static <T extends SpinnerItem> SpinnerItemAdapter create(Spinner spinner, List<T> list) {
		SpinnerItemAdapter adapter = new SpinnerItemAdapter<>(spinner.getContext(), list);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(R.layout.dropdown_stytle);
		return adapter;
	}
}
