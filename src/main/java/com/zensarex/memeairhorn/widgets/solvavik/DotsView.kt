package com.zensarex.memeairhorn.widgets.solvavik

import android.content.Context
import android.graphics.Canvas
import android.view.View
import app.anim.PaintFactory
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The dots of the bang: a ring of dots that flies out from the centre and fades away.
 */
class DotsView(context: Context) : View(context) {

    private val paints = DOT_COLORS.map { dotColor -> PaintFactory().apply { color = dotColor } }

    /**
     * 0 to 1. The ring grows to the view's edge while the dots shrink and, past 0.7, fade out.
     */
    var currentProgress: Float = 0.0f
        set(value) {
            field = value
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (currentProgress <= 0.0f || currentProgress >= 1.0f) return
        val centerX = width / 2f
        val centerY = height / 2f
        val maxRadius = min(width, height) / 2f
        val dotRadius = maxRadius / 10f * (1.0f - currentProgress * 0.7f)
        val ringRadius = (maxRadius - dotRadius) * currentProgress
        val alpha = if (currentProgress < 0.7f) 255 else (255 * (1.0f - currentProgress) / 0.3f).toInt()
        for (i in 0 until DOTS_COUNT) {
            val angle = Math.toRadians(i * 360.0 / DOTS_COUNT)
            val paint = paints[i % paints.size]
            paint.alpha = alpha
            canvas.drawCircle(
                centerX + ringRadius * cos(angle).toFloat(),
                centerY + ringRadius * sin(angle).toFloat(),
                dotRadius,
                paint
            )
        }
    }

    companion object {
        const val DOTS_COUNT = 8
        val DOT_COLORS = intArrayOf(-16121, -26624, -43230, -769226)
    }
}
