/*
 * Shows a list of image URLs or paths as a horizontal or vertical row of thumbnails in a
 * RecyclerView, where tapping one opens a preview of the whole set. The static create methods hide
 * the RecyclerView when there is nothing to show, then hand off to createAndSetAdapter. That
 * method reuses the adapter already attached or installs a new one with its layout manager and
 * spacing. convert binds each entry with GlideUtils and wires the preview.
 */
package com.selbelia.logistics.modules.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.utils.DialogUtil;

import java.util.Arrays;

public class IconImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	/**
	 * Returns true when there is nothing to show: a null or zero-length array, or one whose every
	 * entry is null or empty. For example check("", null) is true, while check("", "a.jpg") is
	 * false on the second entry.
	 */
	public static boolean check(String... photoes) {
		if (photoes == null || photoes.length == 0) {
			return true;
		}
		for (String photoe : photoes) {
			if (!TextUtils.isEmpty(photoe)) {
				return false;
			}
		}
		return true;
	}

	public static IconImageAdapter createHorizontal(RecyclerView recyclerView, String... photoes) {
		if (check(photoes)) {
			recyclerView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
		}
		return createAndSetAdapter(recyclerView, LinearLayoutManager.HORIZONTAL, photoes);
	}

	public static IconImageAdapter createVertical(RecyclerView recyclerView, String... photoes) {
		if (check(photoes)) {
			recyclerView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
		}
		return createAndSetAdapter(recyclerView, LinearLayoutManager.VERTICAL, photoes);
	}

	public static IconImageAdapter createChildrenHorizontal(RecyclerView recyclerView, String... photoes) {
		if (check(photoes)) {
			recyclerView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
		}
		return createAndSetAdapter(recyclerView, LinearLayoutManager.HORIZONTAL, photoes);
	}

	public static IconImageAdapter createChildrenVertical(RecyclerView recyclerView, String... photoes) {
		if (check(photoes)) {
			recyclerView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
		}
		return createAndSetAdapter(recyclerView, LinearLayoutManager.VERTICAL, photoes);
	}

	/**
	 * Setup runs only on the first call for a given RecyclerView, so the spacing decoration is
	 * added once and the orientation chosen then stays; later calls only replace the data. The
	 * RecyclerView must hold either no adapter or an IconImageAdapter, since the current one is
	 * cast.
	 */
	public static IconImageAdapter createAndSetAdapter(RecyclerView recyclerView, int type, String... photoes) {
		IconImageAdapter iconImageAdapter = (IconImageAdapter) recyclerView.getAdapter();
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (iconImageAdapter == null) {
			iconImageAdapter = new IconImageAdapter();
			recyclerView.setAdapter(iconImageAdapter);
			LinearLayoutManager layoutManager;
			if (type == LinearLayoutManager.HORIZONTAL) {
				layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
				recyclerView.addItemDecoration(SpacesItemDecoration.createHorizontal(recyclerView.getContext()));
			} else {
				layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
				recyclerView.addItemDecoration(SpacesItemDecoration.createVertical(recyclerView.getContext()));
			}
			recyclerView.setLayoutManager(layoutManager);
		}
		// Empty entries in photoes are kept in the list.
		iconImageAdapter.setNewInstance(Arrays.asList(photoes));
		return iconImageAdapter;
	}

	public IconImageAdapter() {
		super(R.layout.item_icon_image);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {
		ImageView iconImage = helper.getView(R.id.iv_icon_image);
		GlideUtils.load(getContext(), iconImage, item);
		// The preview gets the tapped row's layout position at click time together with the full
		// data list, so it can open on that image.
		iconImage.setOnClickListener(view -> {
			DialogUtil.showPreviewImages(getContext(), iconImage, helper, helper.getLayoutPosition(), getData());
		});
	}
}
