/*
 * Hosts the photo-frame editing screen: a background frame, a photo the user can move and adjust,
 * and a border drawn over the photo. A source dialog shown at start leads to the gallery or
 * camera. Both go through a crop screen, and the result returns to onActivityResult, which loads
 * the cropped file. The photo is always read from photo.jpg in the cache dir. photoBitmap keeps
 * the unfiltered photo, and each seekbar change redraws a filtered copy from it. FrameListener
 * lets the frame adapter and the touch listener change the background, the border matrix and panel
 * visibility.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ixvetec.ui.CameraClickListener
import app.ixvetec.ui.FrameAdapter
import app.ixvetec.ui.MatrixTouchListener
import app.ixvetec.ui.PickImageSourceListener
import app.ixvetec.ui.SaveAndNextListener
import app.ixvetec.ui.UndoOrSaveListener
import app.ixvetec.ui.ToggleLayoutListener
import app.ixvetec.ui.ToggleSectionListener
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.AppConfig

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixritro.cropimage.CropImage

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

class SecondActivity : AppCompatActivity() {
    /**
     * Built in onCreate from the loading layout. It is shown while a background image downloads
     * and dismissed when the coroutine finishes or the request fails.
     */
    lateinit var loadingDialog: AlertDialog
    @JvmField var cameraRequestCode = 11
    @JvmField var galleryRequestCode = 12
    var cropRequestCode = 13
    var backgroundRequestCode = 14
    /**
     * The scaled, unfiltered photo. The ImageView shows a filtered copy, so every adjustment
     * starts again from this bitmap and never builds on an earlier filter.
     */
    lateinit var photoBitmap: Bitmap
    /**
     * Decoded from the photoborder resource in onCreate. When a photo exists, it is rescaled to
     * the same square size as the photo.
     */
    lateinit var borderBitmap: Bitmap
    lateinit var adView: AdView
    lateinit var touchController: MatrixTouchListener

    /**
     * Given to both FrameAdapter and MatrixTouchListener, so both change this activity's views
     * through one object. Each method catches any exception and only logs it through ErrorLogTask
     * with a tag and the message.
     */
    private val frameListener: FrameListener = object : FrameListener {
        override fun setFrameBackground(frameId: Int) {
            try { findViewById<ImageView>(R.id.bgframe).setBackgroundResource(frameId) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("SecondActivity - frameSelectedClick", e.localizedMessage))
            }
        }

        override fun setBorderMatrix(matrix: Matrix) {
            try { findViewById<ImageView>(R.id.border).imageMatrix = matrix } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("SecondActivity - setMatrix", e.localizedMessage))
            }
        }

        // Shows or removes the border depending on the flag. In both cases it also hides the
        // frames and brightness panels, so choosing here closes whichever panel was open.
        override fun setVisible(isVisible: Boolean) {
            try {
                if (isVisible) findViewById<ImageView>(R.id.border).visibility = View.VISIBLE
                else findViewById<ImageView>(R.id.border).visibility = View.GONE
                findViewById<LinearLayout>(R.id.frames_Layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.brightness_Layout).visibility = View.GONE
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("SecondActivity - setVisibleClick", e.localizedMessage))
            }
        }
    }

    interface FrameListener {
        fun setFrameBackground(frameId: Int)
        fun setBorderMatrix(matrix: Matrix)
        fun setVisible(isVisible: Boolean)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; no branch runs and nothing changes.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == galleryRequestCode) {
                    try {
                        // The fixed cache path is shared by the gallery copy, cropPhoto, the crop
                        // result branch and onCreate. Each step overwrites or reads the same file.
                        val file = File(cacheDir.absolutePath + "/photo.jpg")
                        if (!file.exists()) file.createNewFile()
                        (contentResolver.openInputStream(data!!.data as Uri) as InputStream).use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) FileUtils.copy(
                                    inputStream,
                                    outputStream
                                )
                                else AppConfig().copyStream(inputStream, outputStream)
                            }
                        }
                        // Runs only after the copy succeeds, so the crop screen opens the freshly
                        // copied file.
                        cropPhoto()
                    } catch (e: Exception) { ErrorLogTask().execute(*arrayOf("SecondActivity - onactivityresult-gallery", e.localizedMessage)) }

                } else if (requestCode == cameraRequestCode) cropPhoto()
                else if (requestCode == cropRequestCode) {
                    try {

                        // Without an image-path extra the crop result is ignored and the current
                        // photo stays as it was.
                        if (data!!.getStringExtra("image-path") == null) return
                        // Seekbars go back to 25 and both matrices become identity, so a new photo
                        // starts unfiltered-by-user and unmoved.
                        resetSeekbars()
                        MatrixTouchListener.currentMatrix = Matrix()
                        MatrixTouchListener.savedMatrix = Matrix()

                        photoBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.jpg")
                        // Scaled to a square half the screen width, for example 540x540 on a 1080
                        // px wide screen. The crop was requested at 1:1, so the square keeps its
                        // shape.
                        photoBitmap = Bitmap.createScaledBitmap(
                            photoBitmap,
                            AppConfig.screenWidth / 2,
                            AppConfig.screenWidth / 2, true
                        )
                        findViewById<ImageView>(R.id.photo).setImageBitmap(
                            applyContrastBrightness(
                                photoBitmap,
                                findViewById<SeekBar>(R.id.contrastseekbar).progress / 25f,
                                findViewById<SeekBar>(R.id.brightseekbar).progress.toFloat(),
                                findViewById<SeekBar>(R.id.saturationseekbar).progress / 20f
                            )
                        )
                        // The border is scaled to the same square so it lines up over the photo.
                        borderBitmap = Bitmap.createScaledBitmap(
                            borderBitmap,
                            AppConfig.screenWidth / 2,
                            AppConfig.screenWidth / 2, true
                        )
                        findViewById<ImageView>(R.id.border).setImageBitmap(borderBitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ErrorLogTask().execute(*arrayOf("SecondActivity-onactivityresut-REQUEST_CODE_CROP_IMAGE ", e.localizedMessage))
                    }
                } else if (requestCode == backgroundRequestCode) {
                    try {
                        loadingDialog.show()
                        // Download the chosen background in the background, then apply it on the main thread
                        val deferred = GlobalScope.async {
                            val url = URL(data?.getStringExtra("bgurl"))
                            try { url.openStream().use { BitmapFactory.decodeStream(it) } }
                            catch (e: IOException) { ErrorLogTask().execute(*arrayOf("SecondActivity - URL.toBitmap()1", e.localizedMessage));null }
                            catch (e: Exception) { ErrorLogTask().execute(*arrayOf("SecondActivity - URL.toBitmap()2", e.localizedMessage));null }
                        }
                        // Runs on the main thread so it can touch views. await suspends until the
                        // download ends without blocking the UI.
                        GlobalScope.launch(Dispatchers.Main) {
                            val bmp = deferred.await() //will picks the result from deferred function

                            // A null bitmap is treated as a network problem and only shows a
                            // toast; the current background stays.
                            if (bmp != null) {
                                try {
                                    // Passing resources lets the drawable use the screen density
                                    // when it is scaled as the background.
                                    val drawable = BitmapDrawable(resources, bmp)
                                    findViewById<ImageView>(R.id.bgframe).background = drawable
                                } catch (e: Exception) {
                                    loadingDialog.dismiss()
                                    ErrorLogTask().execute(
                                        *arrayOf(
                                            "SecondActivity-bitmap to bitmapdrawable ",
                                            e.localizedMessage
                                        )
                                    )
                                    Toast.makeText(
                                        this@SecondActivity,
                                        "Failed to load try again.",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else Toast.makeText(
                                this@SecondActivity,
                                "Check your internet connection and try again.",
                                Toast.LENGTH_LONG
                            ).show()
                            // Reached after both the success and the failure paths, so the dialog
                            // never stays open once the download is done.
                            loadingDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        loadingDialog.dismiss()
                        e.printStackTrace()
                        ErrorLogTask().execute(*arrayOf("SecondActivity-onactivityresut-REQUEST_CODE_FOR_STORE_BG_IMAGE ", e.localizedMessage))
                    }
                }
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("SecondActivity-onActivityResult", e.localizedMessage))
            }
        }
    }

    /**
     * All setup is in one try block. If a step throws, the steps after it do not run and the error
     * is only logged.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            setContentView(R.layout.activity_second)

            adView = AdView(this)
            findViewById<LinearLayout>(R.id.adLayout).addView(adView)
            loadAd()

            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            builder.setView(inflater.inflate(R.layout.loadingdialoglayout, null))
            loadingDialog = builder.create()

            // The four toolbar buttons become squares one eighth of the screen width, for example
            // 135 px on a 1080 px screen.
            val w = AppConfig.screenWidth / 8
            findViewById<ImageView>(R.id.photoBtn).layoutParams.width = w
            findViewById<ImageView>(R.id.photoBtn).layoutParams.height = w
            findViewById<ImageView>(R.id.bgBtn).layoutParams.width = w
            findViewById<ImageView>(R.id.bgBtn).layoutParams.height = w
            findViewById<ImageView>(R.id.brightBtn).layoutParams.width = w
            findViewById<ImageView>(R.id.brightBtn).layoutParams.height = w
            findViewById<ImageView>(R.id.nextBtn).layoutParams.width = w
            findViewById<ImageView>(R.id.nextBtn).layoutParams.height = w

            findViewById<LinearLayout>(R.id.frames_Layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.brightness_Layout).visibility = View.GONE
            // Runs before any seekbar listener is attached. Setting progress here therefore cannot
            // call applyContrastBrightness while photoBitmap is still unassigned.
            resetSeekbars()

            borderBitmap = BitmapFactory.decodeResource(resources, R.drawable.photoborder)

            // The frame chosen on the previous screen comes in the "id" extra, with bg_01 as the
            // default.
            val frameId = intent.getIntExtra("id", R.drawable.bg_01)
            findViewById<ImageView>(R.id.bgframe).setBackgroundResource(frameId)

            // length() is 0 for both a missing file and an empty one, so either case falls through
            // to the transparent placeholder.
            if (File(cacheDir.absolutePath + "/photo.jpg").length() > 0){
                photoBitmap = BitmapFactory.decodeFile(cacheDir.absolutePath + "/photo.jpg")
                photoBitmap = Bitmap.createScaledBitmap(
                    photoBitmap, AppConfig.screenWidth / 2,
                    AppConfig.screenWidth / 2, true
                )
                findViewById<ImageView>(R.id.photo).setImageBitmap(
                    applyContrastBrightness(
                        photoBitmap,
                        findViewById<SeekBar>(R.id.contrastseekbar).progress / 25f,
                        findViewById<SeekBar>(R.id.brightseekbar).progress.toFloat(),
                        findViewById<SeekBar>(R.id.saturationseekbar).progress / 20f
                    )
                )
                // Only this branch scales and shows the border. With the placeholder, the border
                // ImageView keeps whatever the layout gives it.
                borderBitmap = Bitmap.createScaledBitmap(
                    borderBitmap,
                    AppConfig.screenWidth / 2,
                    AppConfig.screenWidth / 2, true
                )
                findViewById<ImageView>(R.id.border).setImageBitmap(borderBitmap)
            }else{
                // The placeholder is not scaled or filtered. The first seekbar move filters it
                // like any photo.
                photoBitmap = BitmapFactory.decodeResource(this.resources,R.drawable.transparent_25x25)
                findViewById<ImageView>(R.id.photo).setImageBitmap(photoBitmap)
            }

            // The touch listener gets frameListener, so gestures on the photo can reach
            // setBorderMatrix and the other callbacks.
            touchController = MatrixTouchListener(this, frameListener)
            findViewById<ImageView>(R.id.photo).setOnTouchListener(touchController)

            // The matrices are static on MatrixTouchListener, so they are reset here and do not
            // carry over from an earlier screen.
            MatrixTouchListener.currentMatrix = Matrix()
            MatrixTouchListener.savedMatrix = Matrix()

            findViewById<RecyclerView>(R.id.frameRecyclerview).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.frameRecyclerview).adapter = FrameAdapter(frameListener)

            // Each bar's maximum is set to 100. The 25 given by resetSeekbars therefore sits a
            // quarter of the way along.
            findViewById<SeekBar>(R.id.brightseekbar).max = 100
            findViewById<SeekBar>(R.id.brightseekbar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                // Reads all three bars, not just this one, so moving one slider keeps the other
                // two adjustments. The same formula is repeated in the other two listeners.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    findViewById<ImageView>(R.id.photo).setImageBitmap(
                        applyContrastBrightness(
                            photoBitmap,
                            findViewById<SeekBar>(R.id.contrastseekbar).progress / 25f,
                            findViewById<SeekBar>(R.id.brightseekbar).progress.toFloat(),
                            findViewById<SeekBar>(R.id.saturationseekbar).progress / 20f
                        )
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            findViewById<SeekBar>(R.id.contrastseekbar).max = 100
            findViewById<SeekBar>(R.id.contrastseekbar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    findViewById<ImageView>(R.id.photo).setImageBitmap(
                        applyContrastBrightness(
                            photoBitmap,
                            findViewById<SeekBar>(R.id.contrastseekbar).progress / 25f,
                            findViewById<SeekBar>(R.id.brightseekbar).progress.toFloat(),
                            findViewById<SeekBar>(R.id.saturationseekbar).progress / 20f
                        )
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            findViewById<SeekBar>(R.id.saturationseekbar).max = 100
            findViewById<SeekBar>(R.id.saturationseekbar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    findViewById<ImageView>(R.id.photo).setImageBitmap(
                        applyContrastBrightness(
                            photoBitmap,
                            findViewById<SeekBar>(R.id.contrastseekbar).progress / 25f,
                            findViewById<SeekBar>(R.id.brightseekbar).progress.toFloat(),
                            findViewById<SeekBar>(R.id.saturationseekbar).progress / 20f
                        )
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Each toolbar button passes this activity to a listener class from the shared UI
            // package; the activity itself holds no click logic.
            findViewById<ImageView>(R.id.photoBtn).setOnClickListener(SaveAndNextListener(this, 1))
            findViewById<ImageView>(R.id.bgBtn).setOnClickListener(ToggleLayoutListener(this, 1))
            findViewById<ImageView>(R.id.brightBtn).setOnClickListener(ToggleSectionListener(this, 1))
            findViewById<ImageView>(R.id.nextBtn).setOnClickListener(UndoOrSaveListener(this, 1))

            // Opened last, once every view and listener is ready, so the user chooses a photo
            // source right away.
            showPhotoDialog()
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("SecondActivity-onCreate",e.localizedMessage))
        }
    }

    /**
     * Thin wrapper over findViewById. It returns null when no view has that id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Builds an adaptive banner, which needs the width in dp. The pixel width is divided by
     * density, for example 1080 px / 2.625 = 411 dp.
     */
    fun loadAd() {
        adView.adUnitId = resources.getString(R.string.admob_banner_id)
        val display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = findViewById<LinearLayout>(R.id.adLayout).width.toFloat()
        // Before layout the container width is still 0, so the full display width is used instead.
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Makes sure photo.jpg exists, then opens the crop screen on it with a 1:1 aspect and scaling
     * on. The result comes back with cropRequestCode, and that branch decodes the same file.
     */
    fun cropPhoto() {
        try {
            val file = File(cacheDir.absolutePath + "/photo.jpg")
            if (!file.exists()) file.createNewFile()
            val intent = Intent(this, CropImage::class.java)

            intent.putExtra("image-path", file.absolutePath)
            intent.putExtra("scale", true)
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            startActivityForResult(intent, cropRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogTask().execute(*arrayOf("SecondActivity-crop", e.localizedMessage))
        }
    }

    /**
     * ColorMatrix.setSaturation maps 0 to grayscale, 1 to unchanged and values above 1 to stronger
     * color. The filtered pixels are drawn into a new bitmap of the same size and config.
     */
    fun applySaturation(src: Bitmap?, value: Float): Bitmap {
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(src!!.width, src.height, src.config)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val matrix = ColorMatrix()
            matrix.setSaturation(value)
            val filter = ColorMatrixColorFilter(matrix)
            paint.colorFilter = filter
            canvas.drawBitmap(src, 0f, 0f, paint)
        } catch (e: Exception) { ErrorLogTask().execute(*arrayOf("SecondActivity - adjustSatur", e.localizedMessage)) }
        return bitmap as Bitmap
    }

    /**
     * Each RGB channel is multiplied by contrast and then has brightness added; alpha is
     * unchanged. For example, with contrast 50/25 = 2 and brightness 25, a red of 100 becomes 225,
     * and anything above 255 is clamped. The result then goes through applySaturation.
     */
    fun applyContrastBrightness(bmp: Bitmap?, contrast: Float, brightness: Float, saturation: Float): Bitmap {
        try {
            // The default 25 on every bar gives contrast 25/25 = 1 and saturation 25/20 = 1.25.
            // Brightness still adds 25 to each channel. At the maximum of 100, contrast reaches 4,
            // brightness 100 and saturation 5.
            val cm = ColorMatrix(
                floatArrayOf(
                    contrast,0f,0f,0f,brightness,
                    0f,contrast,0f,0f,brightness,
                    0f,0f,contrast,0f,brightness,
                    0f,0f,0f,1f,0f
                )
            )
            val ret = Bitmap.createBitmap(bmp!!.width, bmp.height, bmp.config)
            val canvas = Canvas(ret)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(cm)
            canvas.drawBitmap(bmp, 0f, 0f, paint)
            // Each call allocates two photo-sized bitmaps: one for contrast and brightness, one
            // for saturation.
            return applySaturation(ret, saturation)
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("SecondActivity - changeBitmapContrastBrightness", e.localizedMessage))
            // If the contrast step fails, only saturation is applied, and it starts from the
            // original bitmap.
            return applySaturation(bmp, saturation)
        }
    }

    /**
     * Sets all three bars to 25. When called after the listeners are attached, as in the crop
     * result branch, each changed value also redraws the photo.
     */
    fun resetSeekbars() {
        try {
            findViewById<SeekBar>(R.id.brightseekbar).progress = 25
            findViewById<SeekBar>(R.id.contrastseekbar).progress = 25
            findViewById<SeekBar>(R.id.saturationseekbar).progress = 25
        } catch (e: Exception) { ErrorLogTask().execute(*arrayOf("SecondActivity - setDefaultSeekbarValues", e.localizedMessage)) }
    }

    /**
     * Shows the camera or gallery choice at the start of the screen. The camera path goes straight
     * to cropping; the gallery path first copies the picked image in onActivityResult.
     */
    fun showPhotoDialog() {
        try {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val view = inflater.inflate(R.layout.photodialoglayout, null)
            builder.setView(view)
            // The dialog goes into a holder object shared with both button listeners, so they get
            // the same dialog instance. The element is set before the listeners are built.
            val holder = Ref.ObjectRef<AlertDialog>()
            holder.element = builder.create()
            val cameraBtn = view.findViewById<Button>(R.id.camerabtn)
            val galleryBtn = view.findViewById<Button>(R.id.gallerybtn)
            cameraBtn.setOnClickListener(CameraClickListener(this, holder))
            galleryBtn.setOnClickListener(PickImageSourceListener(this, holder, 1))
            holder.element.show()
        } catch (e: Exception) { ErrorLogTask().execute(*arrayOf("SecondActivity - showPhotoSelectionDialog", e.localizedMessage)) }
    }

    companion object { const val INITIAL_VALUE = 0 }
}
