/*
 * Lets the user add one bill: take its photo, have it recognised, check or correct the type,
 * amount, start, end and issue time, then return them to the caller. Choosing the photo starts the
 * upload through PaperAppendPresenter. A recognised result fills the form and selects the matching
 * spinner type, which relabels the start and end fields and shows them for codes in
 * originDestinationCodes. For JY-GSF those fields are read-only and filled through a dialog that
 * calls accept. sure validates everything and returns it as extras under RESULT_CODE; removing the
 * photo, or a failed or unrecognised upload, resets the form.
 */
package com.selbelia.logistics.modules.activity.paperappend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.util.Consumer;

import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MultipleImageSelectorActivity;
import com.selbelia.logistics.modules.common.adapter.SpinnerItemAdapter;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.InputUtils;
import com.selbelia.logistics.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaperAppendActivity extends MultipleImageSelectorActivity<BillPaper, PaperContract.View, PaperAppendPresenter> implements PaperContract.View, AdapterView.OnItemSelectedListener, Consumer<InwardOutward> {
    /**
     * Result code given to setResult when the form is confirmed; the keys below name the extras
     * that carry the values.
     */
    public static final int RESULT_CODE = 201;
    public final static String PATH = "PaperAppendActivity:path";
    public final static String SPEEDENTRANCE = "PaperAppendActivity:speedEntrance";
    public final static String SPEEDEXIT = "PaperAppendActivity:SPEEDEXIT";
    public final static String TYPE = "PaperAppendActivity:type";
    public final static String TYPE_NAME = "PaperAppendActivity:TYPE_NAME";
    public final static String MONEY = "PaperAppendActivity:money";
    public final static String LOCATION_START_LAT = "PaperAppendActivity:LOCATION_START_LAT";
    public final static String LOCATION_START_LON = "PaperAppendActivity:LOCATION_START_LON";
    public final static String LOCATION_END_LAT = "PaperAppendActivity:LOCATION_END_LAT";
    public final static String LOCATION_END_LON = "PaperAppendActivity:LOCATION_END_LON";
    public final static String TIME = "PaperAppendActivity:TIME";
    private Spinner spinner;
    private LinearLayout origin_destination;
    /**
     * Type codes whose bills need a start and end.
     */
    private Set<String> originDestinationCodes = new HashSet<>();
    /**
     * Id of the chosen bill type; DEFAULT_KEY means the placeholder entry is selected, which sure
     * rejects.
     */
    private Integer paperKey = HelperUtil.DEFAULT_KEY;
    /**
     * Set by the presenter during the upload and cleared by reset; sure refuses to finish while it
     * is null or empty.
     */
    private String path = null;
    /**
     * Name of the selected type, returned under TYPE_NAME.
     */
    private String typeName = "请选择票据";

    @Override
    public PaperAppendPresenter createPresenter() {
        return new PaperAppendPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        originDestinationCodes.add("JY-YDDBF");
        originDestinationCodes.add("JY-GSF");
        originDestinationCodes.add("LDF");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar();
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        setOnClick(this::sure, R.id.bt_submit);
        InputUtils.setFilters(2, getView(R.id.et_price));
        origin_destination = findViewById(R.id.origin_destination);
        // Stays hidden until a type in originDestinationCodes is chosen.
        origin_destination.setVisibility(View.GONE);
        // Tapping the time field opens a date dialog that writes the formatted time into the
        // field; sure requires it to be non-empty.
        setOnClick(this::chooseTime,R.id.et_price_time);
    }

    private void chooseTime() {
        DialogUtil.showTimeDialog(this,(date) -> setText(TimeUtils.formatTime(date),R.id.et_price_time));
    }

    @Override
    public int getMaxNum() {
        return 1;
    }

    @Override
    public void addImages(List<LocalMedia> selectList) {
        // The base class records the chosen photo first, because the upload reads the photo paths
        // back from this view.
        super.addImages(selectList);
        getPresenter().submit();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items come from setPaperTypes, so position 0 is the placeholder and the rest are server
        // types.
        BillType item = (BillType)
                parent.getAdapter().getItem(position);
        if (item == null) {
            reset();
            return;
        }
        // Typing is restored on all three fields, and only the JY-GSF branch turns it off again.
        getView(R.id.et_price).setFocusableInTouchMode(true);
        getView(R.id.et_origin).setFocusableInTouchMode(true);
        getView(R.id.et_destination).setFocusableInTouchMode(true);
        switch (item.getCode()) {
            case "JY-YDDBF": {
                setText("起点", R.id.originTitleView);
                setTextHint("输入起点", R.id.et_origin);
                setText("终点", R.id.destinationView);
                setTextHint("输入终点", R.id.et_destination);
                break;
            }
            case "JY-GSF": {
                setText("高速入口", R.id.originTitleView);
                setTextHint("输入高速入口", R.id.et_origin);
                setText("高速出口", R.id.destinationView);
                setTextHint("输入高速出口", R.id.et_destination);
                // For this type, start and end can only be chosen from the entrance and exit
                // dialog, which is why sure also needs a picked location here.
                getView(R.id.et_origin).setFocusableInTouchMode(false);
                getView(R.id.et_destination).setFocusableInTouchMode(false);
                // The name passed in is the field text at the moment of selection, not at the tap;
                // type 0 fills the start and 1 fills the end, through accept.
                setOnClick(new ViewClick(this, item, getTextString(R.id.et_origin), 0, this), R.id.originTitleView, R.id.et_origin);
                setOnClick(new ViewClick(this, item, getTextString(R.id.et_destination), 1, this), R.id.destinationView, R.id.et_destination);
                break;
            }
            default: {
                setText("出发地", R.id.originTitleView);
                setTextHint("输入出发地", R.id.et_origin);
                setText("目的地", R.id.destinationView);
                setTextHint("输入目的地", R.id.et_destination);
                break;
            }
        }
        if (showOriginDestination(item)) {
            setVisible(View.VISIBLE, R.id.origin_destination);
        } else {
            setVisible(View.GONE, R.id.origin_destination);
        }
        // Selecting the placeholder puts paperKey back to DEFAULT_KEY, because that is the
        // placeholder's id.
        typeName = item.getName();
        paperKey = item.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSubmitError() {
        super.onSubmitError();
        //取消掉获取的照片
        removeAt(0);
    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        reset();
    }

    /**
     * Returns the form to its starting state. Selecting entry 0 reaches onItemSelected with the
     * placeholder, whose code is not in originDestinationCodes, so the default labels come back
     * and the section stays hidden.
     */
    private void reset() {
        path = null;
        spinner.setSelection(0);
        paperKey = HelperUtil.DEFAULT_KEY;
        EditText priceView = getView(R.id.et_price);
        //将金额清空
        priceView.setHint("0.0");
        priceView.setText("");
        setText("", R.id.et_origin);
        setText("", R.id.et_destination);
        // Picked locations are dropped so that sure cannot return coordinates from a previous
        // bill.
        locationStart = null;
        locationEnd = null;

        setVisible(View.GONE, R.id.origin_destination);
    }

    @Override
    public void submitSuccessful(BillPaper billPaper) {
        super.submitSuccessful(billPaper);
        // A result not flagged as identified is discarded together with its photo.
        boolean identify = billPaper.getIdentify();
        if (!identify) {
            //取消掉获取的照片
            removeAt(0);
            return;
        }
        showOriginDestination(billPaper);
        // Only non-empty values overwrite start and end, so text already present stays when the
        // result has none.
        String s = billPaper.getSpeedEntrance();
        if (!TextUtils.isEmpty(s)) {
            setText(s, R.id.et_origin);
        }
        s = billPaper.getSpeedExit();
        if (!TextUtils.isEmpty(s)) {
            setText(s, R.id.et_destination);
        }
        // Selecting the type leads to onItemSelected, which sets paperKey, typeName and the
        // section's visibility. A code with no matching entry selects the placeholder, so paperKey
        // stays at DEFAULT_KEY and sure asks for a type.
        int index = getIndex(billPaper);
        spinner.setSelection(index);
        setText(String.valueOf(billPaper.getMoney()), R.id.et_price);
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setPaperTypes(List<BillType> billTypes) {
        // A null list still yields a spinner holding just the placeholder.
        if (billTypes == null) {
            billTypes = new ArrayList<>();
        }
        BillType billType = new BillType();
        billType.setId(HelperUtil.DEFAULT_KEY);
        billType.setCode("请选择票据");
        billType.setName("请选择票据");
        // The placeholder goes first, so index 0 always means nothing is chosen; note that the
        // passed list itself is changed.
        billTypes.add(0, billType);
        SpinnerItemAdapter.create(spinner, billTypes);
    }

    /**
     * A linear search for the position whose code equals the bill's type code. It returns 0 (the
     * placeholder) if nothing matches, the code is null, or an item is null; with [placeholder,
     * JY-YDDBF, JY-GSF] and code "JY-GSF" it returns 2.
     */
    private int getIndex(BillPaper billPaper) {
        int count = spinner.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item == null) {
                return 0;
            }
            BillType billType = (BillType) item;
            String typeCode = billPaper.getTypeCode();
            if (typeCode == null) {
                return 0;
            }
            if (billType.getCode().equals(typeCode)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_append;
    }

    /**
     * 是否展示起止地点
     */
    public boolean showOriginDestination(BillType billType) {
        // True only when the type's code is in the set; the set's codes call equals, so a null
        // code gives false.
        for (String code : originDestinationCodes
        ) {
            if (code.equals(billType.getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否展示起止地点
     */
    public boolean showOriginDestination(BillPaper billPaper) {
        // Same test as above, applied to a recognised bill's type code.
        for (String code : originDestinationCodes
        ) {
            if (code.equals(billPaper.getTypeCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the type, the uploaded photo, the amount, start and end while shown, and the issue
     * time, in that order. It shows a message and stops at the first failure; only when all checks
     * pass are the values put in the result intent and the screen closed.
     */
    private void sure() {
        if (paperKey.equals(HelperUtil.DEFAULT_KEY)) {
            showShortMessage("请选择票据类型");
            return;
        }
        if (path == null || TextUtils.isEmpty(path)) {
            showShortMessage("请上传票据");
            return;
        }
        double money;
        try {
            // Empty or non-numeric text counts as 0, so "" and "abc" both get the amount message,
            // while "12.5" passes.
            money = Double.parseDouble(getTextString(R.id.et_price));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            showShortMessage("金额错误");
            return;
        }
        String speedEntrance = getTextString(R.id.et_origin);
        String speedExit = getTextString(R.id.et_destination);
        // Start and end are required only while the section is shown, and each needs its text and,
        // when it is picked rather than typed (JY-GSF), a picked location.
        if (origin_destination.getVisibility() == View.VISIBLE) {
            // && binds tighter than ||, so this fails on empty text, or on a field that cannot be
            // typed in and has no picked location.
            if (TextUtils.isEmpty(speedEntrance) || locationStart == null && !getView(R.id.et_origin).isFocusableInTouchMode()) {
                // The field's hint doubles as the message, so it matches the labels set in
                // onItemSelected.
                showShortMessage(getTextHintString(R.id.et_origin));
                return;
            }
            if (TextUtils.isEmpty(speedExit) || locationEnd == null && !getView(R.id.et_destination).isFocusableInTouchMode()) {
                showShortMessage(getTextHintString(R.id.et_destination));
                return;
            }
        }
        String timeString = getTextString(R.id.et_price_time);
        if(TextUtils.isEmpty(timeString)){
            showShortMessage("请输入开票时间");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(MONEY, money);
        intent.putExtra(PATH, path);
        intent.putExtra(SPEEDENTRANCE, speedEntrance);
        intent.putExtra(SPEEDEXIT, speedExit);
        // The coordinate extras are present only when a location was picked, so the caller must
        // check for them. They are texts, as the caller reads them and PaperParams sends them.
        if (locationStart != null) {
            intent.putExtra(LOCATION_START_LAT, String.valueOf(locationStart.getLatitude()));
            intent.putExtra(LOCATION_START_LON, String.valueOf(locationStart.getLongitude()));
        }
        if (locationEnd != null) {
            intent.putExtra(LOCATION_END_LAT, String.valueOf(locationEnd.getLatitude()));
            intent.putExtra(LOCATION_END_LON, String.valueOf(locationEnd.getLongitude()));
        }
        intent.putExtra(TYPE, paperKey);
        intent.putExtra(TYPE_NAME, typeName);
        intent.putExtra(TIME,timeString);
        // setResult comes before finish so that the caller receives RESULT_CODE with these extras.
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * Set by accept from the entrance and exit dialog and cleared by reset.
     */
    private InwardOutward locationStart;
    private InwardOutward locationEnd;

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

    @Override
    public void accept(InwardOutward inwardOutward) {
        double latitude = inwardOutward.getLatitude();
        if (latitude <= 0 || inwardOutward.getLongitude() <= 0) {

        }
        if (inwardOutward.getType() == 0) {
            setText(inwardOutward.getName(), R.id.et_origin);
        } else {
            setText(inwardOutward.getName(), R.id.et_destination);
        }
        if (inwardOutward.getType() == 0) {
            setLocationStart(inwardOutward);
        } else {
            setLocationEnd(inwardOutward);
        }
    }

    /**
     * Click handler for the start and end titles and fields. It opens the entrance and exit dialog
     * only when its bill type's code is JY-GSF, passing the side (0 entrance, 1 exit), the name
     * captured at construction, and the consumer for the choice.
     */
    public static class ViewClick implements View.OnClickListener {
        private final BillType billType;
        private final Context context;
        //0表示入口，1表示出口
        private final int type;
        private final Consumer<InwardOutward> consumer;
        private final String name;

        public ViewClick(Context context, BillType billType, String name, int type, Consumer<InwardOutward> consumer) {
            this.context = context;
            this.billType = billType;
            this.type = type;
            this.consumer = consumer;
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            if ("JY-GSF".equals(billType.getCode()))
                DialogUtil.showInwardAndOutward(context, type, name, consumer);
        }
    }

    /**
     * Plain explicit intent for this screen; its result comes back with RESULT_CODE.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PaperAppendActivity.class);
    }
}
