/*
 * Hosts an NBZxingView scanner as the fragment's whole view. Each decoded result's text goes to
 * the ScanCallBck set through setCallBck, or is shown in a long Toast when none is set. The view
 * is created in onCreateView and started in onViewCreated.
 */
package com.selbelia.logistics.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ailiwean.core.Result;
import com.ailiwean.core.view.style1.NBZxingView;
import com.selbelia.logistics.modules.activity.ScanCallBck;

public class ZxingFragment extends Fragment {


    private NBZxingView scannerView;

    private ScanCallBck callBck;


    /**
     * The callback is read again for each result, so setting or replacing it after the view exists
     * still takes effect.
     */
    public void setCallBck(ScanCallBck callBck) {
        this.callBck = callBck;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scanner is stored in the field because onViewCreated needs it to start scanning.
        return scannerView = new NBZxingView(requireContext()) {
            @Override
            public void resultBack(@NonNull Result content) {
                if (callBck != null) {
                    callBck.callBack(content.getText());
                }else{
                    Toast.makeText(getContext(),content.getText(),Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after onCreateView has assigned scannerView, and passes this fragment to start
        // the scanner.
        scannerView.synchLifeStart(this);
    }
}
