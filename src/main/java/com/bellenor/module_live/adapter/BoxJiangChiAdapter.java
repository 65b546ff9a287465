/*
 * Binds each prize-pool entry to box_jiangchi_item, showing its price, name and image.
 */
package com.bellenor.module_live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellenor.module_live.R;
import com.bellenor.module_live.model.BoxJiangChiBean;

import java.util.List;

/**
 * 奖池信息
 */
public class BoxJiangChiAdapter extends BaseQuickAdapter<BoxJiangChiBean, BaseViewHolder> {


    /**
     * The given list is passed straight to the base adapter as its data.
     */
    public BoxJiangChiAdapter(List<BoxJiangChiBean> data) {
        super(R.layout.box_jiangchi_item ,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, BoxJiangChiBean info) {



        // An exception in any step is printed and ignored, so a bad entry can leave its row partly
        // filled instead of stopping the list.
        try {
            // Appending an empty string makes the price text whatever its type, so a numeric price
            // is never passed to setText as a resource id.
            holder.setText(R.id.tv_num,info.getGift_price()+"");
            holder.setText(R.id.tv_name,info.getGift_name());
            ImageView iv_cover= holder.getView(R.id.iv_cover);
            Glide.with(mContext).load(info.getBase_image()).into(iv_cover);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
