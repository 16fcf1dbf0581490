/*
 * Shows the paper upload details of one order: a header built from BillDetails and a vertical list
 * of its fee items drawn by PaperItemAdapter. The presenter delivers setBillTypes before
 * setBillDetails, so the type map is filled before rows are bound and getName can look names up in
 * it. The order id arrives as an Intent extra set by start.
 */
package com.selbelia.logistics.modules.activity.paperuploaddetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperUploadDetailsActivity extends MvpActivity<PaperUploadDetailsContact.View, PaperUploadDetailsPresenter> implements PaperUploadDetailsContact.View,PaperItemAdapter.BillTypeListener {

    private RecyclerView recyclerView;
    /**
     * setExpandStatus flips this flag before using it, so starting at true means its first call,
     * made from setBillDetails, shows the full list.
     */
    private boolean expand = true;

    public static final String ORDER_ID = "PaperUploadDetailsActivity:orderId";


    /**
     * Launches the screen for an order id, stored under ORDER_ID, which is the key getOrderId
     * passes to getString.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PaperUploadDetailsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }


    /**
     * The adapter is built in the field initializer with this activity as its BillTypeListener,
     * before onCreate attaches it to the RecyclerView.
     */
    private PaperItemAdapter paperItemAdapter = new PaperItemAdapter(this);
    private Map<Integer, BillType> billTypes = new HashMap<>();

    @Override
    public PaperUploadDetailsPresenter createPresenter() {
        return new PaperUploadDetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_paper_upload_details);

        setToolBar();
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setAdapter(paperItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(SpacesItemDecoration.createVertical(this));

        // The expand toggle is hidden, and setExpandStatus is called only from setBillDetails.
        findViewById(R.id.expand_layout).setVisibility(View.GONE);
    }

    // Toggles between the first three items and the full list
    private void setExpandStatus() {
        List<BillDetails.InfoListDTO> data = paperItemAdapter.getData();
        int min = Math.min(3, data.size());
        List<BillDetails.InfoListDTO> newData;
        expand = !expand;
        // For example, with 5 items and expand now true, min is 3 and the rows become subList(0,
        // 3); with 2 items, min is 2 and all rows stay.
        if (expand) {
            newData = data.subList(0, min);
        } else {
            newData = data;
        }

        paperItemAdapter.setNewInstance(newData);
        paperItemAdapter.notifyDataSetChanged();
    }

    @Override
    public String getOrderId() {
        return getString(ORDER_ID);
    }

    @Override
    public void setBillDetails(BillDetails billDetails) {
        List<BillDetails.InfoListDTO> infoList = billDetails.getInfoList();

        // The data must be set before setExpandStatus runs, because that method reads it back from
        // the adapter.
        paperItemAdapter.setNewInstance(infoList);
        setExpandStatus();

        setText(String.format("调度单号: %s", billDetails.getOrderId()), R.id.tv_order);
        setText(String.format("票据%s",billDetails.getBillStatus()==1?"已审核":"审核中"),R.id.tv_paper_status);

        setText(HelperUtil.getOrderStatusAndCarStatus(billDetails.getOrderStatus(), 0, billDetails.getStowageId()), R.id.tv_car_status);

        setText(String.format("要求提货\n%s", TimeUtils.timeStampToDate(billDetails.getEstimatedTime())), R.id.tv_estimatedtime);
        setText(String.format("要求运抵\n%s", TimeUtils.timeStampToDate(billDetails.getEstimateArrivalTime())), R.id.tv_estimatearrivaltime);
        setText(String.format("%s %s", HelperUtil.getKilometre(billDetails.getPlannedMileage()),TimeUtils.getHours(billDetails.getTravelTime())), R.id.tv_mileage);
        setText(String.format("￥%s", "" + getTotalPrice(billDetails)), R.id.tv_total_price);


        // The submit time comes from the first item's createTime; when there are no items, the
        // field is hidden.
        if(infoList.size()>0)
        {
            setText(String.format("%s",TimeUtils.timeStampToDate(infoList.get(0).getCreateTime(),"yyyy.MM.dd-HH:mm:ss")), R.id.tv_submitTime);
            setVisible(View.VISIBLE,R.id.tv_submitTime);
        }else{
            setVisible(View.GONE,R.id.tv_submitTime);
        }

    }

    @Override
    public void setBillTypes(List<BillType> billTypes) {
        // The map is cleared first so that types missing from a reload lose their names; when two
        // types share an id, the later BillType is kept.
        this.billTypes.clear();
        for (BillType billType : billTypes) {
            this.billTypes.put(billType.getId(), billType);
        }
    }

    /**
     * Sums every item's fee as a double, counting null or empty as zero: fees "12.5", "" and "30"
     * give 42.5, which is shown as ￥42.5. A fee that is not a number makes Double.parseDouble
     * throw NumberFormatException.
     */
    private Double getTotalPrice(BillDetails billDetails) {
        List<BillDetails.InfoListDTO> infoList = billDetails.getInfoList();
        Double total = 0d;
        for (int i = 0; i < infoList.size(); i++) {
            String fee = infoList.get(i).getFee();

            if (TextUtils.isEmpty(fee)) {
                total += 0;
            } else {
                total += Double.parseDouble(fee);
            }
        }
        return total;
    }

    @Override
    public String getName(Integer id) {
        // An unknown id yields an empty string rather than null, so the row's type text is blank.
        StringBuilder builder = new StringBuilder();
        BillType billType = billTypes.get(id);
        if (billType != null) {
            builder.append(billType.getName());
        }

        return builder.toString();
    }
}
