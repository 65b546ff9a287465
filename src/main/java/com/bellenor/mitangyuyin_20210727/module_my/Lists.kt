package com.bellenor.mitangyuyin_20210727.module_my

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.mitangyuyin_20210727.R
import com.bumptech.glide.Glide

/** Loads the list at [path] for [uid] and hands it to [show] while [owner] is alive. */
inline fun <reified T> ViewModelStoreOwner.loadList(owner: LifecycleOwner, path: String, uid: String?, crossinline show: (List<T>) -> Unit) {
    val live = MutableLiveData<List<T>>()
    live.observe(owner) { show(it) }
    ViewModelProvider(this).get(BaseViewModel::class.java).post(path, live, "uid" to uid)
}

/** Adds one row (an image when given, then the text) to [list]. */
fun addRow(list: ViewGroup, image: String?, text: String) {
    val v = LayoutInflater.from(list.context).inflate(R.layout.item_line, list, false)
    val iv = v.findViewById<ImageView>(R.id.iv_line)
    if (image == null) iv.visibility = View.GONE else Glide.with(list).load(image).placeholder(R.mipmap.ic_launcher_app).into(iv)
    v.findViewById<TextView>(R.id.tv_line).text = text
    list.addView(v)
}
