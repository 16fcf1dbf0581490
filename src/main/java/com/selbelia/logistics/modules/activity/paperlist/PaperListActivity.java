/*
 * Shows a refreshable list of papers. PaperListAdapter renders each row and calls back into this
 * activity to turn a paper's comma-separated type ids into names. The presenter fetches the bill
 * types first and passes them to setBillTypes. Only then does it load the requested page of
 * papers, so the lookup map is filled before the rows that use it are bound. Tapping a row opens
 * the upload details screen for that paper's order id.
 */
package com.selbelia.logistics.modules.activity.paperlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.modules.activity.paperlist.adapter.PaperListAdapter;
import com.selbelia.logistics.modules.activity.paperuploaddetails.PaperUploadDetailsActivity;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaperListActivity extends MvpRefreshActivity<Paper, PaperListContact.View, PaperListPresenter>
        implements PaperListContact.View, OnItemClickListener, PaperListAdapter.BillTypeListener {

    /**
     * Bill types keyed by id. Each setBillTypes call replaces the whole map, so a refresh never
     * keeps types that the latest response no longer contains.
     */
    private Map<Integer, BillType> billTypes = new HashMap<>();

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaperListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);


    }

    @Override
    public PaperListPresenter createPresenter() {
        return new PaperListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_list;
    }

    @Override
    protected BaseQuickAdapter<Paper, BaseViewHolder> bindAdapter() {
        return new PaperListAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBar();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position comes from the same adapter that holds the rows, so this is the tapped
        // paper.
        Paper item = getAdapter().getItem(position);
        PaperUploadDetailsActivity.start(this, item.getOrderId());
    }

    @Override
    public void setBillTypes(List<BillType> billTypes) {
        // Clearing first means ids missing from the new list resolve to nothing afterwards.
        this.billTypes.clear();
        for (BillType billType : billTypes) {
            this.billTypes.put(billType.getId(), billType);
        }
    }

    /**
     * Resolves a comma-separated id list into known names joined by slashes. For example, with
     * "3,5,3" and only id 3 known, the duplicates collapse to {3,5}, id 5 is skipped, and the
     * result is just the name of type 3. Null or empty input gives an empty string.
     */
    @Override
    public String getName(String typeId) {
        if (TextUtils.isEmpty(typeId))
            return "";
        String[] split = typeId.split(",");
        // The set drops repeated ids, so the output order follows the set's iteration order, not
        // the input order.
        Set<String> result = new HashSet<>(Arrays.asList(split));
        StringBuilder stringBuilder = new StringBuilder();
        String[] array = result.toArray(new String[]{});
        for (int i = 0; i < array.length; i++) {
            String index = array[i];
            String value = "";
            // Empty segments, such as the middle one in "3,,5", are skipped.
            if (!TextUtils.isEmpty(index)) {
                BillType billType = billTypes.get(Integer.parseInt(index));
                if (null != billType) {
                    value = billType.getName();
                    // A slash goes between resolved names only.
                    if (stringBuilder.length() > 0)
                        stringBuilder.append("/");
                    stringBuilder.append(value);
                }
            }
        }
        return stringBuilder.toString();
    }

}
