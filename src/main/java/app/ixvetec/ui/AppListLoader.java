/*
 * Background task that rebuilds the shared AppConfig.apps list and then posts device details to a
 * remote endpoint. onPreExecute runs first on the main thread and stores the activity's private
 * SharedPreferences in AppConfig.preferences. doInBackground then takes one of two paths. With a
 * network, it adds three fixed entries, adds the apps parsed from a fetched JSON document and
 * sends the view report. Offline, it keeps only the fixed entries. Each network and parse step
 * reports its own failure through ErrorLogTask and carries on rather than stopping the task.
 */
package app.ixvetec.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ixritro.photoeditor.mobilephotoframes.SplashActivity;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListLoader extends AsyncTask {
    public final SplashActivity activity;

    public AppListLoader(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    /**
     * Only appends, so callers reset AppConfig.apps first or the three entries are added again.
     */
    public final void loadInitialApps() {
        AppConfig.apps.add(new AppItem("Garden Photo blender", "https://play.google.com/store/apps/details?id=com.examplestudio.gardentransparentphotoframes&q=garden%20photo%20blender", "https://play-lh.googleusercontent.com/KHLolDQzWEL3Y5qTgr0Pwl8yjhBU_B9s8KM4Eycrs_1a4u3QXwZeY41tWsu3_GZSg95O=s180-rw"));
        AppConfig.apps.add(new AppItem("Photo Mixer", "https://play.google.com/store/apps/details?id=com.examplestudio.photo.blender.image.mixture&q=blender%photo%20mixer", "https://play-lh.googleusercontent.com/ndnpf5xTYbjK5dFF6m5scQs8OM0Zywp6m72pxpXytlLLnEgPdENBgMwiSTOauc8OFm6g=w240-h480-rw"));
        AppConfig.apps.add(new AppItem("Book Photo Frame", "https://play.google.com/store/apps/details?id=com.examplestudio.photoeditor.bookphotoframes&q=book%20photo%20frame", "https://play-lh.googleusercontent.com/0bsRq-XKl-w6XPI3xVU33Ku_0Lelg5CwqDIZyY3hzJxYOPbnEWGKzaZ2ddqnvds9Fao=w240-h480-rw"));
    }

    public final void loadData() {
        try {
            // A fresh list replaces the old one so a repeated run does not duplicate entries; the
            // fixed entries go in before any fetched ones.
            AppConfig.apps = new ArrayList<>();
            loadInitialApps();
            String fetchJson = fetchJson();
            // fetchJson returns an empty string on IOException, so a failed fetch leaves just the
            // three fixed entries.
            if (!TextUtils.isEmpty(fetchJson)) {
                parseJson(fetchJson);
            }
        } catch (Exception e2) {
            // Anything thrown while fetching or parsing lands here, including the index error from
            // the reorder in parseJson; entries already added stay in the list.
            new ErrorLogTask().execute(new String[]{"LoadData - parseData", e2.getLocalizedMessage()});
        }
    }

    public final void sendView() {
        try {
            String appNameKey = URLEncoder.encode("appname", "UTF-8");
            AppConfig.AppDataHolder appDataHolder = AppConfig.holder;
            // Builds a form-encoded body one field at a time; with app name Frames and version 2
            // the first field is appname=Frames+%282%29, because URLEncoder writes a space as +
            // and parentheses as %28 and %29.
            String withAppName = appNameKey + "=" + URLEncoder.encode(appDataHolder.getPreferences().getString("appname", "") + " (" + appDataHolder.getPreferences().getString("version", "") + ")", "UTF-8");
            String withPackage = withAppName + "&" + URLEncoder.encode("packagename", "UTF-8") + "=" + URLEncoder.encode(appDataHolder.getPreferences().getString("package", ""), "UTF-8");
            String withBrand = withPackage + "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            String withModel = withBrand + "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8");
            String body = withModel + "&" + URLEncoder.encode("apilevel", "UTF-8") + "=" + URLEncoder.encode("" + Build.VERSION.SDK_INT, "UTF-8");
            URLConnection openConnection = new URL(AppConfig.url("https://apps.example/api/view.php")).openConnection();
            // Enabling output makes an HTTP connection send the written body as a POST.
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(body);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            // Opening the input stream waits for the server's reply; the reply itself is not read.
            new BufferedReader(new InputStreamReader(openConnection.getInputStream())).close();
        } catch (Exception e2) {
            new ErrorLogTask().execute(new String[]{"LoadData - SendView", e2.getLocalizedMessage()});
        }
    }

    public final String fetchJson() {
        try {
            // Reads the whole response body into memory before decoding it as UTF-8.
            byte[] readBytes = TextStreamsKt.readBytes(new URL(AppConfig.url("https://apps.example/api/apps.php")));
            Charset charset = StandardCharsets.UTF_8;
            return new String(readBytes, charset);
        } catch (IOException e2) {
            new ErrorLogTask().execute(new String[]{"LoadData-loadJSONFromUrl()", e2.getLocalizedMessage()});
            return "";
        }
    }

    public final void parseJson(String str) {
        try {
            // Expects an object whose apps array holds objects with appname, appurl and iconurl
            // strings; a missing key throws JSONException, which ends the loop but keeps the items
            // already added.
            JSONArray appArray = new JSONObject(str).getJSONArray("apps");
            if (appArray != null) {
                int length = appArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject app = appArray.getJSONObject(index);
                    List<AppItem> list = AppConfig.apps;
                    String name = app.getString("appname");
                    String url = app.getString("appurl");
                    String iconUrl = app.getString("iconurl");
                    list.add(new AppItem(name, url, iconUrl));
                }
                // Moves the first fetched app, at index 3 behind the fixed entries, to the front:
                // [A,B,C,D,E] becomes [D,A,B,C,D,E], and removing index 4 drops the old D to give
                // [D,A,B,C,E]. With no fetched apps, get(3) throws IndexOutOfBoundsException,
                // which is not a JSONException and so reaches loadData's handler.
                AppConfig.apps.add(0, AppConfig.apps.get(3));
                AppConfig.apps.remove(4);
            }
        } catch (JSONException e2) {
            new ErrorLogTask().execute(new String[]{"LoadData-parsingJsonData()", e2.getLocalizedMessage()});
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] params = (String[]) objArr;
        try {
            // Offline, no request is made at all and the list holds only the fixed entries.
            if (new AppConfig().isNetworkAvailable(this.activity)) {
                loadData();
                sendView();
            } else {
                AppConfig.apps = new ArrayList<>();
                loadInitialApps();
            }
            // The helpers catch their own failures, so the result is normally TRUE; onPostExecute
            // does nothing beyond the base call.
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts, so AppConfig.preferences is set
        // before any background work reads it.
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        AppConfig.preferences = sharedPreferences;
    }
}
