/*
 * Binds a list of plain strings to a Spinner, using spinner_item for the closed view and
 * dropdown_stytle for the open list rows.
 */
package com.selbelia.logistics.modules.common.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selbelia.logistics.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
	public SpinnerAdapter(Context context, List<String> list) {
		super(context, R.layout.spinner_item, R.id.spinner_label, list);
	}

	/**
	 * The adapter is attached to the spinner here, so callers need not call setAdapter.
	 */
	public static SpinnerAdapter create(Spinner spinner, List<String> list) {
		SpinnerAdapter adapter = new SpinnerAdapter(spinner.getContext(), list);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(R.layout.dropdown_stytle);
		return adapter;
	}
}
