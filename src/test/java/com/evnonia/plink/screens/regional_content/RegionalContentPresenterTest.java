/*
 * Drives RegionalContentPresenter through a recording view against the test server, using two
 * presenters one after the other. The first presenter runs for a freshly signed-in user and must
 * list an OtherActiveRegion banner, then a RegionHeader, with no "OT" RegionContent; clicking "NA"
 * must then finish the view. The second presenter runs on a new view and reloads the list. It must
 * put the header first, mark only "NA" as selected and now include an "OT" entry, while the
 * server's full user record reports region "NA".
 */
package com.evnonia.plink.screens.regional_content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.settings.SettingsInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The region list's rules: a user in "OT" sees the banner first and no "OT" choice; a user in a
 * region sees every choice with theirs marked; a pick saves and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionalContentPresenterTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void otherRegionBannerThenSelectedRegion() {
        StandIn.signIn();
        View view = new View();
        RegionalContentPresenter presenter = new RegionalContentPresenter();
        presenter.attachView(view);
        presenter.resumeView();
        // items stays null until showRegionalContent is called, so this condition waits for the
        // presenter's first delivered list.
        StandIn.idleUntil(() -> view.items != null);
        assertTrue(view.items.get(0) instanceof OtherActiveRegion);
        assertTrue(view.items.get(1) instanceof RegionHeader);
        for (RegionItem item : view.items) {
            assertFalse(item instanceof RegionContent && "OT".equals(((RegionContent) item).getType()));
        }

        // The pick goes through the presenter; the finished flag is set only by the view's finish,
        // so the next wait ends once the save path closes the screen.
        presenter.onRegionClick("NA");
        StandIn.idleUntil(() -> view.finished);
        presenter.destroy();

        View again = new View();
        RegionalContentPresenter second = new RegionalContentPresenter();
        second.attachView(again);
        second.resumeView();
        StandIn.idleUntil(() -> again.items != null);
        assertTrue(again.items.get(0) instanceof RegionHeader);
        List<String> selected = new ArrayList<>();
        // other is OR-accumulated across the loop, so a single "OT" row anywhere in the list makes
        // it true.
        boolean other = false;
        for (RegionItem item : again.items) {
            if (item instanceof RegionContent && ((RegionContent) item).isSelected()) {
                selected.add(((RegionContent) item).getType());
            }
            other |= item instanceof RegionContent && "OT".equals(((RegionContent) item).getType());
        }
        assertEquals(List.of("NA"), selected);
        assertTrue(other);
        // Checks that the pick reached the server and not only the list: the user record fetched
        // by the signed-in slug must hold "NA".
        assertEquals("NA", Repository.users().getFull(SettingsInstance.get().getSlug(), 2).blockingFirst().getRegion());
        second.destroy();
    }

    /**
     * Records what the presenter hands over so the test can poll its fields; showError throws, so
     * any load or save error fails the test at once instead of leaving items null and the wait
     * hanging.
     */
    private static final class View implements RegionalContentView {
        List<RegionItem> items;
        boolean finished;

        @Override
        public void showRegionalContent(List<RegionItem> items) {
            this.items = items;
        }

        @Override
        public void showError(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        @Override
        public void finish() {
            finished = true;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
