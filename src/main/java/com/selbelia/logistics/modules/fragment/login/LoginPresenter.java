/*
 * Runs the two login steps against ApiService. sendCode requests a code for the entered phone and
 * starts the view's countdown. login exchanges phone and code for tokens, stores them, then
 * fetches driver info before navigating. Both validate the form first through check.
 */
package com.selbelia.logistics.modules.fragment.login;

import android.app.Activity;
import android.text.TextUtils;

import com.selbelia.logistics.modules.activity.person.DriverInfo;
import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

public class LoginPresenter extends Presenter<LoginConstract.View> implements LoginConstract.Presenter {

	private ApiService apiService = create(ApiService.class);

	public LoginPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public void sendCode() {
		if (!check(1)) return;
		String phone = getView().getPhoneNumber();
		apiService
				.sendCode(phone)
				.subscribe(new BaseDisposableObserver<String, LoginConstract.View>(getView()) {
					@Override
					public void onNext(String bean) {
						super.onNext(bean);
						showSuccessful("发送成功");
						LoginPresenter.this.getView().startTime();
					}

					@Override
					public void onError(String msg) {
						super.onError(msg);
						showErrorDialog(msg);
					}
				})
		;
	}

	@Override
	public void login() {
		String phone = getView().getPhoneNumber();
		String code = getView().getCode();
		if (!check(2)) return;
		apiService
				.login(phone, code)
				.flatMap(bean -> {
					SharedPreferencesUtils.getInstance().saveToken(bean.getToken());
					SharedPreferencesUtils.getInstance().saveAccessToken(bean.getAccessToken());
					SharedPreferencesUtils.getInstance().saveTokenType(bean.getTokenType());
					SharedPreferencesUtils.getInstance().saveRefreshToken(bean.getRefreshToken());
					SharedPreferencesUtils.getInstance().savePhone(phone);
					return apiService.driverInfo();
				})
				.subscribe(new BaseDisposableObserver<DriverInfo, LoginConstract.View>(getView()) {
					@Override
					public void onNext(DriverInfo bean) {
						super.onNext(bean);
						// The countdown stops only once driver info arrives, after which the user
						// name is saved and the view moves on.
						LoginPresenter.this.getView().endTime();
						SharedPreferencesUtils.getInstance().saveUserName(bean.getName());
						LoginPresenter.this.getView().toOrderDetails();
					}
				});
	}

	/**
	 * Type 1 (send code) needs agreement and a phone number; type 2 (login) also needs a code.
	 * Agreement is checked first and each failure returns at once, so only one message shows: an
	 * unchecked box with empty fields reports only the agreement. Any other type checks agreement
	 * only.
	 */
	private boolean check(int type) {
		boolean agree = getView().isAgree();
		String phone = getView().getPhoneNumber();
		String code = getView().getCode();

		if (!agree) {
			getView().showShortMessage("请同意隐私协议");
			return false;
		}
		if ((type == 1 || type == 2) && TextUtils.isEmpty(phone)) {
			getView().showShortMessage("请输入电话号码");
			return false;
		}

		if (type == 2 && TextUtils.isEmpty(code)) {
			getView().showShortMessage("请输入验证码");
			return false;
		}
		return true;
	}
}
