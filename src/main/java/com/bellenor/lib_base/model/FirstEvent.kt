package com.bellenor.lib_base.model

/** EventBus message between screens, told apart by [tag]. */
class FirstEvent(val msg: String, val tag: String, val obj: Any? = null)
