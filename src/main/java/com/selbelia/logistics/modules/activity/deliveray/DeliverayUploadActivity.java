/*
 * Screen for uploading receipt photos for an order. Picking images calls the presenter's submit at
 * once, and the presenter reports the strings returned by the server through setUploadImages,
 * which gathers them in uploadImages. The submit button works only once that set has entries;
 * orderReceipt then sends the order id, the gathered files and the remark, and on success the
 * screen returns RESULT_OK and finishes. An upload error drops the first selected image and clears
 * path and both locations.
 */
package com.selbelia.logistics.modules.activity.deliveray;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperappend.BillPaper;
import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MultipleImageSelectorActivity;
import com.selbelia.logistics.modules.fragment.orderlist.Order;
import com.selbelia.logistics.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 上传回单界面
 */
public class DeliverayUploadActivity extends MultipleImageSelectorActivity<BillPaper, DeliverayUploadContact.View, DeliverayUploadPresenter>
        implements DeliverayUploadContact.View, AdapterView.OnItemSelectedListener {

    private static final String EXTRA_ORDER = "order";
    private Order order;
    /**
     * path holds the latest getPhotos result from the presenter; reset sets it back to null.
     */
    private String path = null;
    /**
     * A set, so the same returned string is kept once and order is not kept; entries are only
     * added in this class.
     */
    private final Set<String> uploadImages = new HashSet<>();


    public static void startActivity(Context context, Order order) {
        Intent intent = new Intent(context, DeliverayUploadActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
    }

    /**
     * Same extra as startActivity, but returns the Intent so a caller can start it for a result
     * and receive RESULT_OK after the receipt is saved.
     */
    public static Intent newIntent(Context context,Order order) {
        Intent intent = new Intent(context,DeliverayUploadActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    public DeliverayUploadPresenter createPresenter() {
        return new DeliverayUploadPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        super.initView();
        readIntent(getIntent());
        setToolBar();
        setOnClick(this::submit, R.id.bt_submit);
    }

    private void readIntent(Intent intent) {
        order = (Order) intent.getSerializableExtra(EXTRA_ORDER);
    }

    @Override
    public void addImages(List<LocalMedia> photos) {
        super.addImages(photos);
        getPresenter().submit();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null item clears path and both locations through reset.
        BillType item = (BillType) parent.getAdapter().getItem(position);
        if(item == null) {
            reset();
        }
    }


    @Override
    public void onSubmitError() {
        // Only the image at position 0 is removed after a failed upload, and removeAt also runs
        // reset.
        super.onSubmitError();
        removeAt(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        reset();
    }

    private void reset() {
        path = null;
        locationStart = null;
        locationEnd = null;
    }

    @Override
    public void submitSuccessful(BillPaper bills) {
        super.submitSuccessful(bills);
    }


    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Set only through their setters and cleared by reset.
     */
    private InwardOutward locationStart, locationEnd;


    @Override
    public String getRemark() {
        return getTextString(R.id.et_price_time);
    }

    @Override
    public String getOrderId() {
        // Falls back to an empty id when no order came with the intent.
        return order == null ? "" : order.getOrderId();
    }


    @Override
    public List<String> getReceiptFile() {
        // Returns a new list, so the request does not share the set.
        return new ArrayList<>(uploadImages);
    }

    @Override
    public void setUploadImages(List<String> photos) {
        uploadImages.addAll(photos);
    }


    /**
     * Refuses to send the receipt while uploadImages is empty.
     */
    private void submit() {
        if(CollectionUtils.isCollectionEmpty(uploadImages)) {
            showShortMessage("请上传回单附件");
            return;
        }
        getPresenter().orderReceipt();
    }


    @Override
    public void onOrderReceiptSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deliveray_upload;
    }

    public InwardOutward getLocationStart() {
        return locationStart;
    }

    public void setLocationStart(InwardOutward locationStart) {
        this.locationStart = locationStart;
    }

    public InwardOutward getLocationEnd() {
        return locationEnd;
    }

    public void setLocationEnd(InwardOutward locationEnd) {
        this.locationEnd = locationEnd;
    }

}
