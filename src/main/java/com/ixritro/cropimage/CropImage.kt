package com.ixritro.cropimage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import app.ixvetec.ui.ErrorLogTask

import com.ixritro.photoeditor.mobilephotoframes.R

import java.io.FileOutputStream

// Back needs no handler: an Activity that never sets a result returns RESULT_CANCELED.
class CropImage : Activity() {
    lateinit var imagePath: String
    lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.cropimage)
            imagePath = intent.getStringExtra("image-path")!!
            bitmap = BitmapFactory.decodeFile(imagePath)
            findViewById<ImageView>(R.id.cropImageView).setImageBitmap(bitmap)
            findViewById<Button>(R.id.cropBtn).setOnClickListener { crop() }
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("CropImage - onCreate", e.localizedMessage))
        }
    }

    fun crop() {
        try {
            val aspectX = intent.getIntExtra("aspectX", 1)
            val aspectY = intent.getIntExtra("aspectY", 1)
            // The largest box of that aspect spans either the full width or the full height.
            var width = bitmap.width
            var height = width * aspectY / aspectX
            if (height > bitmap.height) {
                height = bitmap.height
                width = height * aspectX / aspectY
            }
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
            FileOutputStream(imagePath).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra("image-path", imagePath))
            finish()
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("CropImage - crop", e.localizedMessage))
        }
    }
}
