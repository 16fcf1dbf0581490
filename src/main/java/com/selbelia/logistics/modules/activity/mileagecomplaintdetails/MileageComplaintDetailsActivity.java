/*
 * Shows one mileage complaint. start stores the complaint id in the intent extras, and the
 * presenter reads it back through getMileageId on each resume. setMileage then fills the text
 * views and the photo strip from the fetched record.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.TimeUtils;

public class MileageComplaintDetailsActivity extends MvpActivity<MileageComplaintDetailsContact.View, MileageComplaintDetailsPresenter>
        implements MileageComplaintDetailsContact.View {
    
    /**
     * The extra key carries the class name as a prefix, which keeps it distinct from keys used by
     * other screens.
     */
    private static final String MILEAGE_ID = "MileageComplaintDetailsActivity:MILEAGE_ID";
    
    public static void start(Context context, String mileageId) {
        Intent intent = new Intent(context, MileageComplaintDetailsActivity.class);
        intent.putExtra(MILEAGE_ID, mileageId);
        context.startActivity(intent);
    }
    
    @Override
    public MileageComplaintDetailsPresenter createPresenter() {
        return new MileageComplaintDetailsPresenter(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_mileage_complaint_details);
        
        setToolBar();
    }
    
    @Override
    public String getMileageId() {
        // The argument is a String key, so this is the base class's extra lookup, not
        // Context.getString, which takes a resource id.
        return getString(MILEAGE_ID);
    }
    
    @Override
    public void setMileage(MileageComplaint complaint) {
        // HelperUtil turns the status integer into text, which is appended after the fixed
        // complaint heading.
        setText(String.format("里程申诉%s", HelperUtil.getExceptionStatus(complaint.getStatus())), R.id.tv_complaint_status);
        setText(String.format("调度单号: %s", complaint.getOrderId()), R.id.tv_order);
        setText(HelperUtil.getOrderStatusAndCarStatus(complaint.getOrderStatus(), complaint.getDriverStatus(), complaint.getStowageId()), R.id.tv_order_status);
        
        setText(String.format("要求提货\n%s", TimeUtils.timeStampToDate(complaint.getEstimatedTime())), R.id.tv_delivery_time);
        setText(String.format("要求运抵\n%s", TimeUtils.timeStampToDate(complaint.getEstimateArrivalTime())), R.id.tv_arrive_in_time);
        // One view holds both the kilometre text and the hours text, joined with no space between
        // them.
        setText(String.format("%s%s", HelperUtil.getKilometre(complaint.getSettlementMileage()), TimeUtils.getHours(complaint.getTravelTime())), R.id.range_of_time);
        
        setText(String.format("%s", HelperUtil.getKilometre(complaint.getComplaintsRange())), R.id.tv_complaint);
        setText(String.format("%s", HelperUtil.getKilometre(complaint.getSettlement())), R.id.tv_settlement_of);
        setText(TimeUtils.timeStampToDate(complaint.getCreateTime(), "yyyy.MM.dd-HH:mm:ss"), R.id.tv_submit_time);
        
        String photos = complaint.getPhotos();
        // A null or empty string is replaced by "" so that split is never called on null.
        if (TextUtils.isEmpty(photos)) photos = "";
        // Splitting "" gives a one-element array holding an empty string, so the array length
        // alone does not show whether any photos exist.
        String[] urls = photos.split(",");
        // The photo title is hidden when IconImageAdapter.check returns true for the URL array,
        // and shown otherwise.
        setVisible((IconImageAdapter.check(urls)) ? View.GONE : View.VISIBLE, R.id.tv_complaint_title);
        // The recycler is filled from the same array whether or not the title is visible.
        IconImageAdapter.createChildrenHorizontal(getView(R.id.recyclerView), urls);
    }
}
