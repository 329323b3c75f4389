/*
 * Reads the running Minecraft version once, when the class loads, as a three-part
 * major.minor.patch triple and checks it against bounds the caller gives. The version string comes
 * from the Fabric loader's "minecraft" mod container, with a fixed fallback string when that
 * container is absent. All three checks go through the same part-by-part comparison.
 */
package me.elroto.totemhandpop.client;

import net.fabricmc.loader.api.FabricLoader;

public final class VersionUtil {
    /**
     * Computed once during class initialisation and never updated, so every check sees the same
     * triple for the life of the process.
     */
    private static final int[] MINECRAFT_VERSION = parse(FabricLoader.getInstance()
            .getModContainer("minecraft")
            .map(container -> container.getMetadata().getVersion().getFriendlyString())
            .orElse("1.21.11"));

    private VersionUtil() {
    }

    public static boolean minecraftAtLeast(int major, int minor, int patch) {
        return compare(MINECRAFT_VERSION, new int[] {major, minor, patch}) >= 0;
    }

    public static boolean minecraftAtMost(int major, int minor, int patch) {
        return compare(MINECRAFT_VERSION, new int[] {major, minor, patch}) <= 0;
    }

    /**
     * Inclusive at both ends: a version equal to either bound passes.
     */
    public static boolean minecraftBetween(int minMajor, int minMinor, int minPatch, int maxMajor, int maxMinor, int maxPatch) {
        return minecraftAtLeast(minMajor, minMinor, minPatch) && minecraftAtMost(maxMajor, maxMinor, maxPatch);
    }

    /**
     * Compares part by part, so the first differing part decides the result. For example, 1.20.4
     * against 1.21.0 returns -1 at the minor part, and the patch part is never read. Both arrays
     * must have at least three entries.
     */
    private static int compare(int[] left, int[] right) {
        for (int i = 0; i < 3; i++) {
            if (left[i] < right[i]) {
                return -1;
            }
            if (left[i] > right[i]) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Digits build up in current, and each '.' stores the current number into the next slot. A
     * non-digit that comes after some digits stops the parse, while non-digits before any digit
     * are skipped. For example, "1.20.4-rc1" gives {1, 20, 4}, and "1.21" gives {1, 21, 0} because
     * unfilled slots stay 0.
     */
    private static int[] parse(String version) {
        int[] values = {0, 0, 0};
        if (version == null) {
            return values;
        }

        StringBuilder current = new StringBuilder();
        int index = 0;
        for (int i = 0; i < version.length() && index < 3; i++) {
            char c = version.charAt(i);
            if (c >= '0' && c <= '9') {
                current.append(c);
            } else if (c == '.') {
                values[index++] = parseInt(current);
                current.setLength(0);
            } else if (current.length() > 0) {
                break;
            }
        }
        // Stores the trailing number that had no '.' after it. This is skipped when three dots
        // already filled every slot.
        if (index < 3) {
            values[index] = parseInt(current);
        }
        return values;
    }

    /**
     * An empty buffer, or digits too large for an int (NumberFormatException), both count as 0
     * rather than failing the parse.
     */
    private static int parseInt(StringBuilder value) {
        if (value == null || value.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
