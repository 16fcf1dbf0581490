/*
 * Login screen for signing in with a phone number and a one-time verification code. It implements
 * the view side of the login contract: button taps go to LoginPresenter, which reads the entered
 * fields and agreement checkbox back through the getters here and calls startTime, endTime and
 * toOrderDetails. It also lets the user switch between the test and production environment stored
 * in SharedPreferencesUtils. While the screen is started, it keeps the status bar mode in step
 * with the QMUI skin.
 */
package com.selbelia.logistics.modules.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.privacy.PrivacyActivity;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.InputUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;
import com.selbelia.logistics.utils.Watermark;
import com.selbelia.logistics.widget.CertificateDialog;
import com.selbelia.logistics.widget.Countdown;

public class LoginActivity extends MvpActivity<LoginConstract.View, LoginPresenter> implements LoginConstract.View {
	private EditText et_phone_number,  et_code;
	private Countdown countdown;
	private Button login;
	private TextView tvPrivacy, tvAgreement;
	private CheckBox checkBox;
	private RadioGroup radioGroup;
	private LinearLayout ll_environment;
	private CertificateDialog certificateDialog;
	// Skin type 3 uses a light status bar, every other skin a dark one
	private QMUISkinManager.OnSkinChangeListener mOnSkinChangeListener = (qmuiSkinManager, oldSkin, newSkin) -> {
		if (newSkin == 3) {
			QMUIStatusBarHelper.setStatusBarLightMode(LoginActivity.this);
		} else {
			QMUIStatusBarHelper.setStatusBarDarkMode(LoginActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QMUISkinManager skinManager = QMUISkinManager.defaultInstance(this);
		setSkinManager(skinManager);
		// Calls the listener by hand with new skin 3 so the status bar starts in light mode before
		// any skin change is reported.
		mOnSkinChangeListener.onSkinChange(skinManager, 1, 3);

		setContentView(R.layout.fragment_home);
		et_phone_number = findViewById(R.id.et_phone_number);
		et_code = findViewById(R.id.et_code);
		login = findViewById(R.id.bt_login);
		checkBox = findViewById(R.id.checkbox);
		countdown = findViewById(R.id.verification);
		countdown.setOnClickListener(this::verification);
		login.setOnClickListener(this::login);
		tvPrivacy = findViewById(R.id.tv_app_privacy);
		tvAgreement = findViewById(R.id.tv_app_agreement);
		InputUtils.number(et_phone_number, et_code);
		tvPrivacy.setOnClickListener(this::goPrivacy);
		tvAgreement.setOnClickListener(this::goPrivacy);
		radioGroup = findViewById(R.id.environment);
		ll_environment = findViewById(R.id.ll_environment);
		ll_environment.setVisibility(View.VISIBLE);
		// The stored environment flag picks the checked radio button and is written back, so the
		// stored value matches the selection from the start.
		if (SharedPreferencesUtils.getInstance().isProduce()) {
			radioGroup.check(R.id.produce);
			SharedPreferencesUtils.getInstance().changeToProduce(true);
		} else {
			radioGroup.check(R.id.test);
			SharedPreferencesUtils.getInstance().changeToProduce(false);
		}
		// Each selection is saved immediately via changeToProduce.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.test:
					SharedPreferencesUtils.getInstance().changeToProduce(false);
					break;
				case R.id.produce:
					SharedPreferencesUtils.getInstance().changeToProduce(true);
					break;
			}
		});
	}

	private void goPrivacy(View view) {
		PrivacyActivity.start(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The watermark is shown again on every start, drawn in white at low alpha.
		Watermark.getInstance().setTextColor(Color.parseColor("#33FFFFFF")).show(this, "示例应用");
		// The listener added here is removed in onStop, so it is registered only while the
		// activity is started.
		if (getSkinManager() != null) {
			getSkinManager().addSkinChangeListener(mOnSkinChangeListener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole app through AppSingleton instead of just finishing this screen, and
		// returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppSingleton.getInstance().exitApp(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void verification(View view) {
		getPresenter().sendCode();
	}

	private void login(View view) {
		getPresenter().login();
	}

	@Override
	public void setCertificateImage(LocalMedia path) {
		super.setCertificateImage(path);
		// The image reaches the dialog only when a dialog exists; otherwise only the base class
		// handles it.
		if (certificateDialog != null) {
			certificateDialog.setImage(path);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (certificateDialog != null) {
			certificateDialog.dismiss();
		}
	}

	@Override
	public LoginPresenter createPresenter() {
		return new LoginPresenter(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		if (getSkinManager() != null) {
			getSkinManager().removeSkinChangeListener(mOnSkinChangeListener);
		}
		// Stops the verification countdown when the screen leaves view.
		countdown.onStop();
	}


	@Override
	public String getPhoneNumber() {
		// Trimmed so that a field of only spaces counts as empty in the presenter's checks.
		return et_phone_number.getText().toString().trim();
	}


	@Override
	public String getCode() {
		return et_code.getText().toString().trim();
	}

	@Override
	public boolean isAgree() {
		return checkBox.isChecked();
	}

	@Override
	public void startTime() {
		countdown.begin();
	}

	@Override
	public void endTime() {
		countdown.end();
	}

	@Override
	public void toOrderDetails() {
		// Opens NavigationActivity with a null second argument.
		NavigationActivity.start(getContext(),null);
	}
}
