/*
 * Shows a user's album as a grid of square thumbnails. getIn stores the uid in the arguments, and
 * onViewCreated loads api/user/albums for it. Each reply rebuilds the grid, and tapping a photo
 * opens the full-screen viewer at that photo's index.
 */
package com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.pic

import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.loadList
import com.bellenor.mitangyuyin_20210727.module_my.model.UserAlbumsList
import com.bellenor.mitangyuyin_20210727.view.pic.FullScreenUtil2
import com.bumptech.glide.Glide

/** 相册: the user's album in a grid; a tap opens the full-screen viewer at that photo. */
class PicFragment : Fragment(R.layout.fragment_pic) {
    fun getIn(uid: String): Fragment = apply { arguments = Bundle().apply { putString("uid", uid) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val grid = view.findViewById<GridLayout>(R.id.grid_pic)
        // Cell side is the full screen width divided by the column count, with no padding taken
        // off; for example, 1080 px over 3 columns gives 360 px squares.
        val size = resources.displayMetrics.widthPixels / grid.columnCount
        loadList<UserAlbumsList>(viewLifecycleOwner, "api/user/albums", requireArguments().getString("uid")) { album ->
            grid.removeAllViews()
            // i is the photo's position in the reply, so the viewer opens on the tapped photo.
            album.forEachIndexed { i, a ->
                grid.addView(ImageView(context).apply {
                    layoutParams = GridLayout.LayoutParams().apply { width = size; height = size }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Glide is tied to the fragment, so loads are cancelled along with its
                    // lifecycle.
                    Glide.with(this@PicFragment).load(a.image).into(this)
                    // The viewer gets a copy: its remove button leaves this grid as it is.
                    setOnClickListener { FullScreenUtil2.showFullScreenDialog(requireContext(), i, album.toMutableList()) }
                })
            }
        }
    }
}
