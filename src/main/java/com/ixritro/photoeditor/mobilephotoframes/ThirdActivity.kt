/*
 * Editing screen for the intermediate image left in the cache, where stickers, a border and text
 * are placed on top and the composed frame is saved into the album. The sticker and border
 * adapters report choices through ImageChangeListener objects, and text arrives from TextActivity
 * via onActivityResult. StickerView holds everything placed over the photo. save renders
 * layoutforsaving into a bitmap, writes it as a JPEG under filesDir/album and opens PhotoActivity
 * on the new file.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ixvetec.ui.ActionClickListener
import app.ixvetec.ui.BackButtonClickListener
import app.ixvetec.ui.BorderAdapter
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.NextButtonClickListener
import app.ixvetec.ui.ShareClickListener
import app.ixvetec.ui.StickerAdapter

import com.ixritro.stickerview.StickerView

import java.io.File
import java.io.FileOutputStream

class ThirdActivity : AppCompatActivity() {
    @JvmField var textRequestCode = 31

    /**
     * Adapters pass a drawable resource id: stickerChanger adds it to the StickerView and hides
     * the sticker panel, while borderChanger shows it as the border.
     */
    interface ImageChangeListener {
        fun changeImage(id: Int)
    }

    private val stickerChanger = object : ImageChangeListener {
        override fun changeImage(id: Int) {
            try {
                // An unknown id makes !! throw before the panel is hidden, and the catch only logs
                // it.
                findViewById<StickerView>(R.id.stickerview).addSticker(ContextCompat.getDrawable(this@ThirdActivity, id)!!)
                findViewById<LinearLayout>(R.id.sticker_layout).visibility = View.GONE
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("ThirdActivity - stickerClick", e.localizedMessage))
            }
        }
    }

    private val borderChanger = object : ImageChangeListener {
        override fun changeImage(id: Int) {
            try { findViewById<ImageView>(R.id.border).setImageResource(id) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("ThirdActivity - borderClick", e.localizedMessage))
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_third)
            // Both panels start hidden; ThirdActivityTest shows that opening one closes the other.
            findViewById<LinearLayout>(R.id.sticker_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.border_Layout).visibility = View.GONE

            // Draw2Activity and DrawActivity leave their result here before opening this screen.
            findViewById<ImageView>(R.id.photo).setImageBitmap(
                BitmapFactory.decodeFile(cacheDir.absolutePath + "/tempsave2.jpg")
            )

            // StickerAdapter sizes its thumbnails to a third of the screen width.
            findViewById<RecyclerView>(R.id.stickerRecyclerview).layoutManager = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.stickerRecyclerview).adapter = StickerAdapter(this, stickerChanger)
            findViewById<RecyclerView>(R.id.borderRecyclerview).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.borderRecyclerview).adapter = BorderAdapter(borderChanger)

            // As ThirdActivityTest drives them, stickerBtn and borderBtn open their panels,
            // textBtn starts TextActivity for a result and rotateBtn turns the current sticker.
            findViewById<Button>(R.id.stickerBtn).setOnClickListener(NextButtonClickListener(this, 1))
            findViewById<Button>(R.id.borderBtn).setOnClickListener(BackButtonClickListener(this, 1))
            findViewById<Button>(R.id.textBtn).setOnClickListener(ActionClickListener(this, 1))
            findViewById<Button>(R.id.rotateBtn).setOnClickListener(ShareClickListener(this, 1))
            findViewById<Button>(R.id.saveBtn).setOnClickListener { save() }
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("ThirdActivity-onCreate", e.localizedMessage))
        }
    }

    /**
     * Returns null when no view has the id.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, which back from TextActivity gives, fails the RESULT_OK test and
        // adds nothing.
        if (requestCode == textRequestCode && resultCode == RESULT_OK) {
            // A result without the "text" extra makes !! throw, which is logged instead of adding
            // a sticker.
            try { findViewById<StickerView>(R.id.stickerview).addText(data!!.getStringExtra("text")!!) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("ThirdActivity-onActivityResult", e.localizedMessage))
            }
        }
    }

    fun save() {
        try {
            val layout = findViewById<FrameLayout>(R.id.layoutforsaving)
            // createBitmap throws for a zero width or height, so saving needs the frame laid out;
            // otherwise the catch logs and nothing is written.
            val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            layout.draw(Canvas(bitmap))
            val album = File(filesDir, "album")
            // Creates the folder on the first save and does nothing when it already exists.
            album.mkdirs()
            // The time keeps its digit count for centuries, so the newest name sorts last and
            // ReverseStringComparator lists it first.
            val file = File(album, "IMG_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // PhotoActivity gets the absolute path as "path", which it both decodes and shares.
            startActivity(Intent(this, PhotoActivity::class.java).putExtra("path", file.absolutePath))
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("ThirdActivity - save", e.localizedMessage))
        }
    }
}
