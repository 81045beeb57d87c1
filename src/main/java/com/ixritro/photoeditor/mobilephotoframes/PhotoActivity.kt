/*
 * Shows a finished photo whose file path arrives as the "path" extra, and hands the share,
 * WhatsApp, home and delete buttons to listeners built on this activity. onCreate also starts
 * loading an interstitial. A successful load stores the ad in interstitialAd; a failed one posts
 * PhotoRetryRunnable on the main looper 5000 ms later, and retry reloads. showInterstitialAd shows
 * a stored ad and, once it is dismissed, clears the field and starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP when adAction is 1. getShareImageUri and isPackageInstalled give callers
 * outside the class the photo's content URI and a package check.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.PhotoHomeClickListener
import app.ixvetec.ui.PhotoRetryRunnable
import app.ixvetec.ui.PhotoShareClickListener
import app.ixvetec.ui.PhotoWhatsappShareListener
import app.ixvetec.ui.SaveOrDeleteListener

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File

class PhotoActivity : AppCompatActivity() {
    /**
     * Null until a load succeeds and again after dismissal; showInterstitialAd does nothing while
     * it is null.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var adAction = 0
    @JvmField var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_photo)
            loadInterstitialAd()
            // decodeFile gives null for a file it cannot decode, which leaves the photo view
            // empty.
            findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("path")))
            findViewById<Button>(R.id.shareBtn).setOnClickListener(PhotoShareClickListener(this))
            findViewById<Button>(R.id.whatsappBtn).setOnClickListener(PhotoWhatsappShareListener(this))
            findViewById<Button>(R.id.homeBtn).setOnClickListener(PhotoHomeClickListener(this))
            findViewById<Button>(R.id.deleteBtn).setOnClickListener(SaveOrDeleteListener(this, 1))
        } catch (e: Exception) {
            // A failure part-way leaves the buttons wired before it in place and is only reported,
            // not rethrown.
            ErrorLogTask().execute(*arrayOf("PhotoActivity - onCreate", e.localizedMessage))
        }
    }

    private fun loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) { interstitialAd = ad }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Handler(Looper.getMainLooper()).postDelayed(PhotoRetryRunnable(this@PhotoActivity), 5000)
                }
            })
    }

    fun retry() = loadInterstitialAd()

    fun showInterstitialAd() {
        val ad = interstitialAd ?: return
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // An interstitial shows only once; dropping it lets the next click navigate directly.
                interstitialAd = null
                if (adAction == 1) startActivity(
                    Intent(applicationContext, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
        })
        ad.show(this)
    }

    /**
     * The !! throws without a "path" extra, and getUriForFile throws unless the file lies under a
     * root configured for the authority.
     */
    fun getShareImageUri(): Uri =
        FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), File(intent.getStringExtra("path")!!))

    /**
     * getPackageInfo throws NameNotFoundException for an unknown name, so reaching true means the
     * package manager knows it.
     */
    fun isPackageInstalled(name: String): Boolean = try {
        packageManager.getPackageInfo(name, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
