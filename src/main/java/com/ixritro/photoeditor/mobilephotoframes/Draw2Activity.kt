package com.ixritro.photoeditor.mobilephotoframes

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ixvetec.ui.Draw2ClearListener
import app.ixvetec.ui.Draw2StyleToggleListener
import app.ixvetec.ui.Draw2StylesAdapter
import app.ixvetec.ui.Draw2UndoListener
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.SaveOrDeleteListener

class Draw2Activity : AppCompatActivity() {
    interface Draw2StyleChangeListener {
        fun changeStyle(index: Int)
    }

    private val styleListener = object : Draw2StyleChangeListener {
        override fun changeStyle(index: Int) {
            try { findViewById<MyView>(R.id.drwingView).setStyle(index) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("Draw2Activity - changeStyle", e.localizedMessage))
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_draw2)

            findViewById<RecyclerView>(R.id.stylesRecyclerview).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.stylesRecyclerview).adapter = Draw2StylesAdapter(styleListener)

            findViewById<Button>(R.id.stylesBtn).setOnClickListener(Draw2StyleToggleListener(this))
            findViewById<Button>(R.id.clearBtn).setOnClickListener(Draw2ClearListener(this))
            findViewById<Button>(R.id.undoBtn).setOnClickListener(Draw2UndoListener(this))
            findViewById<Button>(R.id.saveBtn).setOnClickListener(SaveOrDeleteListener(this, 0))

            // SecondActivity's next button writes the framed photo here before starting this screen.
            findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(cacheDir.absolutePath + "/tempsave1.jpg"))
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("Draw2Activity-onCreate", e.localizedMessage))
        }
    }

    fun findCachedView(id: Int): View? = findViewById(id)
}
