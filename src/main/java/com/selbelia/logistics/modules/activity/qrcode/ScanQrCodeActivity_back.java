/*
 * Single-screen variant of the scan picker: it embeds only the camera scanner fragment and returns
 * the first scanned string to the caller under the same extra key and result code as
 * ScanQrCodeActivity.
 */
package com.selbelia.logistics.modules.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.ScanCallBck;
import com.selbelia.logistics.widget.ZxingFragment;

public class ScanQrCodeActivity_back extends AppCompatActivity implements ScanCallBck {

    public static final String PARAMS = "ScanQrCodeActivity:params";
    public static final int RESULT_CODE = 0xca;
    public static final String PRODUCT_TRACEID = "PRODUCT_TRACEID";

    private static final String TAG = "ScanQrCodeActivity";

    public static Intent newIntent(Context context) {
        return new Intent(context, ScanQrCodeActivity_back.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_back);

        // replace swaps whatever sits in R.id.parent for a fresh scanner, and the callback is
        // wired before commit so the first result reaches this activity.
        ZxingFragment zxingFragment = new ZxingFragment();
        zxingFragment.setCallBck(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.parent,zxingFragment).commit();
    }

    /**
     * Same return path as the tabbed picker: the text goes out as PRODUCT_TRACEID with RESULT_CODE
     * and the screen closes.
     */
    private void back(String result) {
        Intent intent = new Intent(result);
        intent.putExtra(PRODUCT_TRACEID, result);
        setResult(RESULT_CODE, intent);
        finish();
    }


    @Override
    public void callBack(String string) {
        back(string);
    }
}
