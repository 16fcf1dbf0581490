// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch is not served here): an AppCompatActivity
// with the skin hooks and the back-press hook that the app's screens use.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.lifecycle.Lifecycle;

import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Base activity. The skin manager set here is registered with the activity while it is started.
 */
public class QMUIActivity extends AppCompatActivity {

    private QMUISkinManager skinManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (useQMUISkinLayoutInflaterFactory()) {
            // Installed before AppCompat's, which it hands every view to
            LayoutInflater inflater = LayoutInflater.from(this);
            LayoutInflaterCompat.setFactory2(inflater, new QMUISkinLayoutInflaterFactory(this, inflater));
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether views inflated by this activity read QMUI's skin attributes.
     */
    public boolean useQMUISkinLayoutInflaterFactory() {
        return true;
    }

    public void setSkinManager(QMUISkinManager skinManager) {
        boolean started = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        if (this.skinManager != null && started) {
            this.skinManager.unRegister(this);
        }
        this.skinManager = skinManager;
        if (skinManager != null && started) {
            skinManager.register(this);
        }
    }

    public QMUISkinManager getSkinManager() {
        return skinManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (skinManager != null) {
            skinManager.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (skinManager != null) {
            skinManager.unRegister(this);
        }
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * What Back does; by default what an AppCompatActivity does (finish).
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
