/*
 * Sends texts through IGGTranslator to a LocalHttpServer and waits, idling the main looper, until
 * the listener reports a translation set or a failure. The first test checks the signed form body
 * the service receives and that each reply entry is paired with the source text at the same
 * position. The second checks that an error object in the reply becomes a failure with its own
 * code and no translation set.
 */
package com.syvitia.sdk.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.LocalHttpServer;
import com.syvitia.sdk.error.IGGException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/** Translation requests as the translate service receives them, and its replies as results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IGGTranslatorTest {
    /**
     * The listener sets either this or failure; both stay null until it is called, and translate()
     * polls on both.
     */
    private IGGTranslationSet translated;
    private IGGException failure;

    private final IGGTranslatorListener listener = new IGGTranslatorListener() {
        @Override
        public void onTranslated(IGGTranslationSet translations) {
            translated = translations;
        }

        @Override
        public void onFailed(IGGException exception, List<IGGTranslationSource> sources) {
            failure = exception;
        }
    };

    @Before
    public void setUp() {
        IGGSDK.getInstance().application = RuntimeEnvironment.getApplication();
        // Sets the app secret before each test; the request's signature is checked below only for
        // its form.
        IGGSDK.getInstance().appSecret = "c2EagyO6ZUrhjF==";
        IGGSDK.DeviceIdInfo info = new IGGSDK.DeviceIdInfo();
        info.uuid = "device-1";
        IGGSDK.getInstance().deviceIdInfo = info;
    }

    private void translate(String... texts) throws Exception {
        // The target language "es" is expected back in the body as target=es.
        IGGTranslator translator = new IGGTranslator(IGGSDKConstant.IGGIDC.TW, "1051029902", null, "es");
        translator.translateTexts(new IGGTranslationSource().createSources(Arrays.asList(texts)), listener);
        long end = System.currentTimeMillis() + 10000;
        // Stops as soon as either callback has fired, or after 10 seconds.
        while (translated == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void textsAreSentSignedAndResultsPairedByPosition() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer(
                "{\"data\":[{\"t\":\"hola\",\"l\":\"en\"},{\"t\":\"adios\",\"l\":\"en\"}]}")) {
            translate("hello", "bye");

            // The body arrives form-encoded; decoding it lets the JSON text of the texts field be
            // matched literally.
            String body = URLDecoder.decode(server.bodies.get(0), "UTF-8");
            assertEquals("/api/translate.php", server.paths.get(0));
            // The texts go out as one JSON array in the order given.
            assertTrue(body, body.contains("texts=[\"hello\",\"bye\"]"));
            assertTrue(body, body.contains("detect=1"));
            assertTrue(body, body.contains("target=es"));
            // The signature must be exactly 40 lowercase hex characters.
            assertTrue(body, body.matches(".*signature=[0-9a-f]{40}.*"));

            // Index 1 pairs the second reply entry ("adios") with the second source text ("bye").
            // Its "l" field becomes the source language.
            IGGTranslation second = translated.getByIndex(1);
            assertEquals("adios", second.getText());
            assertEquals("bye", second.getSourceText());
            assertEquals("en", second.getSourceLanguage());
        }
    }

    @Test
    public void serviceErrorIsReportedAsFailure() throws Exception {
        // The reply's error code "12" must not pass through as-is: the failure is expected to
        // carry code "250101".
        try (LocalHttpServer server = new LocalHttpServer("{\"error\":{\"code\":\"12\"}}")) {
            translate("hello");

            assertEquals("250101", failure.code);
            // A failure reply yields no translation set.
            assertEquals(null, translated);
        }
    }
}
