package app.ixvetec.ui;

/**
 * One greeting category: its name and its icon's address.
 */
public final class Category {
    public final String name;
    public final String iconUrl;

    public Category(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
