/*
 * Shows one ranking list. The fragment inflates its layout through data binding, fills a
 * RecyclerView from a LiveData that a BaseViewModel post to api/rank/list fills, and a tapped row
 * opens that user's homepage route. Subclasses choose the layout and the default type. Arguments
 * take precedence: RankFragment puts rid and type into them, and the constructor's type is used
 * only when the "type" argument is absent.
 */
package com.bellenor.module_live.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.module_live.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * One row of the api/rank/list reply; value is shown as text and never parsed.
 */
class RankBean {
    var uid = ""
    var nick_name = ""
    var head_pic = ""
    var value = "0"
}

/** One ranking (api/rank/list of the "rid" argument and [type]); a row opens that user's homepage. */
open class RankListFragment(private val layout: Int, private val type: String = "1") : Fragment() {
    /**
     * Written by the post and observed with the view lifecycle, so each reply replaces the
     * adapter's rows.
     */
    private val list = MutableLiveData<List<RankBean>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = object : BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank) {
            override fun convert(h: BaseViewHolder, b: RankBean) {
                // The place is the adapter position plus one, so the server's order is taken as
                // the rank order.
                h.setText(R.id.tv_place, "${h.adapterPosition + 1}").setText(R.id.tv_name, b.nick_name).setText(R.id.tv_value, b.value)
                Glide.with(h.itemView).load(b.head_pic).placeholder(R.mipmap.ic_launcher_app).into(h.getView<ImageView>(R.id.iv_avatar))
            }
        }
        // Passes the row's uid as from_id to the /my/homepage route.
        adapter.setOnItemClickListener { _, _, p ->
            ARouter.getInstance().build("/my/homepage").withString("from_id", adapter.data[p].uid).navigation()
        }
        view.findViewById<RecyclerView>(R.id.rv_rank).let { it.layoutManager = LinearLayoutManager(context); it.adapter = adapter }
        list.observe(viewLifecycleOwner) { adapter.setNewData(it) }
        // A missing rid argument sends an empty rid; a missing type argument falls back to the
        // constructor's, e.g. Rank3Fragment with no arguments sends "3".
        ViewModelProvider(this).get(BaseViewModel::class.java).post("api/rank/list", list,
            "rid" to arguments?.getString("rid").orEmpty(), "type" to (arguments?.getString("type") ?: type))
    }
}

/** 贡献榜 (type "1") or 魅力榜 ("2"), overall or of room rid. */
class RankFragment : RankListFragment(R.layout.fragment_rank) {
    companion object {
        /**
         * Both values are kept in the arguments Bundle, which is where onViewCreated reads them.
         */
        fun getInstance(rid: String, type: String): Fragment =
            RankFragment().apply { arguments = Bundle().apply { putString("rid", rid); putString("type", type) } }
    }
}
