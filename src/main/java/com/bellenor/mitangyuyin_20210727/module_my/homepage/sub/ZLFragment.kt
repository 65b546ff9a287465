/*
 * Shows a user's profile as four lines of text built from the UserHomeBean stored in the arguments
 * under "data".
 */
package com.bellenor.mitangyuyin_20210727.module_my.homepage.sub

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.model.UserHomeBean

/** 资料: the user's profile data. */
class ZLFragment : Fragment(R.layout.fragment_zl) {
    /**
     * Sets the arguments on this same instance and returns it, so use ZLFragment().getIn(user);
     * without it, requireArguments throws in onViewCreated.
     */
    fun getIn(user: UserHomeBean): Fragment = apply { arguments = Bundle().apply { putSerializable("data", user) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val u = requireArguments().getSerializable("data") as UserHomeBean
        // special_uid "0" means no special ID, so the plain uid is shown; sex "1" shows 男 and any
        // other value 女.
        view.findViewById<TextView>(R.id.tv_zl).text = "昵称：${u.nick_name}\nID：${if (u.special_uid == "0") u.uid else u.special_uid}\n" +
            "性别：${if (u.sex == "1") "男" else "女"}\n年龄：${u.age}岁"
    }
}
