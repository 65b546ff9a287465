/*
 * Lists the relations of the user whose uid comes in the intent. loadList posts that uid to
 * api/user/relations, and each reply rebuilds the list: one row per relation with avatar, nickname
 * and relation name, or one placeholder row when the reply is empty.
 */
package com.bellenor.mitangyuyin_20210727.module_my.guanxi

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.module_my.addRow
import com.bellenor.mitangyuyin_20210727.module_my.loadList
import com.bellenor.mitangyuyin_20210727.module_my.model.RelationBean

/** The relations of the user in extra "uid". */
class BuyGuanxiListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_guanxi_list)
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
        val list = findViewById<LinearLayout>(R.id.ll_list)
        // A missing "uid" extra passes null as the uid parameter.
        loadList<RelationBean>(this, "api/user/relations", intent.getStringExtra("uid")) { relations ->
            list.removeAllViews()
            // typeName is empty for a type other than "1" to "3", so the row then shows only the
            // nickname.
            relations.forEach { addRow(list, it.head_pic, "${it.nick_name}  ${it.typeName}") }
            if (relations.isEmpty()) addRow(list, null, "暂无关系")
        }
    }
}
