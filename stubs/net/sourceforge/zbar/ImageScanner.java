// Stand-in for the vendor ZBar build's image scanner (net.sourceforge.zbar.ImageScanner, JNI, not served): keeps the scanner settings; decoding is done by QrCoder.
package net.sourceforge.zbar;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
    private final Map<String, Integer> config = new HashMap<String, Integer>();

    /**
     * @param symbology symbol type (0 = all)
     * @param setting   setting id (e.g. 256 = x density, 257 = y density)
     * @param value     new value
     */
    public void setConfig(int symbology, int setting, int value) {
        config.put(symbology + ":" + setting, value);
    }
}
