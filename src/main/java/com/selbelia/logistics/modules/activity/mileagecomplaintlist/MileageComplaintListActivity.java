/*
 * Shows a paged list of mileage complaints with a light status bar, and tapping a row opens the
 * details screen for that complaint. The refresh-activity base class takes the adapter, layout and
 * presenter from the overrides here. The presenter loads each page from the complaint list API.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.mileagecomplaintdetails.MileageComplaintDetailsActivity;
import com.selbelia.logistics.modules.activity.mileagecomplaintlist.adapter.MileageComplaintListAdapter;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;

public class MileageComplaintListActivity extends MvpRefreshActivity<Mileage, MileageComplaintListContract.View, MileageComplaintListPresenter>
        implements MileageComplaintListContract.View, OnItemClickListener {
    
    /**
     * The single adapter instance that bindAdapter returns. getAdapter is used to register clicks
     * on it and to look up the tapped item.
     */
    private final MileageComplaintListAdapter mileageComplaintListAdapter = new MileageComplaintListAdapter();
    
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, MileageComplaintListActivity.class));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Switches the status bar to light mode, which gives dark status-bar icons and text.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    
    @Override
    public MileageComplaintListPresenter createPresenter() {
        return new MileageComplaintListPresenter(this);
    }
    
    @Override
    protected BaseQuickAdapter<Mileage, BaseViewHolder> bindAdapter() {
        return mileageComplaintListAdapter;
    }
    
    @Override
    protected void initView() {
        super.initView();
        
        setToolBar();
        
        // The activity itself handles row taps. Registration runs after super.initView has
        // completed.
        getAdapter().setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // String concatenation turns the Integer id into text, so id 42 passes "42" and a null id
        // passes "null".
        MileageComplaintDetailsActivity.start(this, getAdapter().getItem(position).getId() + "");
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_mileage_complaint_list;
    }
}
