package com.example.molluskmapscan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.molluskmapscan.backend.BackendServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in where ApiClient looks for it, and waits for its answers. */
final class TestSupport {

    private TestSupport() {
    }

    static void startBackend() throws Exception {
        BackendServer.ensureRunning(URI.create(ApiClient.DEFAULT_BASE_URL).getPort());
    }

    /** Retrofit answers on the main looper, so it is idled until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    static void type(TextView field, String text) {
        field.setText(text);
    }
}
