/*
 * Converts a character-set name into one of two alternative spellings kept in a static table:
 * toIana returns the first element of the matched pair and toJava the second. Both pass the
 * caller's name through normalizeName, which upper-cases it and then trims or rewrites a leading
 * prefix, and use the result as the key into mappings. A null name or a key with no entry yields
 * null. The prefix table and the map are both filled once in the static initializer, and every
 * constant there first goes through toXorChars and then xorToString.
 */
package com.dalsalio.dalsalio;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and is abstract, so callers use the two static lookups rather than an
 * instance.
 */
public abstract class EncodingNameMapper {
    /**
     * Raw map from a normalized key to a two-element String array. The shown code writes to it
     * only in the static initializer. Class initialization completes before any other thread can
     * run a static method here, so concurrent lookups afterwards see the full table without
     * locking.
     */
    private static Map mappings;
    /**
     * Twelve strings read by normalizeName: indices 0 to 10 are prefixes tested with startsWith,
     * and index 11 is inserted in place of a removed prefix. The final modifier fixes the array
     * reference but not its elements.
     */
    private static final String[] lookupStrings;

    /**
     * Returns element 0 of the pair for the normalized name. Lookups are effectively
     * case-insensitive because the query is upper-cased before the map is consulted.
     */
    public static String toIana(String charsetName) {
        if (charsetName != null) {
            // Only the query is normalized, never the stored keys, so a map key can match only if
            // it is already written in normalized form: upper-cased and with no strippable prefix.
            String key = normalizeName(charsetName);
            // This cast cannot fail for a hit, because every value the static initializer stores
            // is a String array.
            String[] names = (String[])mappings.get(key);
            if (names != null) {
                // Every stored pair has two elements, so index 0 is always present.
                return names[0];
            }
        }
        // Both a null argument and an unknown name end here, and the caller cannot tell them
        // apart.
        return null;
    }

    // Strips the first known prefix from the upper-cased name to build the lookup key.
    private static String normalizeName(String name) {
        // toUpperCase with no locale argument follows the JVM's default locale, so a few letters
        // may map differently on some locales. That would change the key and could turn a hit into
        // a miss.
        name = name.toUpperCase();
        // The groups are tested in order and the first match returns. A name that matches prefixes
        // in two groups is cut by the earlier group's count. For example, a name that also matches
        // the eight-character group below loses five characters here.
        if (name.startsWith(EncodingNameMapper.lookupStrings[3]) || name.startsWith(EncodingNameMapper.lookupStrings[1])) {
            // Removes exactly five characters, whichever of the two prefixes matched. A
            // nine-character upper-cased name that matches here comes back as its last four
            // characters.
            name = name.substring(5);
            return name;
        }
        // Any of three prefixes selects the same four-character cut. This group is reached only
        // when neither five-character prefix matched.
        if (name.startsWith(EncodingNameMapper.lookupStrings[8]) || name.startsWith(EncodingNameMapper.lookupStrings[10]) || name.startsWith(EncodingNameMapper.lookupStrings[9])) {
            // For example, a ten-character name matching here becomes its last six characters.
            name = name.substring(4);
            return name;
        }
        // Three more prefixes share a three-character cut. Reaching this line means the five- and
        // four-character groups both failed.
        if (name.startsWith(EncodingNameMapper.lookupStrings[0]) || name.startsWith(EncodingNameMapper.lookupStrings[5]) || name.startsWith(EncodingNameMapper.lookupStrings[4])) {
            name = name.substring(3);
            return name;
        }
        // This single prefix gets the shortest cut, two characters, and is tested only after all
        // longer-cut groups except the eight-character one.
        if (name.startsWith(EncodingNameMapper.lookupStrings[2])) {
            name = name.substring(2);
            return name;
        }
        // The eight-character cut is checked after the shorter ones, so a name that also starts
        // with an earlier group's prefix never gets here.
        if (name.startsWith(EncodingNameMapper.lookupStrings[7])) {
            name = name.substring(8);
            return name;
        }
        // This last prefix is replaced rather than just stripped. It is the only branch that falls
        // through to the shared return instead of returning at once.
        if (name.startsWith(EncodingNameMapper.lookupStrings[6])) {
            // The first four characters are swapped for entry 11. The key length becomes the input
            // length minus four plus that entry's length.
            name = EncodingNameMapper.lookupStrings[11] + name.substring(4);
        }
        // Here the name either matched no prefix and is only upper-cased, or has just been
        // rewritten. For non-null input the key is never null.
        return name;
    }

    /**
     * Mirrors toIana and uses the same normalization and map, so any name that toIana can resolve
     * can also be resolved here, and the reverse also holds.
     */
    public static String toJava(String charsetName) {
        if (charsetName != null) {
            // Normalization runs again on every call. Nothing is cached between calls, so each
            // lookup allocates a new upper-cased string.
            String key = normalizeName(charsetName);
            String[] names = (String[])mappings.get(key);
            if (names != null) {
                // Element 1 is the second spelling of the same pair toIana draws element 0 from.
                return names[1];
            }
        }
        // As in toIana, null covers both a null argument and a name with no entry.
        return null;
    }

    /**
     * Returns the array produced by toCharArray, which is a new array for each call. The caller
     * can therefore let xorToString modify it in place without touching the source string.
     */
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        // Length below two but not zero means exactly one character. Empty arrays and arrays of
        // two or more characters are returned unchanged.
        if (charArray.length < 2 && charArray.length != 0) {
            // This pre-mask is 0x52. xorToString then XORs position 0 with 'r' (0x72), so a
            // one-character input ends up changed by 0x52 ^ 0x72 = 0x20 in total. Longer inputs
            // receive only the cyclic key.
            charArray[0] ^= 'R';
        }
        return charArray;
    }

    // Decodes an obfuscated string by XOR-ing each character with a five-character repeating key.
    private static String xorToString(final char[] array) {
        // Each character is XOR-ed in place, so the array passed in is overwritten. An empty array
        // skips the loop and produces an empty string.
        for (int i = 0; i < array.length; i++) {
            char c;
            // The key repeats every five positions with the values 0x72, 0x4F, 0x1A, 0x4D and
            // 0x52. For example, index 7 gives 7 % 5 = 2, which uses 0x1A, and index 10 wraps back
            // to 0x72.
            switch (i % 5) {
                case 0: {
                    c = 'r';
                    break;
                }
                case 1: {
                    c = 'O';
                    break;
                }
                case 2: {
                    c = '\u001a';
                    break;
                }
                case 3: {
                    c = 'M';
                    break;
                }
                default: {
                    c = 'R';
                    break;
                }
            }
            // XOR with the same key is its own inverse, so running an array through this loop
            // twice restores it. The XOR of two chars always fits in sixteen bits, so the cast
            // loses nothing.
            array[i] = (char)(array[i] ^ c);
        }
        // Interning returns the pooled instance. Equal strings produced by different constants
        // then share one object, which keeps the many map keys and values from being duplicated in
        // memory.
        return new String(array).intern();
    }

    static {
        // All twelve slots are used by normalizeName by index. Adding, removing or reordering
        // entries changes which prefix each branch tests and which replacement the last branch
        // inserts.
        lookupStrings = new String[]{
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
        };
        // Each entry maps a normalized name to its IANA name and its Java name.
        mappings = new HashMap();
        // Each call builds the key first and then the two-element value. HashMap.put replaces any
        // earlier pair with an equal key, and its returned old value is ignored here, so a
        // repeated key leaves only the last pair.
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        // The order of these puts does not affect lookups, except when two keys are equal; then
        // the put that runs later wins.
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        // Every value must keep the two-element layout, because toIana reads index 0 and toJava
        // reads index 1 without checking the length.
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        // Keys must already be in the form normalizeName produces, upper-cased and with no
        // strippable prefix, or no query can ever reach them.
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
        // Once this final put runs, class initialization finishes and the map is complete. Any
        // toIana or toJava call, even from another thread, starts only after that point.
        mappings.put(xorToString(toXorChars("")), new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))});
    }
}
