package com.zentaria.guimph;

import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.methods.FlNumberUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.TimerTask;

/**
 * This TimerTask is responsible for showing memory usage in the status line.
 * 
 * <ul>
 * <li>Memory. Both the amount of currently used, and currently available memory for the process.</li>
 * </ul>
 */
public class MemoryStatusTimerTask extends TimerTask {
    /**
     * Locale.ENGLISH keeps the decimal separator a point whatever the system locale, and "#.##"
     * allows at most two decimals.
     */
    private static DecimalFormat DECIMAL_FORMAT = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
    static {
        DECIMAL_FORMAT.applyPattern("#.##");
    }

    private final MphDesktopWindow window;

    /**
     * Constructor.
     * 
     * @param desktopWindow
     */
    public MemoryStatusTimerTask(MphDesktopWindow desktopWindow) {
        this.window = desktopWindow;
    }

    
    @Override
    public void run() {
        String[] memoryStrings = getMemoryStrings();
        // Index 0 is used memory and index 1 available, in the order setMemoryInfo takes them.
        window.getStatusLineManager().setMemoryInfo(memoryStrings[0], memoryStrings[1]);
    }
    
    /**
     * Returns memory info strings {usedMemory, availableMemory} in the form of "12.3 MB".
     */
    public static String[] getMemoryStrings() {
        long[] processInfo = SystemUtil.getProcessInfo();
        double usedMemory = processInfo[0]; // In M-bytes
        // Index 2 is taken as available memory, in the same megabyte unit as index 0.
        double availableMemory = processInfo[2];
        
        /**
         * Memory strings, value part.
         */
        String usedText;
        String availableText;
        
        /**
         * Memory string, "M-bytes"/"G-bytes" part.
         */
        String unit;
        
        // Decimal thousands, so 1536 MB gives 1536 / 1000 = 1.536 before formatting.
        double g = 1000d;
        
        // Only used memory picks the unit, so both strings share it; with 1500 used and 800
        // available, available is shown as 800 / 1000 = 0.8 GB.
        if (usedMemory > g) {
            // Show G-bytes
            usedText = FlNumberUtil.formatNumber(usedMemory /g, -10, 10, 2, DECIMAL_FORMAT);
            availableText = FlNumberUtil.formatNumber(availableMemory /g, -10, 10, 2, DECIMAL_FORMAT);
            unit = "GB";
        } else {
            // Show M-bytes
            usedText = String.valueOf((int) usedMemory);
            availableText = String.valueOf((int) availableMemory);
            unit = "MB";
        }
        
        return new String[] { usedText+" "+unit, availableText+" "+unit };
    }
}
