/*
 * Lists a user's posts. getInstance stores the uid in the arguments, and onViewCreated loads
 * api/user/posts for that uid. Each reply rebuilds the list with one text row per post, content
 * above time, or one placeholder row when the reply is empty.
 */
package com.bellenor.mitangyuyin_20210727.module_my.homepage.sub.dt

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.addRow
import com.bellenor.mitangyuyin_20210727.module_my.loadList
import com.bellenor.mitangyuyin_20210727.module_my.model.PostBean

/** 动态: the user's posts. */
class DDFragment : Fragment(R.layout.fragment_dd) {
    fun getInstance(uid: String): Fragment = apply { arguments = Bundle().apply { putString("uid", uid) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.ll_list)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a late
        // reply does not touch a dead layout.
        loadList<PostBean>(viewLifecycleOwner, "api/user/posts", requireArguments().getString("uid")) { posts ->
            list.removeAllViews()
            posts.forEach { addRow(list, null, "${it.content}\n${it.add_time}") }
            if (posts.isEmpty()) addRow(list, null, "暂无动态")
        }
    }
}
