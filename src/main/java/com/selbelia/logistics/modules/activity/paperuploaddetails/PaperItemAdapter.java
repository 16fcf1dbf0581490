/*
 * Binds each uploaded fee item to one row of item_paper_details, showing its image, amount, type
 * name and review status. Type ids become names through the BillTypeListener passed to the
 * constructor; the detail activity implements it from its map of bill types. Tapping the image
 * opens a preview that holds just that item's image.
 */
package com.selbelia.logistics.modules.activity.paperuploaddetails;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;
import com.selbelia.logistics.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PaperItemAdapter extends BaseQuickAdapter<BillDetails.InfoListDTO, BaseViewHolder> {

    private BillTypeListener billTypeListener;

    public PaperItemAdapter(BillTypeListener billTypeListener) {
        super(R.layout.item_paper_details);
        this.billTypeListener = billTypeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetails.InfoListDTO infoListDTO) {
        ImageView imageView = helper.getView(R.id.iv_icon);

        GlideUtils.load(getContext(), imageView, infoListDTO.getFeeImage());
        // The fee string is shown between the yuan sign and 元; for example, fee "25.5" gives
        // ￥25.5元, and a null fee prints as null.
        helper.setText(R.id.tv_price, String.format("￥%s元", infoListDTO.getFee()));
        helper.setText(R.id.tv_type, String.format("%s", billTypeListener.getName(infoListDTO.getTypeId())));

        Integer verifyStatus = infoListDTO.getVerifyStatus();

        // The ternary sets the label to under review for 0, passed for 1 and rejected for anything
        // else; the switch below rewrites the text and adds a color for 0, 1 and 2, so only other
        // values keep this text with no color set here.
        helper.setText(R.id.tv_paper_status,
                String.format("%s",
                        verifyStatus == 0 ? "审核中" :
                                verifyStatus == 1 ?"通过"
                                        :"驳回"));


        switch (verifyStatus) {
            case 0:
                helper.setText(R.id.tv_paper_status, "审核中").setTextColor(R.id.tv_paper_status, Color.parseColor("#0E83FC"));
                break;
            case 1:
                helper.setText(R.id.tv_paper_status, "通过").setTextColor(R.id.tv_paper_status, Color.parseColor("#1BC96E"));
                break;
            case 2:
                helper.setText(R.id.tv_paper_status, "驳回").setTextColor(R.id.tv_paper_status, Color.parseColor("#E60012"));
                break;
        }

        imageView.setOnClickListener(v->{
            List<String> list = new ArrayList<>();
            list.add(infoListDTO.getFeeImage());
            // The preview starts at index 0 of a list that holds only this row's image.
            DialogUtil.showPreviewImages(getContext(),imageView,helper, 0, list);
        });
    }

    public interface BillTypeListener
    {
        /**
         * Returns the display name for a bill type id; the activity returns an empty string when
         * the id is unknown.
         */
        String getName(Integer id);
    }
}
