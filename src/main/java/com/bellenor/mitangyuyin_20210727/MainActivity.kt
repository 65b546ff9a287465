package com.bellenor.mitangyuyin_20210727

import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.lib_base.base.UserManager

/** Home (/home/mainA): the way to the signed-in user's homepage and to the rankings. */
class MainActivity : BaseDataBindingActivity<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId() = R.layout.activity_main
    override fun initView() {}
    override fun initData() {}
    override fun startObserve() {}

    override fun initEvent() {
        findViewById<View>(R.id.tv_my_home).setOnClickListener {
            ARouter.getInstance().build("/my/homepage").withString("from_id", UserManager.user.uid.toString()).navigation()
        }
        findViewById<View>(R.id.tv_rank).setOnClickListener { ARouter.getInstance().build("/live/Rank").navigation() }
    }
}
