/*
 * Runs in the background and posts a form-encoded share record to a statistics endpoint. It
 * returns true when the body is written and the response stream opens, and false on any exception.
 * params must be a String array with the share channel at index 0 and the category at index 1. The
 * app name and version are read from AppConfig.holder's preferences.
 */
package app.ixvetec.ui;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// Reports a share together with the app name and version
public final class ShareUploadTask extends AsyncTask {

    @Override
    public final Object doInBackground(Object[] params) {
        Boolean bool;
        String[] strings = (String[]) params;
        try {
            // With name X, version 1.0, channel A and category B, the body is
            // appname=X+%281.0%29&share=A&category=B, because URLEncoder turns spaces into + and
            // parentheses into %28 and %29.
            String data = URLEncoder.encode("appname", "UTF-8") + "=" +
                    URLEncoder.encode(
                            AppConfig.holder.getPreferences().getString("appname", "") + " (" +
                                    AppConfig.holder.getPreferences().getString("version", "") + ")",
                            "UTF-8");
            StringBuilder builder = new StringBuilder();
            builder.append(data);
            builder.append("&");
            builder.append(URLEncoder.encode("share", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(strings[0], "UTF-8"));
            String data2 = builder.toString();
            StringBuilder builder2 = new StringBuilder();
            builder2.append(data2);
            builder2.append("&");
            builder2.append(URLEncoder.encode("category", "UTF-8"));
            builder2.append("=");
            builder2.append(URLEncoder.encode(strings[1], "UTF-8"));
            String data3 = builder2.toString();
            URLConnection connection = (new URL(AppConfig.url("https://share-stats.example/sharing.php"))).openConnection();
            connection.setConnectTimeout(25000);
            connection.setDoOutput(true);
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(data3);
            out.flush();
            out.close();
            // Opening the input stream completes the request and reads the response status; the
            // response body is discarded.
            new BufferedReader(new InputStreamReader(connection.getInputStream())).close();
            bool = true;
            return bool;
        } catch (Exception e) {
            bool = false;
        }
        return bool;
    }
}
