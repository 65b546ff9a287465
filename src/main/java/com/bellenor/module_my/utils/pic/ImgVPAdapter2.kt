/*
 * Feeds a ViewPager with one ImageView per album entry, loaded by Glide from its image. The view
 * itself is the page key. A tap calls the listener set through setAllClickListener with the page's
 * position.
 */
package com.bellenor.module_my.utils.pic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bellenor.mitangyuyin_20210727.module_my.model.UserAlbumsList
import com.bumptech.glide.Glide

/** Album pages: one image each; tapping a page reports its position. */
class ImgVPAdapter2(private val context: Context, private val list: MutableList<UserAlbumsList>) : PagerAdapter() {
    /**
     * Stays null until set; taps before that do nothing.
     */
    private var listener: AllClickListener? = null

    fun setAllClickListener(l: AllClickListener) { listener = l }

    override fun getCount() = list.size

    /**
     * instantiateItem returns the ImageView itself as the page object, so identity is the match.
     */
    override fun isViewFromObject(view: View, o: Any) = view === o

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).also {
        Glide.with(context).load(list[position].image).into(it)
        // The position is captured when the page is created.
        it.setOnClickListener { listener?.allclick(position) }
        container.addView(it)
    }

    /**
     * The cast holds because every page object is the ImageView that instantiateItem added.
     */
    override fun destroyItem(container: ViewGroup, position: Int, o: Any) = container.removeView(o as View)

    fun interface AllClickListener {
        fun allclick(position: Int)
    }
}
