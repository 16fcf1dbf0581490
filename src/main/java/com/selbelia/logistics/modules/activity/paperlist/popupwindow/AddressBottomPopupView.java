/*
 * Bottom sheet where the user types a highway entrance or exit name and picks from AMap input
 * tips. Each edit restarts a 500 ms delay on a handler. When the delay ends, startPoiSearch sends
 * an async tips query, and onGetInputtips maps the results into InwardOutward items for the list.
 * Picking an item runs GeocodeTranslate to fill in missing coordinates, then passes the result to
 * the caller's consumer and dismisses. The type given at construction (0 for entrance, otherwise
 * exit) selects the title, the query filter and each item's type.
 */
package com.selbelia.logistics.modules.activity.paperlist.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressBottomPopupView extends BottomPopupView implements Inputtips.InputtipsListener,
        TextWatcher, View.OnClickListener, OnItemClickListener {
    private static final String TAG = "AddressBottomPopupView";
    private RecyclerView recyclerView;
    private final ChooseLocationAdapter chooseLocationAdapter = new ChooseLocationAdapter();
    private EditText etAddress;
    private int type = 0; // 0 入口 1 出口
    /**
     * Debounce handler that acts only on the delayed search message. All pending messages are
     * wiped on each edit and again on destroy.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00010089:
                    startPoiSearch();
                    break;
            }
        }
    };
    private ImageView iconCloseView;
    private TextView titleView;
    private Consumer<InwardOutward> consumer;
    private String name;

    /**
     * The AMap privacy flags are set up front, so the later Inputtips and GeocodeSearch calls made
     * from this popup come after them.
     */
    public AddressBottomPopupView(@NonNull Context context, int type, String name, Consumer<InwardOutward> consumer) {
        super(context);
        ServiceSettings.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        this.type = type;
        this.consumer = consumer;
        this.name = name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_address;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etAddress = findViewById(R.id.et_address_input);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chooseLocationAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(SpacesItemDecoration.createVertical(getContext(), Color.parseColor("#f5f5f7")));
        etAddress.addTextChangedListener(this);
        iconCloseView = findViewById(R.id.iconCloseView);
        iconCloseView.setOnClickListener(this);
        // Prefills a previous name with the cursor at its end. The watcher is already attached, so
        // this setText also schedules a search for that name.
        if (!TextUtils.isEmpty(name)) {
            etAddress.setText(name);
            etAddress.setSelection(name.length());
        }
        chooseLocationAdapter.setOnItemClickListener(this);
        titleView = findViewById(R.id.titleView);
        // Any type other than 0 is treated as an exit.
        if (type == 0) {
            titleView.setText("输入高速入口");
        } else {
            titleView.setText("输入高速出口");
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only when the trimmed text is non-empty. INVISIBLE keeps its layout
        // space so the field does not shift.
        String trim = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            iconCloseView.setVisibility(View.INVISIBLE);
        } else {
            iconCloseView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden after the dismiss call.
        super.dismiss();
        QMUIKeyboardHelper.hideKeyboard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing pending messages first means only the last edit in a 500 ms window triggers a
        // search; for example, typing five letters quickly sends one query.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0x00010089, 500);
    }

    private void startPoiSearch() {
        // The untrimmed text is sent, unlike the trimmed check that drives the clear icon.
        String s = etAddress.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            try {
                InputtipsQuery inputquery = new InputtipsQuery(s, null);
                // The tip category filter differs between entrance and exit searches.
                if (type == 0) {
                    inputquery.setType("190305");
                } else {
                    inputquery.setType("190304");
                }
                Inputtips inputTips = new Inputtips(getContext(), inputquery);
                inputTips.setInputtipsListener(this);
                inputquery.setCityLimit(false);//不限制在当前城市
                inputTips.requestInputtipsAsyn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Empty input empties the suggestions list without making a request.
            chooseLocationAdapter.setNewInstance(Collections.emptyList());
        }
    }

    @Override
    public void destroy() {
        // Stops any pending search and detaches the watcher before the popup is torn down.
        handler.removeCallbacksAndMessages(null);
        etAddress.removeTextChangedListener(this);
        super.destroy();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Each returned tip becomes one item carrying this popup's type, with the tip's district
        // as its address. Tips without a point get no coordinates here, which leaves
        // GeocodeTranslate to look them up when they are not positive.
        List<InwardOutward> inwardOutwards = new ArrayList<InwardOutward>();
        for (Tip tip : list) {
            LatLonPoint point = tip.getPoint();
            InwardOutward.Builder builder = new InwardOutward.Builder();
            builder.name(tip.getName());
            builder.type(type);
            builder.address(tip.getDistrict());
            if (null != point) {
                builder.latitude(point.getLatitude());
                builder.longitude(point.getLongitude());
            }
            inwardOutwards.add(builder.build());
        }
        // Replaces the list contents rather than appending to them.
        chooseLocationAdapter.setNewInstance(inwardOutwards);
    }


    @Override
    public void onClick(View v) {
        // Clearing the text also fires the watcher, which schedules a search that empties the
        // list.
        etAddress.setText("");
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The lookup may finish asynchronously. The popup is dismissed only after a non-null
        // result reaches a non-null consumer, so a lookup that delivers nothing leaves it open.
        new GeocodeTranslate(getContext(), chooseLocationAdapter.getItem(position))
                .search(new Consumer<InwardOutward>() {
                    @Override
                    public void accept(InwardOutward inwardOutward) {
                        if (null != inwardOutward) {
                            if (null != consumer) {
                                consumer.accept(inwardOutward);
                                AddressBottomPopupView.this.dismiss();
                            }
                        }
                    }
                });
    }
}
