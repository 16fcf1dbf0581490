/*
 * Shows the user's score records in a pull-to-refresh, paged list. The MvpRefreshActivity base
 * drives loading; this class supplies the layout, the row adapter and a ScorePresenter, whose
 * getObservable fetches each page.
 */
package com.selbelia.logistics.modules.activity.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.score.adapter.ScoreAdapter;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;

public class ScoreActivity extends MvpRefreshActivity<Score, ScoreContract.View, ScorePresenter> implements ScoreContract.View {

    /**
     * The same instance is handed to the base class by bindAdapter, so the list the base fills is
     * the one this adapter draws.
     */
    private final ScoreAdapter scoreAdapter = new ScoreAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, ScoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 状态栏亮色模式
    }

    @Override
    protected void initView() {
        // The base setup runs first, then the toolbar is configured on the inflated layout.
        super.initView();
        setToolBar();
    }

    @Override
    protected BaseQuickAdapter<Score, BaseViewHolder> bindAdapter() {
        return scoreAdapter;
    }

    @Override
    public ScorePresenter createPresenter() {
        return new ScorePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }
}
