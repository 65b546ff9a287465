/*
 * Shows a card for another room user, built from the OtherUserBean in the "data" extra. Tapping
 * the background closes it. The home button routes through ARouter to /my/homepage with the user's
 * uid as "from_id", then closes the card.
 */
package com.bellenor.mitangyuyin_20210727.module_my.userpop

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.module_live.model.OtherUserBean
import com.bumptech.glide.Glide

/** A user's card (extra "data"): avatar, name, ID and a way to the homepage; a tap outside closes it. */
class UserPopActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_pop)
        // The cast throws if the extra is missing or is not an OtherUserBean.
        val u = intent.getSerializableExtra("data") as OtherUserBean
        Glide.with(this).load(u.head_pic).placeholder(R.mipmap.ic_launcher_app).into(findViewById<ImageView>(R.id.iv_head))
        findViewById<TextView>(R.id.tv_name).text = u.nick_name
        // special_uid "0" means no special ID, so the plain uid is shown, e.g. "ID:1001".
        findViewById<TextView>(R.id.tv_id).text = "ID:${if (u.special_uid == "0") u.uid else u.special_uid}"
        findViewById<View>(R.id.root_pop).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_home).setOnClickListener {
            ARouter.getInstance().build("/my/homepage").withString("from_id", u.uid.toString()).navigation()
            // Finishing after navigation takes the card off the stack, so back from the homepage
            // does not reopen it.
            finish()
        }
    }
}
