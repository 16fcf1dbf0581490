/*
 * Shows the password-change layout and creates its presenter through createPresenter; it adds no
 * input handling and makes no calls to the presenter.
 */
package com.selbelia.logistics.modules.activity.updatepassword;

import android.os.Bundle;

import com.selbelia.logistics.R;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;

/**
 * 更改密码
 */
public class UploadPasswordActivity extends MvpActivity<UploadPasswordContract.View, UploadPasswordPresenter>
        implements UploadPasswordContract.View {
    @Override
    public UploadPasswordPresenter createPresenter() {
        return new UploadPasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_password);
    }
}
