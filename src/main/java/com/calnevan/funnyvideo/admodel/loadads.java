/*
 * Static helpers that format byte sizes, dates, durations and compact counts, plus a check for a
 * VPN that opens a notice screen. All of them sit on a shared instance that is created lazily.
 * Only format uses the suffix table built in the static block.
 */
package com.calnevan.funnyvideo.admodel;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calnevan.funnyvideo.activities.ActivitynetworkVpn;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class loadads {
    private static loadads mInstance;
    /**
     * Thresholds for format; floorEntry picks the largest one not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    AdRequest adRequest;
    public InterstitialAd interstitial;
    AlertDialog alertDialog;
    boolean isfbbanner = true;
    boolean isshow = true;


    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static loadads getInstance() {
        if (mInstance == null) {
            mInstance = new loadads();
        }
        return mInstance;
    }


    /**
     * exp is the floor of the log of the value to the base unit and picks the prefix letter. With
     * si false, 1536 gives exp 1 and "1.5 KB"; with si true it gives "1.5 kB". Values below one
     * unit, negatives included, print as plain bytes.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Formats epoch milliseconds as a date with 24-hour time in the device's default time zone.
     */
    public static String humanReadableDate(long milisec) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy HH:mm:ss",
                Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milisec);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Null gives an empty string, and non-numeric text throws NumberFormatException. The input is
     * cut to whole seconds: 5000 gives "05s", 125000 gives "02:05" and 3725000 gives "01:02:05".
     */
    public static String parseTimeFromMilliseconds(String str) {
        long temp;
        StringBuilder stringBuilder = new StringBuilder();
        if (str == null) {
            return "";
        } else {
            long seconds = (long) Math.floor(Long.parseLong(str.trim()) / 1000);
            if (seconds <= 59) {
                stringBuilder.append(prependZero((int) seconds)).append("s");
            } else {
                long minutes = (long) Math.floor(seconds / 60);
                if (minutes <= 59) {
                    stringBuilder.append(prependZero((int) minutes)).append(":");
                } else {
                    temp = (long) Math.floor(minutes / 60);
                    stringBuilder.append(prependZero((int) temp)).append(":");
                    minutes %= 60;
                    stringBuilder.append(prependZero((int) minutes)).append(":");
                }
                stringBuilder.append(prependZero((int) (seconds % 60)));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Pads values below 10 with one zero, so 7 becomes "07".
     */
    private static String prependZero(int value) {
        return String.valueOf(value < 10 ? "0" + value : value);
    }

    public static String format(long value) {
        // Long.MIN_VALUE has no positive counterpart, so it is moved up by one before the sign is
        // split off.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0L) return "-" + format(-value);
        if (value < 1000) return Long.toString(value);
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Dividing by a tenth of the threshold keeps one extra digit: 1500 gives 15 and "1.5k",
        // and 2000 gives 20 and "2k". 12345 gives 123, which is at least 100, so the result is
        // "12k" with no decimal.
        long truncated = value / (divideBy / 10);
        boolean hasDecimal = truncated < 100 && (truncated / 10D) != (truncated / 10);
        return hasDecimal ? (truncated / 10D) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Reports a VPN only when an active interface is named tun0, and then opens
     * ActivitynetworkVpn. It still returns true if that fails to start. Any error while listing
     * interfaces gives false.
     */
    public boolean isvpn(Activity context) {
        Log.e("CHeckVpn", "Yes");
        try {
            List<String> interfaceNameList = new ArrayList<String>();
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (networkInterface.isUp())
                    interfaceNameList.add(networkInterface.getName());
            if (interfaceNameList.contains("tun0")) {
                try {
                    context.startActivity(new Intent(context, ActivitynetworkVpn.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                Log.e("CHeckVpn", "flase");
                return false;
            }
        } catch (Exception ex) {
            Log.d("isvpn1", ex.toString());
        }
        return false;
    }
}
