/*
 * Pairs the login view, which supplies form input and reacts to results, with the presenter
 * actions sendCode and login.
 */
package com.selbelia.logistics.modules.fragment.login;

import com.selbelia.logistics.mvp.base.MvpView;

public class LoginConstract {


	 public interface View extends MvpView<LoginPresenter> {

		 String getPhoneNumber();

		 String getCode();

		 boolean isAgree();

		 void startTime();

		 void endTime();

		 void toOrderDetails();
	}

	 public interface Presenter  {

		 void sendCode();

		 void login();

	}
}
