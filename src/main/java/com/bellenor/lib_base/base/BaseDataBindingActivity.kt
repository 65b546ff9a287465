package com.bellenor.lib_base.base

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.bellenor.lib_base.App
import com.bumptech.glide.Glide
import java.lang.reflect.ParameterizedType

/** Inflates the binding layout, creates the VM named by the first type argument, runs the init chain. */
abstract class BaseDataBindingActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var mDataBinding: DB

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun initEvent()
    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mDataBinding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(vmClass(javaClass))
        initView()
        initData()
        initEvent()
        startObserve()
    }

    fun loadImage(view: ImageView, url: String?, placeholder: Int) =
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(view)

    fun loadImage(view: ImageView, url: String?) = Glide.with(this).load(url).into(view)

    fun loadImage(view: ImageView, res: Int) = view.setImageResource(res)

    /** Leaves this screen for the running room, if there is one. */
    fun backToRoom() {
        App.roomActivity?.let {
            if (!it.isFinishing) startActivity(Intent(this, it.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
        finish()
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <VM> vmClass(c: Class<*>): Class<VM> {
    var t = c.genericSuperclass
    while (t !is ParameterizedType) t = (t as Class<*>).genericSuperclass
    return t.actualTypeArguments[0] as Class<VM>
}
