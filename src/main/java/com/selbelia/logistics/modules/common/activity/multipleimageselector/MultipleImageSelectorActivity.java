/*
 * Shows the selection as a three-column grid of photo items followed by a camera placeholder,
 * while the base class keeps the selection itself. Tapping the placeholder or its camera icon
 * opens the photo-source dialog. A delete tap removes the item from both the selection and the
 * grid and puts the placeholder back if it is missing. After each picker result, addImages
 * rebuilds the grid from the full list and appends the placeholder only while below getMaxNum.
 */
package com.selbelia.logistics.modules.common.activity.multipleimageselector;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.common.CameraImage;
import com.selbelia.logistics.modules.common.Image;
import com.selbelia.logistics.modules.common.ImageSelectorAdapter;
import com.selbelia.logistics.modules.common.PhotoImage;
import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleImageSelectorActivity<M, V extends MvpUploadContact.View<M, P>, P extends MvpUploadPresenter<M, V>> extends ImageSelectorActivity<M, V, P> implements MvpUploadContact.View<M, P>, OnItemChildClickListener, OnItemClickListener {

    private ImageSelectorAdapter imageSelectorAdapter;

    /**
     * The list handed to the adapter as its data. addImages clears and refills it before passing
     * it again.
     */
    private List<Image> photos;

    private RecyclerView recyclerView;


    /**
     * The adapter and list are built here, but views exist only after setContentView in onCreate.
     */
    public MultipleImageSelectorActivity() {
        imageSelectorAdapter = new ImageSelectorAdapter();
        photos = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView and findViewById, which look up views in this layout.
        setContentView(getLayoutId());

        initView();
        QMUIStatusBarHelper.setStatusBarLightMode(this);


        // The grid starts with only the placeholder.
        photos.add(new CameraImage());


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setAdapter(imageSelectorAdapter);

        imageSelectorAdapter.setNewInstance(photos);

        imageSelectorAdapter.setOnItemChildClickListener(this);
        imageSelectorAdapter.setOnItemClickListener(this);

    }

    public abstract int getLayoutId();

    public void initView() {
        // With getMaxNum 6, the hint shows the limit 6. It is hidden when only one photo is
        // allowed.
        String recommend = String.format("*建议尺寸900x400,最多%d张，单张图片不超过2M", getMaxNum());
        setText(recommend, R.id.photosDescription);
        setVisible(getMaxNum() > 1 ? View.VISIBLE : View.GONE, R.id.photosDescription);

    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        imageSelectorAdapter.removeAt(position);
        List<Image> data = imageSelectorAdapter.getData();
        if (data.isEmpty()) {
            imageSelectorAdapter.addData(new CameraImage());
        } else {
            Image image = data.get(data.size() - 1);
            // type 1 is the camera placeholder item
            if (image.getType() != 1) {
                imageSelectorAdapter.addData(new CameraImage());
            }
            // Rebinds every remaining item, since items after the removed one shifted position.
            imageSelectorAdapter.notifyItemRangeChanged(0, imageSelectorAdapter.getData().size());
        }
    }

    @Override
    public void addImages(List<LocalMedia> images) {
        super.addImages(images);
        photos.clear();
        for (int i = 0; i < images.size(); i++) {
            photos.add(new PhotoImage(images.get(i)));
        }
        // Six images with max 6 show no placeholder; four images show four photos plus the
        // placeholder.
        if (images.size() < getMaxNum()) {
            photos.add(new CameraImage());
        }
        imageSelectorAdapter.setNewInstance(photos);
        imageSelectorAdapter.notifyItemRangeChanged(0, photos.size());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Both ids are checked independently; other child views do nothing.
        if (view.getId() == R.id.iv_delete) {
            removeAt(position);
        }
        if (view.getId() == R.id.iv_icon_camera) {
            takePhoto();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the placeholder's whole-item click opens the dialog. Taps on photo items are
        // ignored.
        if (adapter.getItemViewType(position) == 1) {
            takePhoto();
        }
    }
}
