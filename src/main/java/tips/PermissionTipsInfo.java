package tips;

/**
 * The title and subtitle a permission tips dialog shows above its message.
 */
public class PermissionTipsInfo {
    /**
     * Both fields are set once in the constructor; nothing checks them for null.
     */
    private final String title;
    private final String subtitle;

    public PermissionTipsInfo(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
