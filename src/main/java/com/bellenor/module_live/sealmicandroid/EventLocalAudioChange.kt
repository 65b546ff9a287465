package com.bellenor.module_live.sealmicandroid

/** The local microphone's audio level (a number as text). */
class EventLocalAudioChange(val audioLevel: String)
