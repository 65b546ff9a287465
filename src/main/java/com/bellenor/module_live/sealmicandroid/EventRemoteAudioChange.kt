package com.bellenor.module_live.sealmicandroid

/** Remote speakers' audio levels: user id -> level (a number as text). */
class EventRemoteAudioChange(val speakerMap: Map<String, String>)
