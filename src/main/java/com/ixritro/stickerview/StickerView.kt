/*
 * Keeps an ordered list of stickers and places each by its own Matrix; a sticker is either a
 * drawable at its intrinsic size or a text line measured with a black 32sp paint. Added stickers
 * are centred and become current, and rotate turns the current one by 90 degrees about its drawn
 * centre. A touch selects the topmost sticker under the finger and drags the current one. onDraw
 * paints in list order, so later stickers cover earlier ones, which is why hit testing searches
 * from the end.
 */
package com.ixritro.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/** Stickers drawn over the photo, each a drawable or a text placed by its own matrix. */
class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    class Sticker(val drawable: Drawable?, val text: String?, val width: Float, val height: Float) {
        val matrix = Matrix()
    }

    val stickers = ArrayList<Sticker>()
    var current: Sticker? = null
        private set
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, resources.displayMetrics)
    }
    private var lastX = 0f
    private var lastY = 0f

    fun addSticker(drawable: Drawable) =
        add(Sticker(drawable, null, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()))

    fun addText(text: String) =
        add(Sticker(null, text, textPaint.measureText(text), textPaint.descent() - textPaint.ascent()))

    private fun add(sticker: Sticker) {
        // A 100x60 sticker in a 400x300 view is placed at (150, 120); before layout the view is
        // 0x0 and the sticker lands at (-50, -30).
        sticker.matrix.setTranslate((width - sticker.width) / 2, (height - sticker.height) / 2)
        stickers.add(sticker)
        current = sticker
        invalidate()
    }

    fun rotate() {
        val sticker = current ?: return
        // The local centre is mapped through the matrix so the turn pivots where the centre is
        // drawn now and leaves it in place.
        val centre = floatArrayOf(sticker.width / 2, sticker.height / 2)
        sticker.matrix.mapPoints(centre)
        sticker.matrix.postRotate(90f, centre[0], centre[1])
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (sticker in stickers) {
            canvas.save()
            canvas.concat(sticker.matrix)
            if (sticker.drawable != null) {
                sticker.drawable.setBounds(0, 0, sticker.width.toInt(), sticker.height.toInt())
                sticker.drawable.draw(canvas)
            } else canvas.drawText(sticker.text!!, 0f, -textPaint.ascent(), textPaint)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost sticker under the finger becomes current; a touch beside every
                // sticker keeps the current one, so it can still be dragged.
                stickers.lastOrNull { contains(it, event.x, event.y) }?.let { current = it }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // postTranslate applies after any rotation, so the drag moves in view coordinates.
                current?.matrix?.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        // Claiming every DOWN keeps MOVE events coming even when no sticker was hit.
        return true
    }

    private fun contains(sticker: Sticker, x: Float, y: Float): Boolean {
        val inverse = Matrix()
        sticker.matrix.invert(inverse)
        val point = floatArrayOf(x, y)
        // Mapping the touch back into local coordinates turns the rotated box test into a plain
        // range check, edges included.
        inverse.mapPoints(point)
        return point[0] in 0f..sticker.width && point[1] in 0f..sticker.height
    }
}
