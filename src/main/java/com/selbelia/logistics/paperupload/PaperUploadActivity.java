/*
 * Screen where the user collects receipts for one order and uploads them together. Tapping add
 * opens the append screen. Each accepted result is merged into a per-type summary map that feeds
 * the list and the total, and is also added as its own PaperParams to the upload list. Both
 * collections are created or restored in onCreate and written out on each instance save, so they
 * survive recreation. Submit asks the presenter to upload getPaperParams, and submitSuccessful
 * then closes the screen.
 */
package com.selbelia.logistics.paperupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.activity.paperappend.PaperAppendActivity;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.paperupload.adapter.PaperUploadAdapter;
import com.selbelia.logistics.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperUploadActivity extends MvpActivity<PaperUploadContact.View, PaperUploadPresenter> implements PaperUploadContact.View {

    /**
     * ORDER_ID carries the order from start; the other two keys name the saved-state entries.
     */
    private static final String ORDER_ID = "PaperUploadActivity:ORDER_ID";
    private static final String PAPER_PARAMS = "PaperUploadActivity:PAPER_PARAMS";
    private static final String PAPER_DETAILS = "PaperUploadActivity:PAPER_DETAILS";
    private RecyclerView recyclerView;
    private LinearLayout addPaper;

    /**
     * Made together with the activity, so both onCreate and the result callback have an adapter to
     * fill.
     */
    private PaperUploadAdapter paperUploadAdapter = new PaperUploadAdapter();

    /**
     * One entry per accepted receipt, uploaded as-is on submit.
     */
    private List<PaperParams> paperParams;
    /**
     * Per-type summary keyed by typeId; several receipts of one type share one row.
     */
    private Map<Integer, PaperDetails> map;

    /**
     * Registered in a field initialiser because the result API needs registration before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // 处理开启的返回的Activity数据
        if (result.getResultCode() == PaperAppendActivity.RESULT_CODE) {

            // Assumes the append screen returns an Intent with extras whenever it uses
            // RESULT_CODE.
            Intent data = result.getData();
            Bundle extras = data.getExtras();

            // A missing numeric extra reads as Bundle's default of 0 or 0.0 rather than failing.
            Integer type = extras.getInt("PaperAppendActivity:type");
            Double money = extras.getDouble("PaperAppendActivity:money");
            String path = extras.getString("PaperAppendActivity:path");
            String typeName = extras.getString("PaperAppendActivity:TYPE_NAME");
            String speedEntrance = extras.getString("PaperAppendActivity:speedEntrance");
            String speedExit = extras.getString("PaperAppendActivity:SPEEDEXIT");
            String time = extras.getString("PaperAppendActivity:TIME");
            String latStart = extras.getString("PaperAppendActivity:LOCATION_START_LAT");
            String lonStart = extras.getString("PaperAppendActivity:LOCATION_START_LON");
            String latEnd = extras.getString("PaperAppendActivity:LOCATION_END_LAT");
            String lonEnd = extras.getString("PaperAppendActivity:LOCATION_END_LON");
            // Parsed from the same time string that the summary row keeps as text.
            Long billingDate = TimeUtils.timeToTimeStamp(time);

            // The map is updated before the list is rebuilt, so the new amount already appears in
            // its row.
            addPaperDetails(type, money, path, typeName, time);
            List<PaperDetails> paperDetails = getPaperDetails();

            // Row order follows HashMap iteration, not the order in which receipts were added.
            paperUploadAdapter.setNewInstance(paperDetails);
            //局部刷新列表
            paperUploadAdapter.notifyItemRangeChanged(0, paperDetails.size());
            // Example: two type-3 receipts of 10 and 5 give one summary row of 15 but two upload
            // entries.
            PaperParams params = build(type, money, path, typeName, speedEntrance, speedExit, billingDate, latStart, lonStart, latEnd, lonEnd);
            paperParams.add(params);
            setText(String.valueOf(getSumMoney()), R.id.tv_total_price);

            // Shows the views that onCreate hid while there were no receipts.
            setVisible(View.VISIBLE, R.id.recyclerView, R.id.tv_paper_title, R.id.bt_submit, R.id.tv_total_statistics_title, R.id.total_statistics);
        }
    });

    private PaperParams build(Integer type, Double money, String path, String typeName, String speedEntrance, String speedExit, Long billingDate, String latStart, String lonStart, String latEnd, String lonEnd) {
        PaperParams.Builder builder = PaperParams.builder();
        builder.typeId(type);
        // Passes "0" as the fallback for when the screen was started without an order id.
        builder.orderId(getString(ORDER_ID, "0"));
        builder.feeImage(path);
        builder.fee(String.valueOf(money));
        builder.speedEntrance(speedEntrance);
        builder.billingDate(billingDate);
        builder.speedExit(speedExit);
        builder.typeName(typeName);
        builder.entranceLat(latStart);
        builder.entranceLon(lonStart);
        builder.exitLat(latEnd);
        builder.exitLon(lonEnd);
        return builder.build();
    }

    /**
     * Merges one receipt into its type's row: the time and type name are replaced by the latest
     * receipt's, the amount is added, and the image path is appended.
     */
    private void addPaperDetails(Integer type, Double money, String path, String typeName, String time) {
        PaperDetails paperDetails = map.get(type);
        if (paperDetails == null) {
            paperDetails = new PaperDetails();
            paperDetails.setType(type);
            map.put(type, paperDetails);
        }

        // Unboxed into a BigDecimal below, so a new PaperDetails must report a non-null money.
        Double previousMoney = paperDetails.getMoney();
        paperDetails.setTime(time);
        // Summed as decimals, so 10.1 and 20.2 give 30.3, not 30.299999999999997.
        paperDetails.setMoney(BigDecimal.valueOf(previousMoney).add(BigDecimal.valueOf(money)).doubleValue());
        paperDetails.setTypeName(typeName);
        paperDetails.addPhoto(path);
    }

    /**
     * Builds a fresh list of the map's values on each call; the adapter never holds the map
     * itself.
     */
    private List<PaperDetails> getPaperDetails() {
        List<PaperDetails> paperDetails = new ArrayList<>();
        for (Map.Entry<Integer, PaperDetails> entry : map.entrySet()) {
            paperDetails.add(entry.getValue());
        }
        return paperDetails;
    }

    /**
     * Adds the per-type totals with the same decimal arithmetic; rows of 5.5 and 4.25 give 9.75,
     * and an empty map gives 0.0.
     */
    private Double getSumMoney() {

        Double sumMoney = 0.0;
        for (Map.Entry<Integer, PaperDetails> entry : map.entrySet()) {
            sumMoney = BigDecimal.valueOf(sumMoney).add(BigDecimal.valueOf(entry.getValue().getMoney())).doubleValue();
        }

        return sumMoney;
    }


    /**
     * Entry point; the order id given here becomes the orderId of every receipt added on the new
     * screen.
     */
    public static void start(Context context, String orderID) {
        Intent intent = new Intent(context, PaperUploadActivity.class);
        intent.putExtra(ORDER_ID, orderID);
        context.startActivity(intent);
    }

    @Override
    public PaperUploadPresenter createPresenter() {
        return new PaperUploadPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_upload);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Created here because the result callback reads both, and results are only delivered
        // after onCreate. A recreated screen gets back the receipts added before.
        paperParams = savedInstanceState == null ? new ArrayList<>() : (List<PaperParams>) savedInstanceState.getSerializable(PAPER_PARAMS);
        map = savedInstanceState == null ? new HashMap<>() : (Map<Integer, PaperDetails>) savedInstanceState.getSerializable(PAPER_DETAILS);
        setToolBar();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(paperUploadAdapter);
        recyclerView.addItemDecoration(SpacesItemDecoration.createVertical(this));
        addPaper = findViewById(R.id.linear_layout_add_paper);
        addPaper.setOnClickListener(this::add);

        setOnClick(this::submitPaper, new int[]{R.id.bt_submit});
        // Views stay hidden until there is at least one receipt; a restored non-empty list shows
        // them again at once.
        setVisible(View.GONE, R.id.recyclerView, R.id.tv_paper_title, R.id.bt_submit, R.id.tv_total_statistics_title, R.id.total_statistics);
        if (!paperParams.isEmpty()) {
            paperUploadAdapter.setNewInstance(getPaperDetails());
            setText(String.valueOf(getSumMoney()), R.id.tv_total_price);
            setVisible(View.VISIBLE, R.id.recyclerView, R.id.tv_paper_title, R.id.bt_submit, R.id.tv_total_statistics_title, R.id.total_statistics);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The casts hold because both fields only ever hold the ArrayList and HashMap created or
        // restored in onCreate.
        outState.putSerializable(PAPER_PARAMS, (ArrayList<PaperParams>) paperParams);
        outState.putSerializable(PAPER_DETAILS, (HashMap<Integer, PaperDetails>) map);
    }

    public void add(View view) {
        intentActivityResultLauncher.launch(PaperAppendActivity.newIntent(this));
    }

    /**
     * Returns the live list, not a copy, so the presenter uploads whatever it holds at submit
     * time.
     */
    @Override
    public List<PaperParams> getPaperParams() {
        return paperParams;
    }

    @Override
    public void submitSuccessful() {
        showShortMessage("票据上传成功");
        // Closes the screen and drops the collected receipts, and this runs only after the upload
        // succeeds.
        finish();
    }

    public void submitPaper() {
        getPresenter().submitPapers();
    }
}
