/*
 * Checks under Robolectric that data binding maps layouts from three modules to their generated
 * binding classes. This covers both inflating through DataBindingUtil and binding an already
 * inflated root by its layout tag. It also checks that a plain layout yields null, that a tag
 * naming another layout is rejected, and that variable ids map back to their names.
 */
package com.bellenor

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bellenor.lib_base.databinding.FragmentFollowFansBindingImpl
import com.bellenor.mitangyuyin_20210727.R
import com.bellenor.mitangyuyin_20210727.databinding.LoginForgotFragmentBindingImpl
import com.bellenor.module_live.databinding.FragmentRankBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingMapperTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    private fun inflate(layout: Int) = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)

    @Test
    fun eachModulesLayoutResolvesToItsBinding() {
        // The three layouts come from the app module, the live module and the base library, so
        // each module's mapper must be reached through the merged lookup.
        assertTrue(inflate(R.layout.login_forgot_fragment) is LoginForgotFragmentBindingImpl)
        assertTrue(inflate(R.layout.fragment_rank) is FragmentRankBindingImpl)
        assertTrue(inflate(R.layout.fragment_follow_fans) is FragmentFollowFansBindingImpl)
        // by tag: a plainly inflated root is bound through the mappers' getLayoutId
        val root = inflater.inflate(R.layout.fragment_rank, null)
        assertTrue(DataBindingUtil.bind<ViewDataBinding>(root) is FragmentRankBindingImpl)
        // bx_item is not a binding layout, so inflation gives null rather than an exception.
        assertNull(inflate(R.layout.bx_item))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aWrongTagOnAKnownLayoutThrows() {
        // The tag names another layout than the one requested, so the live module's mapper throws.
        val view = FrameLayout(RuntimeEnvironment.getApplication()).apply { tag = "layout/activity_main_0" }
        com.bellenor.module_live.DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_rank)
    }

    @Test
    fun variableIdsMapBackToTheirNames() {
        // Id 5 is resolved through the global lookup, while ids 4, 6 and 7 go to the live mapper
        // directly; an unknown tag gives 0.
        assertEquals("layout", DataBindingUtil.convertBrIdToString(5))
        val live = com.bellenor.module_live.DataBinderMapperImpl()
        assertEquals(listOf("ev", "main", "vm"), listOf(4, 6, 7).map { live.convertBrIdToString(it) })
        assertEquals(0, live.getLayoutId("layout/unknown_0"))
    }
}
