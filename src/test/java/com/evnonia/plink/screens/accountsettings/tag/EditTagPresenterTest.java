/*
 * Drives EditTagPresenter directly through a recording IEditTagView, with no screen. The presenter
 * is attached and resumed, then loads the user's current tag into the view. Five invalid tags are
 * each edited and saved, then "7777", which the presenter saves and then closes the view. The
 * presenter is destroyed at the end.
 */
package com.evnonia.plink.screens.accountsettings.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag editor: it starts from the user's tag, refuses tags that are not four characters long
 * (spaces aside) without asking the server, and saves a valid one in the username.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTagPresenterTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void lengthRuleThenSave() {
        StandIn.signIn();
        String slug = SettingsInstance.get().getSlug();
        String name = Repository.users().getFull(slug, 2).blockingFirst().getUsername();
        View view = new View();
        EditTagPresenter presenter = new EditTagPresenter();
        presenter.attachView(view);
        presenter.resumeView();
        StandIn.idleUntil(() -> view.tag != null);
        // The tag shown is everything after the first '#' in the username.
        assertEquals(name.substring(name.indexOf('#') + 1), view.tag);

        // The wrong inputs are null, empty, 3 characters, 2 once the spaces are set aside, and 5
        // characters; each save gives one length error, five in all.
        for (String wrong : new String[]{null, "", "123", " 12 ", "12345"}) {
            presenter.fireTagEdited(wrong);
            presenter.fireSaveClick();
        }
        assertEquals(5, view.lengthErrors);
        assertFalse(view.closed);

        presenter.fireTagEdited("7777");
        presenter.fireSaveClick();
        StandIn.idleUntil(() -> view.closed);
        // Only the tag changes: the name part before '#' is kept and "#7777" is added.
        assertEquals(name.substring(0, name.indexOf('#')) + "#7777",
                Repository.users().getFull(slug, 2).blockingFirst().getUsername());
        presenter.destroy();
    }

    /**
     * Records what the presenter shows and counts length errors; any other error callback fails
     * the test at once.
     */
    private static final class View implements IEditTagView {
        String tag;
        int lengthErrors;
        boolean closed;

        @Override
        public void displayMinLenghtError() {
            lengthErrors++;
        }

        @Override
        public void displayTagError(Throwable t) {
            throw new AssertionError(t);
        }

        @Override
        public void displayError(Throwable t) {
            throw new AssertionError(t);
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public void closeWithError(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        /**
         * Loading state plays no part in these checks, so it is ignored.
         */
        @Override
        public void displayLoading(boolean loading) {
        }

        @Override
        public void displayEditorTag(String tag) {
            this.tag = tag;
        }
    }
}
