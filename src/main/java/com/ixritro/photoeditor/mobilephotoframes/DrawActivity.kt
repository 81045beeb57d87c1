package com.ixritro.photoeditor.mobilephotoframes

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.DrawClearListener
import app.ixvetec.ui.DrawGalleryClickListener
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.PickImageSourceListener
import app.ixvetec.ui.SaveAndNextListener
import app.ixvetec.ui.StylesAdapter
import app.ixvetec.ui.ToggleLayoutListener
import app.ixvetec.ui.ToggleSectionListener
import app.ixvetec.ui.UndoOrSaveListener

import kotlin.jvm.internal.Ref

import java.io.File
import java.io.FileOutputStream

class DrawActivity : AppCompatActivity() {
    /** onActivityResult tells the two results apart only by these codes. */
    @JvmField var cameraRequestCode = 21
    @JvmField var galleryRequestCode = 22

    interface StyleChangeListener {
        fun changeStyle(index: Int)
    }

    private val styleListener = object : StyleChangeListener {
        override fun changeStyle(index: Int) {
            try { findViewById<MyView>(R.id.drwingView).setStyle(index) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("DrawActivity - changeStyle", e.localizedMessage))
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        try {
            // The camera has already written this file through the uri PickImageSourceListener gave it.
            val file = File(cacheDir.absolutePath + "/photo2.jpg")
            if (requestCode == galleryRequestCode) {
                contentResolver.openInputStream(data!!.data as Uri)!!.use { input ->
                    FileOutputStream(file).use { output ->
                        // FileUtils.copy exists from API 29 on.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) FileUtils.copy(input, output)
                        else AppConfig().copyStream(input, output)
                    }
                }
            } else if (requestCode != cameraRequestCode) return
            findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("DrawActivity-onActivityResult", e.localizedMessage))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_draw)

            findViewById<RecyclerView>(R.id.stylesRecyclerview).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.stylesRecyclerview).adapter = StylesAdapter(styleListener)

            findViewById<Button>(R.id.photoBtn).setOnClickListener(ToggleLayoutListener(this, 0))
            findViewById<Button>(R.id.stylesBtn).setOnClickListener(ToggleSectionListener(this, 0))
            findViewById<Button>(R.id.undoBtn).setOnClickListener(UndoOrSaveListener(this, 0))
            findViewById<Button>(R.id.clearBtn).setOnClickListener(DrawClearListener(this))
            findViewById<Button>(R.id.saveBtn).setOnClickListener(SaveAndNextListener(this, 0))

            showPhotoDialog()
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("DrawActivity-onCreate", e.localizedMessage))
        }
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    fun showPhotoDialog() {
        try {
            val view = layoutInflater.inflate(R.layout.photodialoglayout, null)
            // Both button listeners dismiss the same dialog through this holder.
            val holder = Ref.ObjectRef<AlertDialog>()
            holder.element = AlertDialog.Builder(this).setView(view).create()
            view.findViewById<Button>(R.id.camerabtn).setOnClickListener(PickImageSourceListener(this, holder, 0))
            view.findViewById<Button>(R.id.gallerybtn).setOnClickListener(DrawGalleryClickListener(this, holder))
            holder.element.show()
        } catch (e: Exception) { ErrorLogTask().execute(*arrayOf("DrawActivity - showPhotoDialog", e.localizedMessage)) }
    }
}
