/*
 * Shows the forgot-password layout, whose only behavior is a back control that pops the navigation
 * stack by one step.
 */
package com.bellenor.mitangyuyin_20210727.module_login.ui.forgot

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.bellenor.mitangyuyin_20210727.R

/** 忘记密码: title and a back arrow only. */
class ForgotFragment : Fragment(R.layout.login_forgot_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // findNavController looks up the controller from the clicked view and its parents, so it
        // throws if the fragment is not hosted by a navigation host.
        view.findViewById<View>(R.id.tv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
    }
}
