/*
 * Shows album photos in a full-screen, cancelable dialog with a swipeable pager, a 1-based counter
 * and a control that deletes the photo on show. The pager adapters, the counter and the delete
 * handler all read the caller's imgList, which is the only state they share.
 */
package com.bellenor.mitangyuyin_20210727.view.pic

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.model.UserAlbumsList
import com.bellenor.module_my.utils.pic.ImgVPAdapter2

object FullScreenUtil2 {
    fun showFullScreenDialog(
        context: Context, pos: Int, imgList: MutableList<UserAlbumsList>) {
        val dialog = Dialog(context, R.style.big_pic_dialog)
        dialog.setCancelable(true)//点击手机系统返回键可取消
        dialog.setCanceledOnTouchOutside(true)//点击屏幕之外的区域可取消
        dialog.window!!.setGravity(Gravity.CENTER)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val group = dialog.window!!.decorView.findViewById<ViewGroup>(android.R.id.content)
        val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        manager.defaultDisplay.getSize(point)
        // Sizes the content group to the display's full pixel size so the inflated layout fills
        // the screen.
        group.layoutParams = LinearLayout.LayoutParams(point.x, point.y)
        // The group is passed only for layout params (attachToRoot false); setContentView attaches
        // the view later.
        val view = inflater.inflate(R.layout.pop_photo_vp2, group, false)
        val img_vp = view.findViewById<ViewPager>(R.id.img_vp)
        val img_num_iv = view.findViewById<TextView>(R.id.img_num_iv)
        val img_down_iv = view.findViewById<ImageView>(R.id.img_down_iv)
        view.setOnClickListener {
            dialog.dismiss()
        }

        val adapter = ImgVPAdapter2(context, imgList)
        img_vp.adapter = adapter
        img_vp.currentItem = pos
        // pos must be a valid index into imgList; the counter is 1-based, e.g. pos 0 of 5 photos
        // shows "1/5".
        img_num_iv.text = "${pos + 1}/${imgList.size}"
        img_down_iv.setOnClickListener {
            // Removes the photo on show from the caller's imgList, so the removal is visible to
            // whoever passed the list in; removing the last photo closes the viewer.
            imgList.removeAt(img_vp.currentItem)
            if (imgList.isEmpty()) return@setOnClickListener dialog.dismiss()
            // The pager still reports the old index, so deleting the last of three photos (index
            // 2) leaves size 2, clamps the page to index 1 and shows "2/2".
            val at = img_vp.currentItem.coerceAtMost(imgList.size - 1)
            // A new adapter is set instead of reusing the old one, so the pager rebuilds every
            // page from the shortened list; it gets the same tap-to-close listener.
            val newAdapter = ImgVPAdapter2(context, imgList)
            newAdapter.setAllClickListener { dialog.dismiss() }
            img_vp.adapter = newAdapter
            img_vp.currentItem = at
            img_num_iv.text = "${at + 1}/${imgList.size}"
        }
        img_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Reads imgList.size when a page is selected, so the total reflects earlier
                // deletions.
                img_num_iv.text = "${position + 1}/${imgList.size}"
            }
        })
        // Only this first adapter gets its listener here; each replacement made by the delete
        // handler sets its own.
        adapter.setAllClickListener(object : ImgVPAdapter2.AllClickListener {
            override fun allclick(position: Int) {
                dialog.dismiss()
            }

        })
        //将布局设置给Dialog
        dialog.setContentView(view)
        dialog.show()//显示对话框
    }
}
