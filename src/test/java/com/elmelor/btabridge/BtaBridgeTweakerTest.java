/*
 * Tests the launcher by running its main in-process and searching the text it prints. The launch
 * helper sends both System.out and System.err to one buffer, calls main, and puts back the streams
 * and the context class loader before returning the captured text, so each call sees only its own
 * output. One test checks that a successful launch forwards the given arguments with a default
 * username appended. The other checks that three bad setups each print an error and never reach
 * the game's main.
 */
package com.elmelor.btabridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Launches BtaBridgeTweaker against the stand-in game JARs built by stubs/build.sh.
 */
public class BtaBridgeTweakerTest {

    /**
     * The game class prints this prefix on entry, so its absence shows the launcher stopped first.
     */
    private static final String GAME_LINE = "Minecraft stand-in: loaded from ";

    /**
     * Runs the launcher and returns what it and the game printed, restoring
     * the streams and the context class loader that main replaces.
     */
    private static String launch(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush flushes on each println, so the text is in the buffer when it is read.
        PrintStream capture = new PrintStream(printed, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            BtaBridgeTweaker.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
            Thread.currentThread().setContextClassLoader(loader);
        }
        return printed.toString();
    }

    @Test
    public void launchesGameFromBtaJarWithDefaultUsername() {
        String printed = launch("--minecraftJar", "stubs/minecraft.jar", "--btaJar", "stubs/bta.jar",
                "--gamedir", "saves");

        assertTrue(printed, printed.contains("bta.jar with arguments [--gamedir, saves, --username, WebPlayer]"));
    }

    @Test
    public void reportsEachLaunchErrorWithoutStartingGame() {
        String missingArgument = launch("--btaJar", "stubs/bta.jar");
        assertTrue(missingArgument, missingArgument.contains(
                "BtaBridgeTweaker: Error: --minecraftJar argument not provided. Cannot launch."));

        String missingJar = launch("--minecraftJar", "stubs/minecraft.jar", "--btaJar", "stubs/absent.jar");
        assertTrue(missingJar, missingJar.contains("BtaBridgeTweaker: Error: BTA JAR file not found: stubs/absent.jar"));

        // These directories lack the game class, so the lookup of the main class fails.
        String noGameClass = launch("--minecraftJar", "target/classes", "--btaJar", "target/classes");
        assertTrue(noGameClass, noGameClass.contains(
                "BtaBridgeTweaker: Minecraft main class not found: net.minecraft.client.Minecraft"));

        for (String printed : new String[]{missingArgument, missingJar, noGameClass}) {
            assertFalse(printed, printed.contains(GAME_LINE));
        }
    }
}
