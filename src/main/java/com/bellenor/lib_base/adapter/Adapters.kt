package com.bellenor.lib_base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class PagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int) = fragments[position]
    override fun getCount() = fragments.size
}

class MyPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>, private val titles: ArrayList<String>) :
    PagerAdapter(fm, fragments) {
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
