// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): plain renderer, no real SVGA decoding.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.*
import android.graphics.drawable.Drawable
import android.os.*
import android.util.AttributeSet
import android.widget.ImageView
import org.json.JSONObject
import java.net.*

class SVGAVideoEntity(val frames: Int, val fps: Int)

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

class SVGAParser(context: Context) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Fetches `{"frames":n,"fps":f}` over HTTP off the main thread; answers on the main thread. */
    fun decodeFromURL(url: URL, callback: ParseCompletion) = Thread {
        val e = runCatching {
            val c = url.openConnection() as HttpURLConnection
            try {
                val j = JSONObject(c.inputStream.bufferedReader().readText())
                SVGAVideoEntity(j.getInt("frames"), j.getInt("fps")).takeIf { it.frames > 0 && it.fps > 0 }
            } finally { c.disconnect() }
        }.getOrNull()
        Handler(Looper.getMainLooper()).post { if (e != null) callback.onComplete(e) else callback.onError() }
    }.start()
}

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    var currentFrame = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC107.toInt() }

    /**
     * Each frame paints the same fixed-colour oval filling the bounds in this stub, where the
     * library renders that frame's sprites.
     */
    override fun draw(canvas: Canvas) = canvas.drawOval(RectF(bounds), paint)
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(cf: ColorFilter?) { paint.colorFilter = cf }
    @Deprecated("Drawable API") override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** Plays the drawable's frames at its fps, `loops` times (0 = forever; layouts set it as app:loopCount). */
class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var loops = attrs?.run { (0 until attributeCount).find { getAttributeName(it) == "loopCount" }?.let { getAttributeIntValue(it, 0) } } ?: 0
    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private var played = 0
    private val main = Handler(Looper.getMainLooper())
    private val tick: Runnable = Runnable {
        val d = drawable as? SVGADrawable ?: return@Runnable stopAnimation()
        val f = d.currentFrame + 1
        if (f < d.videoItem.frames) { d.currentFrame = f; callback?.onStep(f, (f + 1.0) / d.videoItem.frames) }
        else if (loops > 0 && ++played >= loops) { stopAnimation(); callback?.onFinished(); return@Runnable }
        else { d.currentFrame = 0; callback?.onRepeat() }
        next(d)
    }

    private fun next(d: SVGADrawable) { main.postDelayed(tick, 1000L / d.videoItem.fps) }

    fun setVideoItem(videoItem: SVGAVideoEntity?) = setImageDrawable(videoItem?.let { SVGADrawable(it) })

    fun startAnimation() = stepToFrame(0, true)

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val d = drawable as? SVGADrawable ?: return
        stopAnimation()
        d.currentFrame = frame.coerceIn(0, d.videoItem.frames - 1)
        played = 0
        isAnimating = andPlay
        if (andPlay) next(d)
    }

    fun stopAnimation() { main.removeCallbacks(tick); isAnimating = false }

    override fun onDetachedFromWindow() { super.onDetachedFromWindow(); stopAnimation() }
}
