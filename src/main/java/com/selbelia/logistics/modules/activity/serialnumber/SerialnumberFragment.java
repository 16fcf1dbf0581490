/*
 * Shows a text field and a submit button for typing a product serial number, and hands the
 * trimmed, non-empty value to a ScanCallBck set by the host. The fragment does no lookup itself
 * and its presenter is empty. If no callback has been set, a valid submission does nothing.
 */
package com.selbelia.logistics.modules.activity.serialnumber;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.ScanCallBck;
import com.selbelia.logistics.mvp.base.activity.MvpFragment;

/**
 * 手动输入产品系列号的界面。
 */
        public class SerialnumberFragment extends MvpFragment<SerialnumberContract.View, SerialnumberPresenter> implements SerialnumberContract.View {
    private static final String TAG = "ScanQrCodeActivity";
    public static final String PARAMS = TAG + ":params";
    public static final String PRODUCT_TRACEID = "PRODUCT_TRACEID";
    public static final int RESULT_CODE = 202;
    private EditText editText;
    /**
     * Receiver of submitted serial numbers; it stays null until setCallBck is called, and submit
     * skips delivery while it is null.
     */
    private ScanCallBck callBck;

    public void setCallBck(ScanCallBck callBck) {
        this.callBck = callBck;
    }

    @Override
    public SerialnumberPresenter createPresenter() {
        return new SerialnumberPresenter(this);
    }

    @Override
    protected View onCreateView() {
        // The layout is inflated with a null parent, so layout params on the layout's root are not
        // applied from a container.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.activity_serial_number,null);

        editText = view.findViewById(R.id.et_serial_number);

        view.findViewById(R.id.bt_submit).setOnClickListener(this::submit);
        return view;
    }

    public void submit(View v){
        // Whitespace is trimmed first, so input of only spaces counts as empty and shows the
        // prompt instead of reaching the callback.
        String productId = editText.getText().toString().trim();
        if(TextUtils.isEmpty(productId)){
            showShortMessage("请输入产品系列号");
            return;
        }

        if (callBck!=null){
            callBck.callBack(productId);
        }
    }

    /**
     * Both factories return the same Intent, with this class as its component.
     */
    public static Intent start(Context context) {
        return new Intent(context, SerialnumberFragment.class);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SerialnumberFragment.class);
    }

}
