package app.eventbus;

import com.braravel.driver.ipstack.BasePage;
import com.braravel.driver.ipstack.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Where pages go once they have left the stack: each is told once (onPageDestroy) and kept until
 * the task manager is destroyed.
 */
public class PageCache {
    private static final PageCache INSTANCE = new PageCache();

    private final List<Page> recycled = new ArrayList<>();

    public static PageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void recycle(Page page) {
        // contains uses equals, so a page is kept and told only once.
        if (page == null || recycled.contains(page)) {
            return;
        }
        recycled.add(page);
        // Only a BasePage is told, and only if it is not already destroyed. Other pages are just
        // kept.
        if (page instanceof BasePage && !((BasePage) page).isPageDestroyed()) {
            ((BasePage) page).onPageDestroy();
        }
    }

    public synchronized void clear() {
        // Pages are dropped without being told again.
        recycled.clear();
    }
}
