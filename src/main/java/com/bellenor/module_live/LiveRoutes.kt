/*
 * Registers two activity routes in ARouter's "live" group: /live/Rank opens RankActivity and
 * /live/RoomSet opens RoomSettingActivity.
 */
package com.bellenor.module_live

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.bellenor.module_live.ui.rank.RankActivity
import com.bellenor.module_live.ui.roomset.RoomSettingActivity

/** This module's route group "live", as ARouter's processor would generate it. */
class LiveRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        for ((path, c) in listOf("/live/Rank" to RankActivity::class.java, "/live/RoomSet" to RoomSettingActivity::class.java))
            // Each entry has no parameter map, priority -1 and extra Int.MIN_VALUE.
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, c, path, "live", null, -1, Int.MIN_VALUE)
    }
}
