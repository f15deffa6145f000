package net.minecraft.client;

import java.util.Arrays;

/**
 * Stand-in for the game's main class, not the game: it only shows which JAR it
 * was loaded from and what arguments the launcher handed it.
 */
public class Minecraft {

    /**
     * Prints the JAR this class was loaded from and the arguments received.
     *
     * @param args The arguments forwarded by the launcher.
     */
    public static void main(String[] args) {
        System.out.println("Minecraft stand-in: loaded from "
                + Minecraft.class.getProtectionDomain().getCodeSource().getLocation()
                + " with arguments " + Arrays.toString(args));
    }
}
