/*
 * Records the screen width and the app's name, version and package, then waits for AppListLoader
 * before opening MainActivity. The loader's blocking get runs in a GlobalScope async on a
 * background dispatcher. A Main-dispatcher coroutine awaits that result, starts MainActivity and
 * finishes the splash.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.AppListLoader
import app.ixvetec.ui.ErrorLogTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_splash)

            // Tests that skip the splash set this themselves in TestSupport.splashPreferences.
            AppConfig.screenWidth = resources.displayMetrics.widthPixels

            getSharedPreferences(packageName, MODE_PRIVATE).edit()
                .putString("appname", applicationInfo.loadLabel(packageManager).toString())
                .putString("version", packageManager.getPackageInfo(packageName, 0).versionName)
                .putString("package", packageName)
                .apply()

            // doInBackground casts its parameters to String[]. Spreading emptyArray keeps that
            // runtime type, while a spread arrayOf() literal compiles to an Object[].
            val loader = AppListLoader(this).execute(*emptyArray<String>())
            // If get throws, await rethrows it and MainActivity is never started.
            val loaded = GlobalScope.async { loader.get() }
            GlobalScope.launch(Dispatchers.Main) {
                loaded.await()
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                // Finishing keeps the splash off the back stack.
                finish()
            }
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("SplashActivity-onCreate", e.localizedMessage))
        }
    }
}
