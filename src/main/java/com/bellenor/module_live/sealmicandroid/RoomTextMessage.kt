package com.bellenor.module_live.sealmicandroid

import io.rong.imlib.model.MessageContent

/** A chatroom message carrying a room message JSON object; encodes as {"content":<json>}. */
class RoomTextMessage(val json: String) : MessageContent() {
    override fun encode(): ByteArray = "{\"content\":$json}".toByteArray()
}
