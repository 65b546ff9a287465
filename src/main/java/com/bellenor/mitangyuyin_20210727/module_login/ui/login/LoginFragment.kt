/*
 * Runs a login screen whose views are fetched by id. It has login and register tabs, a countdown
 * after a code is sent, a notice with clickable agreement links, and a one-key login through
 * OneKeyLoginManager. LiveData from the view model drives the screen: sendCode starts the
 * countdown, error posts to sendCodeClick, and loginValue stores the user and leaves the activity.
 * The text on btn_ok acts as shared state: the tab listener writes it and the button's click
 * handler reads it to choose the view model call. One-key login runs its callbacks in a fixed
 * order: init, then phone-info prefetch, then the auth page, then a token sent to loginGo2.
 */
package com.bellenor.mitangyuyin_20210727.module_login.ui.login

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.alibaba.android.arouter.launcher.ARouter
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.kongzue.dialog.v3.MessageDialog
import com.bellenor.lib_base.base.BaseDataBindingFragment
import com.bellenor.lib_base.base.UserManager
import com.bellenor.lib_base.ui.X5WebViewActivity
import com.bellenor.lib_base.util.showToast
import com.bellenor.mitangyuyin_20210727.BR
import com.bellenor.mitangyuyin_20210727.R
import org.json.JSONObject
import org.litepal.LitePal

/**
 * The binding type is the generic ViewDataBinding, so views are looked up with findViewById on
 * requireView() rather than through typed binding fields.
 */
class LoginFragment : BaseDataBindingFragment<LoginViewModel, ViewDataBinding>() {
    /**
     * Holds the countdown most recently started by showCode, so onDestroy can cancel it; it stays
     * null until a code has been sent.
     */
    private var timer: CountDownTimer? = null
    override val layoutId: Int
        get() = R.layout.login_fragment

    override fun onDestroy() {
        super.onDestroy()
        // The countdown runs on while the screen is in the background or its view is gone, and
        // stops with the fragment.
        timer?.cancel()
    }
    override fun initView() {
    }

    override fun startObserve() {
        // Exposes the view model to the layout under the BR.layout variable.
        mDataBinding.setVariable(BR.layout, viewModel)

        // The sendCode and loginValue observers use the activity as lifecycle owner, so they stay
        // registered for as long as the activity does; error uses the fragment.
        viewModel.sendCode.observe(requireActivity(), Observer {
            showCode()
        })
        viewModel.error.observe(this, Observer {
            // Posts the same true value that the countdown's onFinish posts to sendCodeClick.
            viewModel.sendCodeClick.postValue(true)
        })
        viewModel.loginValue.observe(requireActivity(), Observer {
            showToast("登录成功")
            // Deletes every stored row of the emitted object's runtime class before saving it, so
            // that table ends up holding only this user.
            LitePal.deleteAll(it.javaClass)
            it.save()
            UserManager.initData()
            ARouter.getInstance().build("/home/mainA").navigation()

            // Closes the hosting activity after routing, so Back does not return to this screen.
            activity?.finish()
        })
    }

    private fun showCode() {
        // Counts down 60,000 ms with a tick every 1,000 ms.
        timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Integer division floors the value: 59,990 ms left gives 59, shown as "59s".
                    val secondsLeft = (millisUntilFinished / 1000).toInt()
                    // requireView() throws once the view is gone, and the catch lets the countdown
                    // keep running without touching the UI.
                    requireView().findViewById<TextView>(R.id.send_code).text = "${secondsLeft}s"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            override fun onFinish() {
                // Uses the nullable view here, so finishing after the view is destroyed only skips
                // the label change.
                view?.findViewById<TextView>(R.id.send_code)?.text = "重新发送"
                viewModel.sendCodeClick.postValue(true)

            }
        }.start()
    }

    override fun initData() {
        activity?.let {
            it.intent?.let { intent->
                if(intent.getIntExtra("sign",0)==1){
                    requireView().findViewById<TextView>(R.id.tv_forget).postDelayed({
                        MessageDialog.show(activity as AppCompatActivity, "下线通知", "您的账号在别的设备登录，您已被迫下线", "确定")
                    }, 2000)
                }
            }
        }
        // Builds one tab entry per title, in list order, so position 0 is the login tab and 1 is
        // the register tab.
        val tabEntries = arrayListOf<CustomTabEntity>()
        val mTabTitles = arrayListOf("登录", "注册")
        for (i in mTabTitles.indices) {
            tabEntries.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return mTabTitles[i]
                }

                override fun getTabSelectedIcon(): Int {
                    // A value of 0 here and in the unselected icon means the tabs carry no icon
                    // resource.
                    return 0
                }

                override fun getTabUnselectedIcon(): Int {
                    return 0
                }
            })
        }
        requireView().findViewById<CommonTabLayout>(R.id.common_tab_layout).apply {
            setTabData(tabEntries)
        }
        requireView().findViewById<CommonTabLayout>(R.id.common_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The label set here is what btn_ok's click handler compares against, so tab
                // position and the action taken stay in sync through this text.
                if (position == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_yanzhengma).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btn_ok).text = "登录"
                    requireView().findViewById<TextView>(R.id.tv_forget).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_yanzhengma).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btn_ok).text = "注册"
                    requireView().findViewById<TextView>(R.id.tv_forget).visibility = View.GONE
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // Each call appends to tv_neirong, so the notice is built once here.
        getClickableSpan()


    }

    override fun initEvent() {
        requireView().findViewById<TextView>(R.id.yonghu).setOnClickListener {
            X5WebViewActivity.forward(requireContext(), "http://app.example/index/index/page_show?id=6", "用户协议")
        }
        requireView().findViewById<TextView>(R.id.yonghu2).setOnClickListener {
            X5WebViewActivity.forward(
                requireContext(),
                "http://app.example/index/index/page_show?id=3",
                "隐私政策"
            )
        }
        requireView().findViewById<TextView>(R.id.tv_tuichu).setOnClickListener {
            System.exit(0)
        }
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Hides the rootView container.
            requireView().findViewById<RelativeLayout>(R.id.rootView).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.zhanghaomima).setOnClickListener {
            // Switches the visible panel from ll_yijian to ll_mima.
            requireView().findViewById<LinearLayout>(R.id.ll_yijian).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_mima).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_forget).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_loginFragment_to_forgotFragment)
        }
        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            val text = requireView().findViewById<TextView>(R.id.btn_ok).text.toString()
            // Only the exact label "登录" calls loginGo; any other label, which after a tab switch
            // is "注册", calls isVerification.
            if (text == "登录") {
                viewModel.loginGo()
            } else {
                viewModel.isVerification()
            }
        }
        // Built once when listeners are set, then reused on every one-key click.
        val authThemeConfig = ShanYanUIConfig.Builder().setPrivacyState(false).build()
        requireView().findViewById<TextView>(R.id.btn_yijian).setOnClickListener {
            // The agreement checkbox must be ticked before the one-key flow starts; otherwise only
            // a toast is shown.
            if (requireView().findViewById<CheckBox>(R.id.checkbox).isChecked) {
                OneKeyLoginManager.getInstance().setAuthThemeConfig(authThemeConfig)
                OneKeyLoginManager.getInstance().init(activity, "YOUR_SHANYAN_APP_ID", object : InitListener {
                    override fun getInitStatus(code: Int, result: String?) {
                        // Only init code 1022 continues the chain; any other code ends the flow
                        // with no message.
                        if (code == 1022) {
                            //设置checkbox默认状态
                            OneKeyLoginManager.getInstance().setCheckBoxValue(false)
                            //预取号
                            OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
                                // The prefetch result code is not checked, so the auth page is
                                // opened whatever it reports.
                                override fun getPhoneInfoStatus(code: Int, result: String?) {
                                    //预取号完成后拉起授权页
                                    OneKeyLoginManager.getInstance().openLoginAuth(true, object : OpenLoginAuthListener {
                                        override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                                            // Any code other than 1000 shows a retry toast; 1000
                                            // does nothing here, and the login result arrives in
                                            // the second listener.
                                            if (code != 1000) {
                                                //授权页拉起失败
                                                showToast("请稍后再试...")
                                            }
                                        }
                                    }, object : OneKeyLoginListener {
                                        override fun getOneKeyLoginStatus(code: Int, result: String?) {
                                            if (code != 1000) {
                                                //一键登录失败
                                                showToast("请稍后再试...")
                                            } else {
                                                //获取到免密token，用于登录
                                                val jsonObject = JSONObject(result)
                                                val token = jsonObject.getString("token")
                                                viewModel.loginGo2(token)
                                            }
                                        }
                                    })
                                }

                            })
                        }
                    }
                })


            } else {
                showToast("请先阅读并同意用户协议和隐私协议")

            }


        }
    }

    override fun onResume() {
        super.onResume()
        val view = view
        if (view != null) {
            // The root view must be focusable and hold focus to receive key events through the
            // listener set below.
            view.isFocusableInTouchMode = true
            view.requestFocus()
            view.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {

                    // Back is consumed only on ACTION_UP, where it navigates up; the down event
                    // and all other keys return false and fall through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            Navigation.findNavController(v).navigateUp()
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Builds the notice in tv_neirong in this order: plain text, the clickable agreement title,
     * "&", the clickable privacy title, then closing text.
     */
    private fun getClickableSpan() {
        val notice = SpannableString("感谢您使用蜜糖语音，我们非常重视隐私和个人信息保护。请您务必审慎阅读，充分理解\"用户协议\"和\"隐私政策\"各条款，在您使用的过程中，我们可能会对您的部分个人信息进行收集、使用和共享。您可阅读")
        requireView().findViewById<TextView>(R.id.tv_neirong).append(notice)
        val agreementTitle = SpannableString("《用户服务协议》")
        // The span covers the whole title; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside it.
        agreementTitle.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                X5WebViewActivity.forward(
                    requireContext(),
                    "http://app.example/index/index/page_show?id=6",
                    "用户协议"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in a fixed color and without the default underline.
                ds.color = Color.parseColor("#ff6131")
                ds.isUnderlineText = false
            }
        }, 0, agreementTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_neirong).append(agreementTitle)
        val ampersand = SpannableString("&")
        requireView().findViewById<TextView>(R.id.tv_neirong).append(ampersand)
        val privacyTitle = SpannableString("《隐私政策》")
        privacyTitle.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                X5WebViewActivity.forward(
                    requireContext(),
                    "http://app.example/index/index/page_show?id=3",
                    "隐私政策"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#ff6131")
                ds.isUnderlineText = false
            }
        }, 0, privacyTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_neirong).append(privacyTitle)
        val noticeEnd = SpannableString("了解详细信息，如您点击“同意\"并开始接受我们的服务，即表示您已阅读并同意全部条款")
        requireView().findViewById<TextView>(R.id.tv_neirong).append(noticeEnd)
        // ClickableSpan onClick only fires when the TextView uses a LinkMovementMethod.
        requireView().findViewById<TextView>(R.id.tv_neirong).movementMethod = LinkMovementMethod.getInstance()
    }
}
