package com.evnonia.plink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.PostDto;
import com.evnonia.plink.content.request.CreatePostRequest;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.response.BasePageResponse;
import com.evnonia.plink.content.response.PostCreateResponse;
import com.evnonia.plink.content.response.RegisterTemporaryRes;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.server.StubServer;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own Repository and PlinkService (from ApiFactory) against the stand-in server: a new
 * user registers, posts, and reads the post back; a phone login; no token gives 401.
 * ApiFactory builds its services once, so the shared stand-in server is up before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerApiTest {

    /**
     * Kept so the phone test can ask the server for the code it sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // StandIn.server() sets the API URL properties only on its first call, and this must
        // happen before ApiFactory builds its services.
        server = StandIn.server();
    }

    @Test
    public void registersThenPostsAndReadsThePostBack() {
        ISettings settings = SettingsInstance.get();
        // blockingGet waits on the test thread for the single result, and the repository saves the
        // token and slug to settings as a side effect.
        RegisterTemporaryRes registered = Repository.main().registerTemporary().blockingGet();

        assertNotNull(registered.token);
        assertEquals(registered.token, settings.getToken());
        assertEquals(registered.user.slug, settings.getSlug());

        PlinkService service = ApiFactory.getInstance().getPlinkService();
        // showComments is set so that the flag's round trip through the server can be checked
        // below.
        PostCreateResponse created = service
                .createPost(new CreatePostRequest("First post #hello", null, null).setShowComments(true))
                .blockingGet();
        PostDto post = service.getPost(created.getSlug()).blockingGet();

        assertEquals(created.getSlug(), post.slug);
        assertEquals("First post #hello", post.content);
        assertEquals(registered.user.slug, post.owner.slug);
        assertTrue(post.showComments);

        // Null arguments ask for the first page, and the post just created is expected at index 0.
        BasePageResponse<PostDto> feed = service.getNewFeed(null, null).blockingGet();
        assertEquals(created.getSlug(), feed.getResults().get(0).slug);
    }

    @Test
    public void logsInWithThePhoneCodeTheServerSent() {
        ISettings settings = SettingsInstance.get();
        PlinkRepository repository = Repository.main();
        // This may be null if the test runs first, and the inequality below still holds because
        // the new token is checked to be non-null.
        String oldToken = settings.getToken();

        PhoneConfirmationData data = repository.loginViaPhone("+15550100").blockingGet();
        // The server records a code per phone number, and codeFor returns the one it sent for this
        // number.
        Activated activated = repository.activate(data, server.codeFor("+15550100")).blockingGet();

        assertNotNull(activated.token);
        assertNotEquals(oldToken, activated.token);
        assertEquals(activated.token, settings.getToken());
        assertEquals(activated.slug, settings.getSlug());
        // The lookup uses the new token from settings, so success shows the service now sends it.
        assertEquals(activated.slug, ApiFactory.getInstance().getPlinkService()
                .getUserSingleNew(activated.slug).blockingGet().slug);
    }

    @Test
    public void answers401WithoutAValidToken() {
        SettingsInstance.get().setToken("not-a-token");

        // test() subscribes, awaitDone waits up to 30 seconds, and the error must be an
        // ApiException carrying code 401.
        ApiFactory.getInstance().getPlinkService().getUserSingleNew("anyone").test()
                .awaitDone(30, TimeUnit.SECONDS)
                .assertError(error -> ApiException.isWithCode(error, 401));
    }
}
