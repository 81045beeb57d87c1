/*
 * Lets the user pick a gallery photo, copies it to cache/photo.jpg and previews it, with the pick
 * and upload buttons handled by GalleryPickListener and UploadPhotoListener. An interstitial is
 * loaded on creation and given UploadCallbacks as its full-screen callback. Back shows that ad
 * when it has loaded and otherwise finishes at once.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.GalleryPickListener
import app.ixvetec.ui.UploadCallbacks
import app.ixvetec.ui.UploadPhotoListener

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File
import java.io.FileOutputStream

class UploadActivity : AppCompatActivity() {
    @JvmField var galleryRequestCode = 41
    /**
     * Stays null when the load fails, since no retry is made here, so back then just finishes.
     */
    @JvmField var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_upload)
            findViewById<Button>(R.id.pickBtn).setOnClickListener(GalleryPickListener(this))
            findViewById<Button>(R.id.uploadBtn).setOnClickListener(UploadPhotoListener(this))
            loadInterstitial()
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("UploadActivity - onCreate", e.localizedMessage))
        }
    }

    fun loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    ad.setFullScreenContentCallback(UploadCallbacks(this@UploadActivity))
                }
            })
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            try {
                // UploadPhotoListener uploads this file.
                val file = File(cacheDir.absolutePath + "/photo.jpg")
                // A result without a Uri, or a provider giving no stream, throws into the catch;
                // both use blocks close their streams even if the copy fails.
                contentResolver.openInputStream(data!!.data as Uri)!!.use { inputStream ->
                    FileOutputStream(file).use { AppConfig().copyStream(inputStream, it) }
                }
                // The preview is decoded from the copy, not from the gallery Uri.
                findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("UploadActivity - onactivityresult-gallery", e.localizedMessage))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The ad's callbacks finish the screen once it is dismissed.
        val ad = interstitialAd
        if (ad != null) ad.show(this) else finish()
    }
}
