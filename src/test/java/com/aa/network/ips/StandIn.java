package com.aa.network.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test side of the IPS web-service stand-in: starts stubs/ips-server as its own process (once per
 * test JVM) and plays the host's part for the services the app starts.
 */
public final class StandIn {
    private static final String BIND = System.getProperty("ips.bind", "127.0.0.1");

    private StandIn() {
    }

    /** Starts the stand-in on the sample data unless it already listens. */
    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        final Process server = new ProcessBuilder(java, "stubs/ips-server/IpsServer.java", "--bind", BIND,
                "--keystore", "target/tls/server.p12", "--data", "stubs/ips-server/data")
                .redirectErrorStream(true).redirectOutput(new File("target/ips-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
        if (!listening()) {
            throw new IllegalStateException("the IPS stand-in did not start: see target/ips-server.log");
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(BIND, 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs every service the app has started, in order, as Android would (an IntentService handles
     * its intent; another service gets onStartCommand), delivering the replies' broadcasts after
     * each, until no more are started.
     */
    @SuppressWarnings("unchecked")
    public static void serve() throws Exception {
        Intent started;
        shadowOf(Looper.getMainLooper()).idle();
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(started.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<IntentService>) type, started).create().handleIntent();
            } else {
                Robolectric.buildService((Class<Service>) type, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
