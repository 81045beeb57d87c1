package com.ixritro.photoeditor.mobilephotoframes

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.ixvetec.ui.ActionClickListener
import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.BackButtonClickListener
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.GreetingResetRunnable
import app.ixvetec.ui.GreetingRetryRunnable
import app.ixvetec.ui.NextButtonClickListener
import app.ixvetec.ui.ShareClickListener
import app.ixvetec.ui.SwipeGestureListener

import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.File
import java.net.URL
import java.net.URLEncoder

class GreetingActivity : AppCompatActivity() {
    @JvmField var currentIndex = 0
    @JvmField var hintCount = 0
    @JvmField var category = ""
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_greeting)
            category = intent.getStringExtra("category") ?: ""
            findViewById<Button>(R.id.nextBtn).setOnClickListener(NextButtonClickListener(this, 0))
            findViewById<Button>(R.id.backBtn).setOnClickListener(BackButtonClickListener(this, 0))
            findViewById<Button>(R.id.whatsappBtn).setOnClickListener(ShareClickListener(this, 0))
            findViewById<Button>(R.id.uploadBtn).setOnClickListener(ActionClickListener(this, 0))
            findViewById<ImageView>(R.id.greeting).setOnTouchListener(object : SwipeGestureListener(this) {
                override fun onSwipeLeft() {
                    NextButtonClickListener(this@GreetingActivity, 0).onClick(findViewById(R.id.greeting))
                }

                override fun onSwipeRight() {
                    BackButtonClickListener(this@GreetingActivity, 0).onClick(findViewById(R.id.greeting))
                }
            })
            if (AppConfig().isNetworkAvailable(this)) loadGreetings() else showConnectionToast()
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("GreetingActivity - onCreate", e.localizedMessage))
        }
    }

    override fun onDestroy() {
        // Stops the hint chain, which would otherwise toast over the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun loadGreetings() {
        val address = "https://apps.example/api/greetings.php?category=" + URLEncoder.encode(category, "UTF-8")
        val deferred = GlobalScope.async {
            try {
                val array = JSONObject(URL(AppConfig.url(address)).readText()).getJSONArray("greetings")
                (0 until array.length()).mapTo(ArrayList()) { array.getJSONObject(it).getString("imageurl") }
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("GreetingActivity - loadGreetings", e.localizedMessage))
                null
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            val greetings = deferred.await()
            // A load that ends after onDestroy would restart the hint chain that it stopped.
            if (isDestroyed) return@launch
            if (greetings != null) {
                AppConfig.greetings = greetings
                currentIndex = 0
                showGreeting()
                handler.post(GreetingResetRunnable(this@GreetingActivity))
            } else showConnectionToast()
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun showGreeting() {
        try {
            Glide.with(this).load(AppConfig.greetings[currentIndex]).into(findViewById<ImageView>(R.id.greeting))
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("GreetingActivity - showGreeting", e.localizedMessage))
        }
    }

    fun showHint() {
        Toast.makeText(this, "Swipe left or right for more greetings", Toast.LENGTH_SHORT).show()
        handler.postDelayed(GreetingRetryRunnable(this), HINT_DELAY)
    }

    fun getShareUri(): Uri? =
        FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), File(cacheDir, "temp.jpg"))

    private fun showConnectionToast() {
        Toast.makeText(this, "Check your internet connection and try again.", Toast.LENGTH_LONG).show()
    }

    companion object {
        // Longer than a short toast, so each hint has gone before the next one shows.
        const val HINT_DELAY = 3000L
    }
}
