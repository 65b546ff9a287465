/*
 * Binds each loot record to box_jilu_item, showing the gift name with its count, the time it was
 * added and the gift image.
 */
package com.bellenor.module_live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellenor.module_live.R;
import com.bellenor.module_live.model.BoxJiLuBean;

import java.util.List;

/**
 * 战利品记录
 */
public class BoxJiLuAdapter extends BaseQuickAdapter<BoxJiLuBean, BaseViewHolder> {


    /**
     * The given list is passed straight to the base adapter as its data.
     */
    public BoxJiLuAdapter(List<BoxJiLuBean> data) {
        super(R.layout.box_jilu_item ,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, BoxJiLuBean info) {



        // Any exception while binding one row is printed and swallowed, which can leave that row
        // partly filled while the list still renders.
        try {
            // Name and count are joined with an asterisk, e.g. Rose and 2 show as Rose*2.
            holder.setText(R.id.tv_text,info.getGift_name()+"*"+info.getNum());
            holder.setText(R.id.tv_text2,info.getAdd_time());

            ImageView imageView = holder.getView(R.id.iv_cover);
            Glide.with(mContext).load(info.getBase_image()).into(imageView);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
