/*
 * Adds RIPPLE_COUNT full-size circle views behind the layout's own children and animates each one
 * growing from scale 0 to 1 while fading from opaque to clear, repeating without end. Call
 * setupRipple first: until it runs, animatorSet is null and startRippleAnimation does nothing.
 * stopRippleAnimation hides the circles, and clearRipple removes them so that setupRipple can
 * build them again. Each circle starts a quarter of DURATION after the one before, so a new ring
 * appears every 750 ms. All circles draw with one shared paint, which setupRipple sets to
 * RIPPLE_COLOR.
 */
package com.zensarex.memeairhorn.widgets.ripple

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import app.anim.AnimatorSetFactory
import app.anim.PaintFactory
import kotlin.math.min

/**
 * Circles that grow from the centre and fade out, one after another, behind the layout's children
 * while a sound plays.
 */
class RippleBackground
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val paint by lazy(PaintFactory)
    private var animatorSet: AnimatorSet? = null
    private val rippleViews = ArrayList<View>()
    private var animationRunning = false

    /**
     * Adds the ripple circles and builds their animation; a second call does nothing.
     */
    fun setupRipple() {
        // The list also serves as the set-up flag: it is filled here and emptied only by
        // clearRipple.
        if (rippleViews.isNotEmpty()) return
        paint.style = Paint.Style.FILL
        paint.color = RIPPLE_COLOR
        val animators = ArrayList<Animator>()
        for (i in 0 until RIPPLE_COUNT) {
            val ripple = RippleView(context)
            ripple.visibility = View.INVISIBLE
            // Index i places the circles before any children already in the layout, so they are
            // drawn underneath them.
            addView(ripple, i, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            rippleViews.add(ripple)
            // With 4 ripples and 3000 ms, ripple i waits i × 750 ms (0, 750, 1500 and 2250), so
            // the rings are evenly spaced once all are running.
            val delay = i * DURATION / RIPPLE_COUNT
            animators.add(rippleAnimator(ObjectAnimator.ofFloat(ripple, View.SCALE_X, 0.0f, 1.0f), delay))
            animators.add(rippleAnimator(ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 0.0f, 1.0f), delay))
            animators.add(rippleAnimator(ObjectAnimator.ofFloat(ripple, View.ALPHA, 1.0f, 0.0f), delay))
        }
        animatorSet = AnimatorSetFactory().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(animators)
        }
    }

    fun startRippleAnimation() {
        val set = animatorSet ?: return
        // If the set is already running, a second call returns here instead of restarting it
        // mid-cycle.
        if (animationRunning) return
        for (ripple in rippleViews) ripple.visibility = View.VISIBLE
        set.start()
        animationRunning = true
    }

    fun stopRippleAnimation() {
        if (!animationRunning) return
        animatorSet?.end()
        // While idle the circles stay invisible, as they are straight after setupRipple.
        for (ripple in rippleViews) ripple.visibility = View.INVISIBLE
        animationRunning = false
    }

    /**
     * Stops the animation and removes the ripple circles.
     */
    fun clearRipple() {
        stopRippleAnimation()
        // With no set, startRippleAnimation does nothing until setupRipple builds a new one.
        animatorSet = null
        for (ripple in rippleViews) removeView(ripple)
        rippleViews.clear()
    }

    private fun rippleAnimator(animator: ObjectAnimator, delay: Long): ObjectAnimator {
        // Each animator repeats on its own, and startDelay applies only before the first cycle, so
        // the first cycle's offset carries over to every later one.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.startDelay = delay
        animator.duration = DURATION
        return animator
    }

    private inner class RippleView(context: Context) : View(context) {
        override fun onDraw(canvas: Canvas) {
            // The radius is half the shorter side, so at scale 1 the circle just fits the view;
            // scaling runs about the view's centre, the default pivot.
            canvas.drawCircle(width / 2f, height / 2f, min(width, height) / 2f, paint)
        }
    }

    companion object {
        const val RIPPLE_COUNT = 4
        const val DURATION = 3000L
        /**
         * An ARGB colour: white with an alpha of 0x66 (102 of 255).
         */
        const val RIPPLE_COLOR = 0x66FFFFFF
    }
}
