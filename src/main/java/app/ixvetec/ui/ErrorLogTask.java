package app.ixvetec.ui;

import android.os.AsyncTask;

/**
 * Reports an error to the server: execute(tag, message), where the message may be null.
 */
public final class ErrorLogTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            AppConfig.post("https://apps.example/api/error.php", "page", params[0], "error", params[1]);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
