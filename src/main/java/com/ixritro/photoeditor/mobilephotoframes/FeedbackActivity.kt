package com.ixritro.photoeditor.mobilephotoframes

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.ixvetec.ui.AppConfig
import app.ixvetec.ui.ErrorLogTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_feedback)
            findViewById<Button>(R.id.sendBtn).setOnClickListener { sendFeedback() }
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("FeedbackActivity - onCreate", e.localizedMessage))
        }
    }

    fun sendFeedback() {
        val comment = findViewById<EditText>(R.id.comment).text.toString()
        val deferred = GlobalScope.async {
            try {
                AppConfig.post("https://apps.example/api/feedback.php", "comment", comment)
            } catch (e: Exception) {
                ErrorLogTask().execute(*arrayOf("FeedbackActivity - sendFeedback", e.localizedMessage))
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            deferred.await()
            Toast.makeText(this@FeedbackActivity, "Thank you for your feedback.", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
