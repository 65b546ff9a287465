package com.bellenor.mitangyuyin_20210727

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.bellenor.mitangyuyin_20210727.module_my.guanxi.BuyGuanxiListActivity
import com.bellenor.mitangyuyin_20210727.module_my.homepage.UserHomePageActivity
import com.bellenor.mitangyuyin_20210727.module_my.userpop.UserPopActivity

/** The app's route table (group "my"), as ARouter's processor would write it. */
class AppRoutes : IRouteGroup {
    // ARouter takes one group per table, so group "home" comes along in its own.
    init { ARouter.getInstance().addRouteGroup(Home()) }

    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.add("/my/homepage", UserHomePageActivity::class.java)
        atlas.add("/my/buy_guanxi_list", BuyGuanxiListActivity::class.java)
        atlas.add("/my/userPop", UserPopActivity::class.java)
    }

    class Home : IRouteGroup {
        override fun loadInto(atlas: MutableMap<String, RouteMeta>) = atlas.add("/home/mainA", MainActivity::class.java)
    }
}

private fun MutableMap<String, RouteMeta>.add(path: String, c: Class<*>) {
    put(path, RouteMeta.build(RouteType.ACTIVITY, c, path, path.split('/')[1], null, -1, Int.MIN_VALUE))
}
