// Stands in for JConfig's JUtils.
package COM.tolstoy.jconfig;

public class JUtils {
    /** Packs up to four characters into an int, the first in the high byte. */
    public static int asciiToInt(String s) {
        int value = 0;
        for (int i = 0; i < 4 && i < s.length(); i++) {
            value = (value << 8) | (s.charAt(i) & 0xff);
        }
        return value;
    }
}
