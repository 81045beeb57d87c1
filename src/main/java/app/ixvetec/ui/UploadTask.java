package app.ixvetec.ui;

import android.os.AsyncTask;

import com.ixritro.photoeditor.mobilephotoframes.UploadActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Uploads the JPEG at execute(path) to the server, its bytes as the body.
 */
public final class UploadTask extends AsyncTask<String, Void, Boolean> {
    public final UploadActivity activity;

    public UploadTask(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            byte[] bytes = Files.readAllBytes(new File(params[0]).toPath());
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.url("https://apps.example/api/upload.php")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            connection.getInputStream().close();
            return true;
        } catch (Exception e) {
            new ErrorLogTask().execute("UploadTask - upload", e.getLocalizedMessage());
            return false;
        }
    }
}
