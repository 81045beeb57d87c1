package com.ixritro.photoeditor.mobilephotoframes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class MyView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField var canvas: Canvas? = null
    private var bitmap: Bitmap? = null
    val strokes = ArrayList<Pair<Path, Int>>()
    // The stroke under the finger; it joins the bitmap when the finger lifts.
    private var current: Pair<Path, Int>? = null
    private var color = COLORS[0]
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        canvas = object : Canvas(bitmap!!) {
            // The clear buttons wipe the drawing through this call; the strokes go with it so
            // that a later undo cannot bring them back.
            override fun drawColor(color: Int, mode: PorterDuff.Mode) {
                super.drawColor(color, mode)
                if (mode == PorterDuff.Mode.CLEAR) strokes.clear()
            }
        }
        redraw()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        current?.let { drawStroke(canvas, it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> current = Pair(Path().apply { moveTo(event.x, event.y) }, color)
            MotionEvent.ACTION_MOVE -> current?.first?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> current?.let {
                it.first.lineTo(event.x, event.y)
                strokes.add(it)
                canvas?.let { c -> drawStroke(c, it) }
                current = null
            }
            else -> return false
        }
        invalidate()
        return true
    }

    /** Style i draws the next strokes in the colour that button_(i+1) shows. */
    fun setStyle(index: Int) {
        color = COLORS[index]
    }

    fun undo() {
        if (strokes.isNotEmpty()) strokes.removeAt(strokes.lastIndex)
    }

    fun redraw() {
        bitmap?.eraseColor(0)
        canvas?.let { c -> strokes.forEach { drawStroke(c, it) } }
        invalidate()
    }

    private fun drawStroke(c: Canvas, stroke: Pair<Path, Int>) {
        paint.color = stroke.second
        c.drawPath(stroke.first, paint)
    }

    companion object {
        private val COLORS = intArrayOf(
            0xFFE53935.toInt(), 0xFFFB8C00.toInt(), 0xFFFDD835.toInt(), 0xFF43A047.toInt(),
            0xFF00ACC1.toInt(), 0xFF1E88E5.toInt(), 0xFF8E24AA.toInt(), 0xFF212121.toInt()
        )
    }
}
