package taskstack;

import java.util.HashSet;
import java.util.Set;

/**
 * The page classes registered with the page framework to stay in the persist container: such a
 * page is hidden, not detached, while another page covers it (com.braravel.driver.ipstack).
 */
public final class PermissionResult {
    /**
     * Holds class names, not classes, so a page registered twice is kept once.
     */
    private static final Set<String> PAGES = new HashSet<>();

    private PermissionResult() {
    }

    /**
     * Both methods lock the class, so registering and looking up need no outside locking.
     */
    public static synchronized void registerPage(Class<?> pageClass) {
        PAGES.add(pageClass.getName());
    }

    public static synchronized boolean isRegistered(Class<?> pageClass) {
        return PAGES.contains(pageClass.getName());
    }
}
