/*
 * Stacks a progress circle and a dots view beneath any children inflated from XML, and on each
 * bang call plays them as one animator set. The circle fills over 400 ms, and the dots start at
 * 200 ms and run for 700 ms. The first ImageView child, if there is one, scales from 0.2 to 1 with
 * an overshoot, starting at 250 ms. Only the latest set is kept, and each bang cancels it before
 * resetting both progress values.
 */
package com.zensarex.memeairhorn.widgets.solvavik

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import action.Action
import app.anim.AnimatorSetFactory
import app.solvavik.BangCancelListener
import app.solvavik.ProgressCircleView

/**
 * The favourite "bang": a circle that fills and opens into a ring, a burst of dots, and the icon
 * (the first ImageView child of the layout) popping back in.
 */
class SolvaVik
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val dotsView = DotsView(context)
    val circleView = ProgressCircleView(context)
    var iconView: View? = null
    private var animatorSet: AnimatorSet? = null

    init {
        // This lets children draw outside their own bounds, for example the icon when the
        // overshoot takes its scale above 1.
        clipChildren = false
        circleView.setStartColor(ProgressCircleView.defaultStartColor)
        circleView.setEndColor(ProgressCircleView.defaultEndColor)
        // the dots fly out past the circle, which takes the middle 60 %
        circleView.scaleX = 0.6f
        circleView.scaleY = 0.6f
        addView(circleView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dotsView, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after the XML children are added, so they can be found; it gives null when no
        // child is an ImageView, and bang then leaves the icon animation out.
        iconView = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is ImageView }
    }

    /**
     * Plays the burst from the start (a running one is cancelled) and runs action when it ends.
     */
    fun bang(action: Action) {
        animatorSet?.cancel()
        // Resetting both values before the new animators are built makes a repeated bang start
        // from an empty circle and no dots.
        circleView.progress = 0.0f
        dotsView.currentProgress = 0.0f

        val circle = ObjectAnimator.ofFloat(circleView, ProgressCircleView.progressProperty, 0.0f, 1.0f)
        circle.duration = 400L
        circle.interpolator = DecelerateInterpolator()
        val dots = ObjectAnimator.ofFloat(dotsView, "currentProgress", 0.0f, 1.0f)
        dots.duration = 700L
        dots.startDelay = 200L
        dots.interpolator = DecelerateInterpolator()

        val set = AnimatorSetFactory()
        // Every animator added through this builder starts together with circle, so each
        // startDelay below counts from the moment the set starts.
        val builder = set.play(circle).with(dots)
        iconView?.let { icon ->
            icon.scaleX = 0.0f
            icon.scaleY = 0.0f
            for (property in arrayOf(View.SCALE_X, View.SCALE_Y)) {
                val scale = ObjectAnimator.ofFloat(icon, property, 0.2f, 1.0f)
                scale.duration = 350L
                scale.startDelay = 250L
                scale.interpolator = OvershootInterpolator(4.0f)
                builder.with(scale)
            }
        }
        set.addListener(BangCancelListener(this))
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This runs after the longest part, the dots, has finished: 200 + 700 = 900 ms
                // after the start.
                action.run()
            }
        })
        animatorSet = set
        set.start()
    }
}
