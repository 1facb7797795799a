package com.zensarex.memeairhorn.widgets.waveform

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import audio.AudioCutter
import waveform.WaveformListener

/**
 * Draws the waveform of an audio file as bars over a time line of maxProgress seconds.
 */
class WaveformSeekBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var onProgressChanged: WaveformListener? = null
    private var maxProgress = 0.0f
    @Volatile
    private var samples = FloatArray(0)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BAR_COLOR }

    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
        invalidate()
    }

    /**
     * Reads the levels of the MP3 or WAV file at path (may run off the main thread), then redraws
     * and tells onProgressChanged on the main thread. An unreadable file gives an empty waveform.
     */
    fun setSampleFrom(path: String) {
        samples = try {
            AudioCutter.open(path).frameLevels
        } catch (e: Exception) {
            FloatArray(0)
        }
        Handler(Looper.getMainLooper()).post {
            invalidate()
            onProgressChanged?.onWaveformReady(this)
        }
    }

    /**
     * The time in seconds at the right edge of a view of the given width placed at x in this
     * view's parent (a thumb on the waveform), between 0 and maxProgress.
     */
    fun progressForPosition(x: Float, width: Int): Float {
        val contentWidth = this.width - paddingLeft - paddingRight
        if (contentWidth <= 0) return 0.0f
        val position = x + width - left - paddingLeft
        return (position / contentWidth * maxProgress).coerceIn(0.0f, maxProgress)
    }

    override fun onDraw(canvas: Canvas) {
        val levels = samples
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        val barWidth = BAR_WIDTH * resources.displayMetrics.density
        val barCount = (contentWidth / (barWidth * 2)).toInt()
        if (levels.isEmpty() || barCount <= 0) return
        val centerY = paddingTop + contentHeight / 2
        for (bar in 0 until barCount) {
            // each bar shows the loudest level of its share of the samples
            val from = bar * levels.size / barCount
            val to = maxOf(from + 1, (bar + 1) * levels.size / barCount)
            var level = 0.0f
            for (i in from until minOf(to, levels.size)) level = maxOf(level, levels[i])
            val half = maxOf(barWidth / 2, level * contentHeight / 2)
            val left = paddingLeft + bar * barWidth * 2 + barWidth / 2
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, barPaint)
        }
    }

    companion object {
        const val BAR_WIDTH = 2.0f
        const val BAR_COLOR = -1
    }
}
