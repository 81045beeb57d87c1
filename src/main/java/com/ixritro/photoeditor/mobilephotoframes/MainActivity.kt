package com.ixritro.photoeditor.mobilephotoframes

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ixvetec.ui.AlbumButtonListener
import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.AppItem
import app.ixvetec.ui.AppsAdapter
import app.ixvetec.ui.DismissDialogListener
import app.ixvetec.ui.ErrorLogTask
import app.ixvetec.ui.ExitConfirmListener
import app.ixvetec.ui.GreetingButtonListener
import app.ixvetec.ui.MainAppsClickListener
import app.ixvetec.ui.MainCommentsClickListener
import app.ixvetec.ui.MainRateClickListener
import app.ixvetec.ui.MainShareClickListener
import app.ixvetec.ui.StartButtonListener

class MainActivity : AppCompatActivity() {
    lateinit var exitDialog: AlertDialog

    private val navigator: AppNavigator = object : AppNavigator {
        override fun onAppClick(item: AppItem) {
            try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("MainActivity - appClick", e.localizedMessage))
            }
        }
    }

    interface AppNavigator {
        fun onAppClick(item: AppItem)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_main)

            findViewById<RecyclerView>(R.id.appsRecyclerview).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.appsRecyclerview).adapter = AppsAdapter(this, navigator)

            findViewById<Button>(R.id.startBtn).setOnClickListener(StartButtonListener(this))
            findViewById<Button>(R.id.greetingBtn).setOnClickListener(GreetingButtonListener(this))
            findViewById<Button>(R.id.albumBtn).setOnClickListener(AlbumButtonListener(this))
            findViewById<Button>(R.id.appsBtn).setOnClickListener(MainAppsClickListener(this))
            findViewById<Button>(R.id.commentsBtn).setOnClickListener(MainCommentsClickListener(this))
            findViewById<Button>(R.id.rateBtn).setOnClickListener(MainRateClickListener(this))
            findViewById<Button>(R.id.shareBtn).setOnClickListener(MainShareClickListener(this))
            findViewById<Button>(R.id.drawBtn).setOnClickListener {
                try { startActivity(Intent(this, DrawActivity::class.java)) } catch (e: Exception) {
                    ErrorLogTask().execute(*arrayOf("MainActivity - drawBtnClick", e.localizedMessage))
                }
            }

            val view = layoutInflater.inflate(R.layout.exitdialoglayout, null)
            exitDialog = AlertDialog.Builder(this).setView(view).create()
            view.findViewById<Button>(R.id.yesbtn).setOnClickListener(ExitConfirmListener(this))
            view.findViewById<Button>(R.id.nobtn).setOnClickListener(DismissDialogListener(this))
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("MainActivity-onCreate", e.localizedMessage))
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        try { exitDialog.show() } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("MainActivity - onBackPressed", e.localizedMessage))
        }
    }
}
