/*
 * Binds each PaperDetails row into the item_paper_upload layout. Its photo URLs feed a nested
 * horizontal image list built by IconImageAdapter, and its type name and money fill two formatted
 * labels. The library calls convert for each row it binds.
 */
package com.selbelia.logistics.paperupload.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;
import com.selbelia.logistics.paperupload.PaperDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaperUploadAdapter extends BaseQuickAdapter<PaperDetails, BaseViewHolder> {
    public PaperUploadAdapter() {
        super(R.layout.item_paper_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperDetails item) {
        RecyclerView recyclerView=  helper.getView(R.id.recyclerView);
        List<String> data = item.getPhotos();
        // A null photo list becomes an empty one, so toArray below cannot fail on null and the row
        // shows no images.
        if (Objects.isNull(data)){
            data=new ArrayList<>();
        }
        IconImageAdapter.createChildrenHorizontal(recyclerView,data.toArray(new String[0]));
        helper.setText(R.id.tv_type,String.format("种类:%s",item.getTypeName()));
        helper.setText(R.id.tv_price,String.format("金额:%s元",item.getMoney()));
    }
}
