package com.bellenor.mitangyuyin_20210727.module_login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bellenor.mitangyuyin_20210727.R

/** The launcher: hosts the login navigation graph (login, forgot password). */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
