/*
 * Keeps a single lazily created QDDataManager, which getInstance returns on every call after the
 * first call creates it, and offers a description lookup keyed by fragment class.
 */
package com.selbelia.logistics.manager;

import com.selbelia.logistics.model.QDItemDescription;
import com.selbelia.logistics.mvp.base.activity.MvpFragment;

public class QDDataManager {

	private static QDDataManager _sInstance;

	public static QDDataManager getInstance() {
		if (_sInstance == null) {
			_sInstance = new QDDataManager();
		}

		return _sInstance;
	}

	private void initLabDesc (){}

	public QDItemDescription getDescription(Class<? extends MvpFragment> kClass)
	{
		return null;
	}

}
