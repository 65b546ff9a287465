package com.bellenor.module_live.ui.rank.rank4

import com.bellenor.module_live.R
import com.bellenor.module_live.ui.rank.RankListFragment

/** 守护榜. */
class Rank4Fragment : RankListFragment(R.layout.fragment_rank4, "4")
