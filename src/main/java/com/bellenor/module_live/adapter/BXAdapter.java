/*
 * Shows one opened gift per row of bx_item, with its image, count, name and value. Its border
 * changes depending on the surprise flag.
 */
package com.bellenor.module_live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellenor.module_live.R;
import com.bellenor.module_live.model.OpenGiftBean;

import java.util.ArrayList;

public class BXAdapter extends BaseQuickAdapter<OpenGiftBean, BaseViewHolder> {
   /**
    * Starts from an empty, mutable list that is handed to the base adapter.
    */
   public BXAdapter() {
      super(R.layout.bx_item, new ArrayList<>());
   }

   @Override
   protected void convert(BaseViewHolder holder, OpenGiftBean item) {
      ImageView imgTop = holder.getView(R.id.liwu);
      //动态加载礼物图片
      if (!item.getBase_image().isEmpty()){
         Glide.with(mContext)
                 .load(item.getBase_image())
                 .error(R.mipmap.no_tu)
                 .circleCrop()
                 .into(imgTop);
      } else {
         Glide.with(mContext).clear(imgTop);
      }
      // The count gets an x prefix, so an open_num of 3 shows as x3.
      holder.setText(R.id.num,"x"+item.getOpen_num());
      holder.setText(R.id.name,item.getGift_name());
      holder.setText(R.id.jiazhi,item.getGift_price());

      //礼物边框
      if (item.getSurprise()==0){ //无惊喜
         imgTop.setBackgroundResource(R.mipmap.xin_biankuang_daliwu);
      }else { //有惊喜
         imgTop.setBackgroundResource(R.mipmap.xin_biankuang_daliwu2);
      }
   }
}
