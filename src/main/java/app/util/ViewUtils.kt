package app.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.alpha.AlphaLayout
import app.viewutils.ActionClickListener
import app.viewutils.CallbackClickListener
import app.viewutils.FunctionClickListener
import app.viewutils.HandlerClickListener
import app.viewutils.LambdaClickListener
import app.viewutils.ViewActionClickListener
import com.syderex.baselibrary.widgets.AlphaConstraintLayout
import com.syderex.baselibrary.widgets.AlphaImageView
import com.syderex.baselibrary.widgets.AlphaLinearLayout
import com.syderex.baselibrary.widgets.AlphaTextView
import jc.t0_2
import java.io.File

class ViewUtils : oc.w_2<Any>, je.l_2<Any>, v2.p0_2<Any> {

    override fun a(view: ImageView, o: Any?) {
        view.setImageBitmap(o as Bitmap?)
    }

    override fun construct(): Any {
        return je.k_2<Any, Any>()
    }

    override fun f(context: Context, file: File, width: Int, height: Int): Any? {
        return v2.q2_2.a(context, Uri.fromFile(file), width, height)
    }

    override fun zza(): Any {
        return t0_2()
    }

    companion object {
        @JvmField
        var time: Long = 0

        @JvmField
        var activationState: k2.b_2 = k2.b_2()

        @JvmField
        var flags: BooleanArray = BooleanArray(3)

        // 1 = html page, 2 = stylesheet, 3 = script, 4 = anything else (images included)
        @JvmStatic
        fun getResourceType(url: String?): Int {
            // A null or empty url, and any exception while parsing, both give 4.
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Only the path is tested, so a query such as "/a.css?v=2" still counts as a
                    // stylesheet.
                    val path = Uri.parse(url).path
                    if (path != null) {
                        // Suffix tests are case-sensitive: "/STYLE.CSS" gives 4.
                        if (path.endsWith(".css")) {
                            return 2
                        }
                        if (path.endsWith(".js")) {
                            return 3
                        }
                        // Only a path ending in ".html" gives 1; ".htm" or no extension falls
                        // through to 4.
                        if (!path.endsWith(".jpg") && !path.endsWith(".gif") && !path.endsWith(".png")
                            && !path.endsWith(".jpeg") && !path.endsWith(".webp") && !path.endsWith(".bmp")
                            && !path.endsWith(".ico") && path.endsWith(".html")
                        ) {
                            return 1
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            return 4
        }

        // Runs the one-time setup only on the first call.
        @JvmStatic
        fun activate(context: Context) {
            val state = activationState
            val applicationContext = context.applicationContext
            ic.d_2.p(applicationContext, "Application Context cannot be null")
            // The flag is set before setup, so a failure partway through is not retried on a later
            // call.
            if (!state.a) {
                state.a = true
                val instance = o2.f_2.a()
                val config = l2.a_2(0)
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                val handler = Handler()
                instance.d = l2.c_2(handler, applicationContext, config, instance)
                val callbacks = o2.b_2.f
                if (applicationContext is Application) {
                    applicationContext.registerActivityLifecycleCallbacks(callbacks)
                }
                q2.a_2.c = applicationContext.resources.displayMetrics.density
                q2.a_2.a = applicationContext.getSystemService("window") as WindowManager?
                o2.d_2.b.a = applicationContext.applicationContext
            }
        }

        // Pins a widget whose dimension matches its parent to the parent's edges, minus margins,
        // on each axis where the parent does not wrap its content.
        @JvmStatic
        fun applyMatchParent(container: r.e_2, system: p.c_2, widget: r.d_2) {
            // Both are reset to -1 first; each becomes 2 only for an axis pinned below.
            widget.p_3 = -1
            widget.q = -1
            if (container.V[0] != 2 && widget.V[0] == 4) {
                val left = widget.K.g
                // E.g. container.o() of 300 with K.g 10 and M.g 20 gives left 10, right 280, width
                // 270.
                val right = container.o() - widget.M.g
                val leftAnchor = widget.K
                leftAnchor.i = system.k(leftAnchor)
                val rightAnchor = widget.M
                rightAnchor.i = system.k(rightAnchor)
                system.d(widget.K.i, left)
                system.d(widget.M.i, right)
                widget.p_3 = 2
                widget.b0 = left
                val width = right - left
                widget.X = width
                val minWidth = widget.e0
                // X is raised to e0 when the span is smaller, including a negative span when the
                // margins exceed container.o().
                if (width < minWidth) {
                    widget.X = minWidth
                }
            }
            if (container.V[1] != 2 && widget.V[1] == 4) {
                val top = widget.L.g
                val bottom = container.i() - widget.N.g
                val topAnchor = widget.L
                topAnchor.i = system.k(topAnchor)
                val bottomAnchor = widget.N
                bottomAnchor.i = system.k(bottomAnchor)
                system.d(widget.L.i, top)
                system.d(widget.N.i, bottom)
                if (widget.d0 > 0 || widget.j0 == 8) {
                    val baselineAnchor = widget.O
                    baselineAnchor.i = system.k(baselineAnchor)
                    // E.g. top 10 and d0 15 pin the baseline at 25.
                    system.d(widget.O.i, widget.d0 + top)
                }
                widget.q = 2
                widget.c0 = top
                val height = bottom - top
                widget.Y = height
                val minHeight = widget.f0
                if (height < minHeight) {
                    widget.Y = minHeight
                }
            }
        }

        @JvmStatic
        fun g1.u_2.hierarchyContains(destinationId: Int): Boolean {
            // Stops at the first element whose j equals destinationId; an exhausted iterator gives
            // false.
            val iterator = ni.f_2.J(this, g1.t_2.c).iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as g1.u_2).j == destinationId) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun View.setAlphaClickListener(l: (View) -> Unit) {
            // The first matching type wins; any other view gets a standard OnClickListener.
            if (this is AlphaTextView) setOnAlphaTextListener(FunctionClickListener(l))
            else if (this is AlphaLayout) setOnAlphaLayoutListener(LambdaClickListener(l))
            else if (this is AlphaImageView) setOnAlphaImageListener(ActionClickListener(l))
            else if (this is AlphaLinearLayout) setOnAlphaLayoutListener(HandlerClickListener(l))
            else if (this is AlphaConstraintLayout) setOnAlphaLayoutListener(CallbackClickListener(l))
            else setOnClickListener(ViewActionClickListener(l))
        }

        // True when every bit of mask is set in value.
        @JvmStatic
        fun hasFlags(value: Int, mask: Int): Boolean {
            // E.g. value 0b1101 with mask 0b0101 gives true; a mask of 0 always gives true.
            return (value and mask) == mask
        }
    }
}
