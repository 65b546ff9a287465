package com.bellenor.module_live.ui.rank.rank3

import com.bellenor.module_live.R
import com.bellenor.module_live.ui.rank.RankListFragment

/** 真爱榜. */
class Rank3Fragment : RankListFragment(R.layout.fragment_rank3, "3")
