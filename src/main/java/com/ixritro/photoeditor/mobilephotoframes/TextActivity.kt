/*
 * Collects one line of text and returns it to the caller as the "text" extra with RESULT_OK when
 * Done is pressed.
 */
package com.ixritro.photoeditor.mobilephotoframes

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import app.ixvetec.ui.ErrorLogTask

/** Text entry for ThirdActivity; back leaves the result cancelled, so nothing is added. */
class TextActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_text)
            findViewById<Button>(R.id.doneBtn).setOnClickListener {
                // The field is read at click time, so an empty field still returns RESULT_OK with
                // an empty string.
                setResult(RESULT_OK, Intent().putExtra("text", findViewById<EditText>(R.id.textfield).text.toString()))
                finish()
            }
        } catch (e: Exception) {
            ErrorLogTask().execute(*arrayOf("TextActivity-onCreate", e.localizedMessage))
        }
    }
}
