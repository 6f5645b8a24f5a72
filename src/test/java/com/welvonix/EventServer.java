package com.welvonix;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the event server stand-in (stubs/event_server.py, run from the project's root) on the
 * port the app's links name, unless something already answers there.
 */
public final class EventServer {
    public static final int PORT = 18089;
    private EventServer() {
    }

    /** Starts the stand-in if nothing answers on PORT and waits until it answers. */
    public static synchronized void ensureRunning() {
        if (answers()) {
            return;
        }
        final Process started;
        try {
            started = new ProcessBuilder("python3", "stubs/event_server.py", String.valueOf(PORT))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(
                            new File(System.getProperty("java.io.tmpdir"), "event_server.log")))
                    .start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stubs/event_server.py", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int i = 0; i < 100 && started.isAlive(); i++) {
            if (answers()) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new IllegalStateException("event server stand-in does not answer on port " + PORT);
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("localhost", PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
