/*
 * Shows a tabbed ranking screen. initData picks two or four pages depending on whether a "rid"
 * extra is set, then builds the tab entries and the pager adapter from the same title and fragment
 * lists. Tab taps and page swipes both pass through one tab listener, which moves the pager and
 * restyles the header so the tab bar, pager and header agree. Back, by key or button, calls
 * backToRoom when "rid" is set. initListener must run after the adapter is attached, since it ends
 * by jumping to selectTab.
 */
package com.bellenor.module_live.ui.rank

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bellenor.lib_base.adapter.MyPagerAdapter
import com.bellenor.lib_base.base.BaseDataBindingActivity
import com.bellenor.lib_base.base.BaseViewModel
import com.bellenor.module_live.R
import com.bellenor.module_live.databinding.ActivityRankBinding
import com.bellenor.module_live.ui.rank.rank3.Rank3Fragment
import com.bellenor.module_live.ui.rank.rank4.Rank4Fragment

class RankActivity: BaseDataBindingActivity<BaseViewModel, ActivityRankBinding>() {

    /**
     * Kept parallel with titleRes: index i of each list describes the same page, so both must be
     * filled in the same order and to the same length.
     */
    private val fsRes = ArrayList<Fragment>()

    private val titleRes = ArrayList<String>()

    private val dataTab = ArrayList<CustomTabEntity>()

    /**
     * Page to open first, read from the "selectTab" extra with 0 as default, and applied at the
     * end of initListener.
     */
    private var selectTab = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_rank
    }

    override fun initData() {
        selectTab = intent.getIntExtra("selectTab", 0)

        // A missing or empty "rid" gives the four global boards; a room id gives only the first
        // two, each fragment receiving that id.
        if (TextUtils.isEmpty(intent.getStringExtra("rid"))){
            titleRes.add("贡献榜")
            titleRes.add("魅力榜")
            titleRes.add("真爱榜")
            titleRes.add("守护榜")
            fsRes.add(RankFragment.getInstance("","1"))
            fsRes.add(RankFragment.getInstance("","2"))
            fsRes.add(Rank3Fragment())
            fsRes.add(Rank4Fragment())
        }else{
            titleRes.add("贡献榜")
            titleRes.add("魅力榜")
            fsRes.add(RankFragment.getInstance(intent.getStringExtra("rid").toString(),"1"))
            fsRes.add(RankFragment.getInstance(intent.getStringExtra("rid").toString(),"2"))
        }

        // One tab entry per title, with 0 for both icons; each object captures its own i, so it
        // returns its own title.
        for (i in 0 until titleRes.size){
            dataTab.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return titleRes[i]
                }

                override fun getTabSelectedIcon(): Int {
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }
        findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(dataTab)

        findViewById<ViewPager>(R.id.view_pager).adapter = MyPagerAdapter(supportFragmentManager, fsRes, titleRes)

        initListener()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only when "rid" is set; returning true skips the default handling,
        // otherwise the key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(intent.getStringExtra("rid"))) {
                backToRoom()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView() {

    }

    override fun startObserve() {

    }

    override fun initEvent() {
        // With a room id the button returns to the room through backToRoom, and without one it
        // just finishes.
        mDataBinding.ivBaseBack2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (!TextUtils.isEmpty(intent.getStringExtra("rid"))) {
                    backToRoom()
                }else{
                    finish()
                }
            }
        })
    }

    private fun initListener(){
        // Held in a val so onPageSelected can call it directly after a swipe.
        val tabListener = object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // onPageSelected calls this too (setting currentTab does not), keeping tab, page and
                // header in step.
                findViewById<ViewPager>(R.id.view_pager).currentItem = position

                // Pages 0 and 1 get a transparent title bar over the visible top image, with dark
                // text and indicator. Pages 2 and 3, which exist only in the four-tab layout, hide
                // the image and use the accent bar with white text.
                if (position==0||position==1) {
                    mDataBinding.roomRankTit.setBackgroundColor(resources.getColor(R.color.translant))
                    mDataBinding.vTopBg.visibility = View.VISIBLE
                    mDataBinding.tabLayout.setTextUnselectColor(Color.parseColor("#333333"))
                    mDataBinding.tabLayout.setTextSelectColor(Color.parseColor("#333333"))
                    mDataBinding.tabLayout.setIndicatorColor(Color.parseColor("#333333"))
                }else{
                    mDataBinding.roomRankTit.setBackgroundColor(resources.getColor(R.color.colorAccent))
                    mDataBinding.vTopBg.visibility = View.GONE
                    mDataBinding.tabLayout.setTextUnselectColor(Color.parseColor("#ffffff"))
                    mDataBinding.tabLayout.setTextSelectColor(Color.parseColor("#ffffff"))
                    mDataBinding.tabLayout.setIndicatorColor(Color.parseColor("#ffffff"))
                }
            }

            override fun onTabReselect(position: Int) {

            }
        }
        findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener(tabListener)
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<CommonTabLayout>(R.id.tab_layout).currentTab = position
                tabListener.onTabSelect(position)
                // Page 0 gets the first image and every other page the second; on pages 2 and 3
                // the view is already hidden by onTabSelect.
                findViewById<View>(R.id.v_top_bg).background = resources.getDrawable(if (position==0) R.mipmap.phb_top_bg1 else R.mipmap.phb_top_bg2)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Set after the page listener is added, so a page change made here reaches onPageSelected
        // and the header styling.
        findViewById<ViewPager>(R.id.view_pager).currentItem = selectTab
    }
}
