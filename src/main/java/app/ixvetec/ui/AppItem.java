package app.ixvetec.ui;

/**
 * One app of the "more apps" list: its name, its store address and its icon's address.
 */
public final class AppItem {
    public final String name;
    public final String url;
    public final String iconUrl;

    public AppItem(String name, String url, String iconUrl) {
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
    }
}
