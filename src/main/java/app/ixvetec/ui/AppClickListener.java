/*
 * Passes a tap on one app row to the adapter's navigator, together with the AppItem captured when
 * that row was bound.
 */
package app.ixvetec.ui;

import android.view.View;

public final class AppClickListener implements View.OnClickListener {
    public final AppsAdapter adapter;
    public final AppItem app;

    public AppClickListener(AppsAdapter adapter, AppItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override public final void onClick(View view) {
        AppsAdapter appsAdapter = this.adapter;
        AppItem item = this.app;
        appsAdapter.navigator.onAppClick(item);
    }
}
