package com.elmelor.btabridge;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main tweaker class for the BTA Bridge mod.
 * It is responsible for setting up the correct classpath and then launching
 * the main Minecraft game class from both JARs using reflection.
 */
public class BtaBridgeTweaker {

    /**
     * The main entry point for the modded game.
     *
     * @param args The command line arguments. The --minecraftJar and --btaJar options
     *             are consumed here; all other arguments are passed on to the game.
     */
    public static void main(String[] args) {
        System.out.println("BtaBridgeTweaker: Starting standalone JAR launcher.");

        String minecraftJarPath = null;
        String btaJarPath = null;
        List<String> argsList = new ArrayList<>();

        // Pull out the JAR paths; everything else is forwarded to the game.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // A flag is consumed only when a value follows it, so a trailing "--minecraftJar" is
            // forwarded to the game and the path stays null. If a flag is repeated, the last value
            // wins.
            if ("--minecraftJar".equals(arg) && i + 1 < args.length) {
                i++;
                minecraftJarPath = args[i];
            } else if ("--btaJar".equals(arg) && i + 1 < args.length) {
                i++;
                btaJarPath = args[i];
            } else {
                argsList.add(arg);
            }
        }

        if (minecraftJarPath == null) {
            System.err.println("BtaBridgeTweaker: Error: --minecraftJar argument not provided. Cannot launch.");
            return;
        }

        if (btaJarPath == null) {
            System.err.println("BtaBridgeTweaker: Error: --btaJar argument not provided. Cannot launch.");
            return;
        }


        File minecraftFile = new File(minecraftJarPath);
        File btaFile = new File(btaJarPath);


        if (!minecraftFile.exists()) {
            System.err.println("BtaBridgeTweaker: Error: Minecraft JAR file not found: " + minecraftJarPath);
            return;
        }

        if (!btaFile.exists()) {
            System.err.println("BtaBridgeTweaker: Error: BTA JAR file not found: " + btaJarPath);
            return;
        }


        try {
            // Create a URLClassLoader over both JARs. The BTA JAR comes first so its
            // classes are found before the ones in the Minecraft JAR.
            URL[] urls = new URL[]{
                    btaFile.toURI().toURL(),
                    minecraftFile.toURI().toURL(),
            };

            // Set the context classloader so that other parts of the JVM
            // (like the Java AWT classloader or other libraries) can find these classes.
            URLClassLoader cl = new URLClassLoader(urls, Thread.currentThread().getContextClassLoader());
            // The new loader's parent is the previous context loader, and URLClassLoader asks its
            // parent first. The BTA-before-Minecraft order therefore matters only for classes the
            // parent cannot supply.
            Thread.currentThread().setContextClassLoader(cl);

            // The main class of Minecraft.
            String mainClass = "net.minecraft.client.Minecraft";

            // Supply defaults for the game directory and username if they were not given.
            if (!argsList.contains("--gamedir")) {
                // Only an exact "--gamedir" token in the forwarded list counts as already given.
                argsList.add("--gamedir");
                argsList.add("minecraft_game_data");
            }

            if (!argsList.contains("--username")) {
                argsList.add("--username");
                argsList.add("WebPlayer");
            }

            // Convert the list back to a String array to pass to the main method.
            args = argsList.toArray(new String[0]);


            // Load the class and get a reference to its "main" method.
            Class<?> mainClazz = cl.loadClass(mainClass);
            // getMethod finds only public methods, and invoking with a null target needs main to
            // be static. The (Object) cast on the array keeps it one argument instead of being
            // spread as varargs.
            Method mainMethod = mainClazz.getMethod("main", String[].class);

            // Log the arguments before launching the game.
            System.out.println("BtaBridgeTweaker: Invoking " + mainClass + " with arguments: " + Arrays.toString(args));

            // Invoke the main method with the forwarded arguments.
            mainMethod.invoke(null, (Object) args);

        } catch (MalformedURLException e) {
            System.err.println("BtaBridgeTweaker: Invalid JAR URL: " + e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            System.err.println("BtaBridgeTweaker: Minecraft main class not found: " + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            System.err.println("BtaBridgeTweaker: Main method not found in target class: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            // Exceptions thrown by the game arrive wrapped in InvocationTargetException, whose
            // message may be null. The real cause appears in the stack trace.
            System.err.println("BtaBridgeTweaker: An error occurred during launch: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
