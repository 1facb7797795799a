/*
 * Draws a two-phase circular effect driven by one progress value, which the companion's
 * ProgressProperty exposes to property animators. Up to 0.5 it draws a growing disc whose color
 * blends from the start color to the end color. Above 0.5 it draws an end-colored ring that thins
 * toward the outer edge and disappears at 1.0. The progress setter recolors the paints and
 * requests a redraw, and onDraw picks the shape from progress and the view size.
 */
package app.solvavik

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Property
import android.view.View

class ProgressCircleView(context: Context) : View(context) {

    private var startColor = defaultStartColor
    private var endColor = defaultEndColor
    private val colorEvaluator = ArgbEvaluator()

    init {
        // Without this, onDraw may be skipped for a View subclass that has no background.
        setWillNotDraw(false)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = defaultStartColor
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = defaultStartColor
    }

    public var progress: Float = 0.0f
        set(value) {
            field = value
            when {
                // The blend fraction is doubled, so progress 0.25 gives fraction 0.5, halfway
                // between the start and end colors.
                value <= 0.5f -> {
                    // interpolate from the start color to the end color in fill mode
                    val color =
                        colorEvaluator.evaluate(value * 2, startColor, endColor) as Int
                    fillPaint.color = color
                }
                else -> {
                    // the ring of the second half always uses the end color
                    strokePaint.color = endColor
                }
            }
            postInvalidate()
        }

    /**
     * The paints are only recolored in the progress setter, so a new color shows after the next
     * progress change.
     */
    fun setStartColor(color: Int) {
        startColor = color
    }

    fun setEndColor(color: Int) {
        endColor = color
    }

    class ProgressProperty : Property<ProgressCircleView, Float>(
        Float::class.java,
        "progress"
    ) {
        override fun get(obj: ProgressCircleView): Float = obj.progress
        override fun set(obj: ProgressCircleView, value: Float) {
            obj.progress = value
        }
    }

    override fun onDraw(canvas: Canvas) {
        when {
            // no progress, nothing to draw
            progress == 0.0f -> canvas.drawColor(Color.TRANSPARENT)
            // draw filled in circle for the first half
            progress <= 0.5f -> {
                val width = width
                val height = height
                // Integer division is used. For a 200x100 view at progress 0.25, the radius is
                // 0.25*50*2 = 25, and it reaches the full 50 at 0.5.
                val maxDistanceToFill = Math.min(width, height) / 2
                canvas.drawCircle(
                    (width / 2).toFloat(), (height / 2).toFloat(), progress * maxDistanceToFill * 2f,
                    fillPaint
                )
            }
            // draw a ring that gets thinner toward the outer edge
            else -> {
                val width = width
                val height = height
                val radius = (Math.min(width, height) / 2).toFloat()
                // At 0.5 the stroke spans the whole radius. With radius 50 at progress 0.75, the
                // stroke is 25 wide and centered at 37.5, so the outer edge stays at 50.
                val strokeWidth = radius * 2f * (1.0f - progress)
                when {
                    strokeWidth <= 0.0f -> canvas.drawColor(Color.TRANSPARENT)
                    else -> {
                        strokePaint.strokeWidth = strokeWidth
                        canvas.drawCircle(
                            (width / 2).toFloat(), (height / 2).toFloat(), radius - strokeWidth / 2,
                            strokePaint
                        )
                    }
                }
            }
        }
    }

    companion object {
        public var defaultStartColor = -2145656
        public var defaultEndColor = -3306504
        public val progressProperty = ProgressProperty()
    }
}
