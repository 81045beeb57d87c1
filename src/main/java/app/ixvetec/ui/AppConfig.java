package app.ixvetec.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by every screen, and the helpers the screens share.
 */
public final class AppConfig {
    public static final AppDataHolder holder = new AppDataHolder();
    public static List<AppItem> apps = new ArrayList<>();
    public static List<Category> categories = new ArrayList<>();
    // The image addresses of the greeting category on screen.
    public static List<String> greetings = new ArrayList<>();
    public static List<String> albumPaths = new ArrayList<>();
    public static int screenWidth;
    public static SharedPreferences preferences;

    public static final class AppDataHolder {
        public SharedPreferences getPreferences() {
            return preferences;
        }
    }

    /**
     * The address as the code names it, or, with the system property "server" set (for example
     * http://127.0.0.1:8080), the same path and query on that server.
     */
    public static String url(String address) {
        String server = System.getProperty("server");
        if (server == null || server.isEmpty()) {
            return address;
        }
        URI uri = URI.create(address);
        String query = uri.getRawQuery();
        return server.replaceAll("/+$", "") + uri.getRawPath() + (query == null ? "" : "?" + query);
    }

    /**
     * Posts a form-encoded body, appname ("name (version)") first, then each name and value pair.
     */
    public static void post(String address, String... namesAndValues) throws IOException {
        StringBuilder body = new StringBuilder("appname=").append(URLEncoder.encode(
                preferences.getString("appname", "") + " (" + preferences.getString("version", "") + ")", "UTF-8"));
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append('&').append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url(address)).openConnection();
        connection.setDoOutput(true);
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
        writer.write(body.toString());
        writer.close();
        connection.getInputStream().close();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A scale-up from the centre, as the anim resource from_center.
     */
    public Animation createAnimation() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    public void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
