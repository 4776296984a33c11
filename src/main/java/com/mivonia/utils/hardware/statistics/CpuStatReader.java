package com.mivonia.utils.hardware.statistics;

import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;

import info.velnonor.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads CPU counters, description, temperature, core count and thread count from /proc and /sys.
 * The usage state is static, so every caller shares one baseline.
 */
@SuppressWarnings("WeakerAccess")
public class CpuStatReader {

    private static final String PROC_STAT_FILE = "/proc/stat";
    private static final String PROC_CPUINFO_FILE = "/proc/cpuinfo";
    private static final String SYSTEM_CPU_FILE = "/sys/devices/system/cpu/";
    private static final String CPU_TEMPERATURE_FILE = "/sys/class/thermal/thermal_zone0/temp";
    private static final String CPU = "cpu";
    private static final String NO_DESCRIPTION = "no description";
    private static final Pattern cpuPattern = Pattern.compile("cpu([0-9]*)");
    private static final Pattern cpuDescriptionPattern = Pattern.compile("^Hardware[\\t\\s]*: (\\w*)");
    private static final Pattern threadPattern = Pattern.compile("^Threads:.(\\d*)");
    /**
     * Core count used to average usage. It stays -1 until the first getCpuUsage call resolves it
     * from sysfs, and is cached after that.
     */
    private static int coreNum = -1;
    /**
     * Last sample per core, keyed like parseProcStat(). getCpuUsage measures each core against
     * this entry and then replaces it.
     */
    private static final SparseArray<CpuData> prevCpuUsageArray = new SparseArray<>();

    /**
     * @return a SparseArray of parsed cpu info <br>
     * the total of all cores (line "cpu" without any index) is stored under key -1. <br>
     * each core is stored under its own index as named in the file. <br>
     * examples: <br>
     * cpuData.get(-1); //will return data of "cpu xxxx" without any index <br>
     * cpuData.get(6); //will return data of "cpu6 xxxxxx" <br>
     * @throws IOException  generic ioexception
     */
    private static SparseArray<CpuData> parseProcStat() throws IOException {
        // Reading /proc is blocking file I/O, so calls from the main thread are rejected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be invoked from the main thread.");
        }
        // open cpu stat file
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT_FILE))) {

            SparseArray<CpuData> cpuStats = new SparseArray<>();
            String line;
            CpuData cpuData;

            // read start lines matching with 'cpu'
            while (((line = reader.readLine()) != null) && line.startsWith(CPU)) {
                cpuData = new CpuData(line);
                // The key is the core index, or -1 for the aggregate "cpu" line. The loop stops at
                // the first line that doesn't start with "cpu".
                cpuStats.put(cpuData.core, cpuData);
            }
            return cpuStats;
        }
    }

    /**
     * @param cores specify cores as numbers, put in switched 'data', to get cpu usage calculated only for those.
     *              Zero(0) number implies SUM data of all cores, separately. How to use:
     *              example: if you want sum of all cores: parseProcStat(0);
     *              example: if you want for cores 1-6: parseProcStat(1,2,3,4,5,6);
     *              Note: Naming in the file will be shifted by one core (0 => sum, 1 => core0, 2 => core1,...)!
     * @return Object contaning the data for usage calculation, which can be compared to previously parsed records
     */
    public SparseArray<CpuData> parseProcStat(int... cores) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be invoked from the main thread.");
        }
        // open cpu stat file
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT_FILE))) {
            SparseArray<CpuData> cpuStats = new SparseArray<>();
            String line;

            // read start lines matching with 'cpu'
            while (((line = reader.readLine()) != null) && line.startsWith(CPU)) {
                // Each line is tested against every requested core. A match is stored under core -
                // 1, so core 0 lands at -1. Duplicate requests overwrite the same key, cores
                // absent from the file are simply missing, and an empty argument list yields an
                // empty array.
                for (int core : cores) {
                    // the trailing space keeps "cpu" from matching "cpu0" and "cpu1" from matching "cpu10"
                    if (line.startsWith((core == 0 ? CPU : CPU + (core - 1)) + " ")) {
                        cpuStats.put(core - 1, new CpuData(line));
                    }
                }
            }
            return cpuStats;
        }
    }

    /**
     * @param coreNumber specify by number, put in switched 'data', to get cpu usage calculated only for that
     *                   one and only core. How to use:
     *                   example: if you want sum of all cores: parseProcStat(0);
     *                   example: if you want for cores 1 for example: parseProcStat(1);
     *                   Note: Naming in the file will be shifted by one core
     *                   (0 => sum, 1 => core0, 2 => core1,...)!
     * @return Object contaning the data for usage calculation, which can be compared to previously parsed records
     */
    public CpuData parseProcStat(int coreNumber) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must not be invoked from the main thread.");
        }
        int currNumCore = coreNumber;
        // open cpu stat file
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT_FILE))) {
            CpuData cpuData;
            String line, start = CPU;
            // Example: coreNumber 1 gives prefix "cpu0", and 0 keeps "cpu". currNumCore is also
            // the line budget for the loop.
            if (coreNumber != 0) {
                start += (currNumCore - 1);
            }
            // read at most coreNumber + 1 lines looking for the requested core
            while (((line = reader.readLine()) != null) && currNumCore >= 0) {
                if (line.startsWith(start)) {
                    cpuData = new CpuData(line);
                    return cpuData;
                }
                currNumCore--;
            }
        }
        // Reached when the file ends or the line budget runs out without a matching line.
        throw new Exception(String.format(Locale.ENGLISH,
                "Selected core (%d) couldn't be found!", coreNumber));
    }

    /**
     * @param prev Previous value of cpu stat
     * @param curr Current value
     * @return cpu usage computed with delta (curr - prev)
     */
    private static double computeUsage(CpuData prev, CpuData curr) {

        // Idle time counts iowait as idle. The guest fields are left out of both sums.
        long prevIdle = prev.idle + prev.iowait;
        long idle = curr.idle + curr.iowait;

        long prevNonIdle = prev.user + prev.nice + prev.system + prev.irq + prev.softirq + prev.steal;
        long nonIdle = curr.user + curr.nice + curr.system + curr.irq + curr.softirq + curr.steal;

        long totals = prevIdle + prevNonIdle;
        long totald = idle + nonIdle - totals;
        long idled = idle - prevIdle;
        // Two identical samples give totald 0, and this check turns that into 0 usage instead of
        // dividing by zero. Example: prev idle 800, nonIdle 200; curr idle 850, nonIdle 350. Then
        // totald = 200, idled = 50 and usage = 150 / 200 = 0.75.
        if (totald != 0) {
            return (double) (totald - idled) / totald;
        }
        return 0;
    }

    /**
     * Returns description of available CPU/SoC of the current device. On devices where hardware description
     * is available in /proc/cpuinfo, this description is appended to the primary supported ABI.
     * Otherwise, only the primary supported ABI is returned.
     *
     * @return CPU/SoC description
     */
    public static String getCpuDescription() {
        final StringBuilder cpuDescription = new StringBuilder();
        // The primary ABI always comes first. If cpuinfo can't be read, only the ABI is returned.
        cpuDescription.append(Build.SUPPORTED_ABIS[0]);

        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_CPUINFO_FILE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher cpuDescriptionline = cpuDescriptionPattern.matcher(line);
                if (cpuDescriptionline.find()) {
                    // Every matching Hardware line adds one space and its first word only, since
                    // \w stops at spaces and punctuation.
                    cpuDescription.append(" ").append(cpuDescriptionline.group(1));
                }
            }
        } catch (IOException e) {
            //ignore
        }
        return cpuDescription.toString();
    }

    public static Long getCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_TEMPERATURE_FILE))) {
            String line = reader.readLine();
            // Example: 45678 becomes 45 through integer division. An empty file gives 0, and
            // non-numeric content throws NumberFormatException out of this method.
            return line != null ? Long.parseLong(line) / 1000 : 0;
        } catch (FileNotFoundException e) {
            Logger.warn(null, () -> "Cannot find Cpu temperature file!");
            // A missing file gives null, while other read errors give 0.
            return null;
        } catch (IOException e) {
            return 0L;
        }
    }

    /**
     * Returns the average per-core usage since the previous call, as a percentage from 0 to 100,
     * or null if /proc/stat can't be read. Because no baseline exists yet, the first call adds
     * nothing.
     */
    public static Long getCpuUsage() {
        double result = 0.0d;
        SparseArray<CpuData> cpuDataArray;
        try {
            cpuDataArray = CpuStatReader.parseProcStat();
        } catch (Exception e) {
            // A permission failure is recognised only by the message text and is logged as a
            // warning rather than an error.
            if (e.getMessage() != null && e.getMessage().contains("Permission denied")) {
                Logger.warn(null, () -> "No permission for reading /proc/stat.");
            } else {
                Logger.error(e);
            }
            return null;
        }
        for (int i = 0, size = cpuDataArray.size(); i < size; i++) {
            // This local variable shadows the static coreNum. The static one is used again below.
            int coreNum = cpuDataArray.keyAt(i);
            // The aggregate line is skipped so that it isn't counted together with the cores it
            // sums.
            if (coreNum != -1) {
                CpuData cpuData = cpuDataArray.valueAt(i);
                CpuData cpuDataPrev = prevCpuUsageArray.get(coreNum);
                if (cpuDataPrev != null) {
                    result += computeUsage(cpuDataPrev, cpuData);
                }
                prevCpuUsageArray.put(coreNum, cpuData);
            }
        }
        // Resolved once from sysfs. If that fails, coreNum keeps its previous value.
        if (coreNum <= 0) {
            Integer numberOfCores = getTotalCpuCores();
            if (numberOfCores != null) {
                coreNum = numberOfCores;
            }
        }
        // Example: core usages 0.5, 0.25, 1.0 and 0.25 sum to 2.0. Divided by 4 cores that gives
        // 0.5, which becomes 50. The result is capped at 100 because the sysfs count can differ
        // from the number of lines summed.
        return Math.min(Math.round((result / (coreNum > 0 ? coreNum : prevCpuUsageArray.size())) * 100), 100L);
    }

    public static Long getNumberOfThreadsStartedByApp() {
        int pid = android.os.Process.myPid();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher threadLine = threadPattern.matcher(line);
                // The pattern skips one character after "Threads:". Empty digits make parseLong
                // throw, which ends in the warning and a null result.
                if (threadLine.find() && threadLine.group(1) != null) {
                    return Long.parseLong(threadLine.group(1));
                }
            }
        } catch (Exception e) {
            Logger.warn(null, () -> "Cannot find/parse file for thread count!");
        }
       return null;
    }

    /**
     * One cpu line of /proc/stat, holding cumulative counters. core is -1 for the aggregate line.
     */
    public static class CpuData {
        long user;
        long nice;
        long system;
        long idle;
        long iowait;
        long irq;
        long softirq;
        long steal;
        long guest;
        long guestNice;
        int core;

        /**
         * @param cpuInfoLine Contains row format as:
         *                 regexp = cpu([0-9]*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*) +(\d*)
         *                 If it does not match, will fail!
         */
        public CpuData(String cpuInfoLine) throws IOException {
            String[] cpuInfoTokens = cpuInfoLine.split(" +");

            // Exactly 11 tokens are required: the label plus 10 counters. The split on runs of
            // spaces absorbs the double space after the aggregate "cpu" label.
            if (cpuInfoTokens.length != 11) {
                throw new IOException(String.format(Locale.ENGLISH,
                        "Unable to parse cpu data: %s", cpuInfoLine));
            }
            this.core = -1;
            Matcher matcher = cpuPattern.matcher(cpuInfoTokens[0]);
            // For plain "cpu" the group is empty, so parseInt throws and core stays -1.
            if (matcher.find() && matcher.groupCount() == 1) {
                try {
                    core = Integer.parseInt(matcher.group(1));
                } catch (NumberFormatException e) {
                    // core is not numeric - sum (original stat output) - or unparsable... ignore
                }
            }
            this.user = Long.parseLong(cpuInfoTokens[1]);
            this.nice = Long.parseLong(cpuInfoTokens[2]);
            this.system = Long.parseLong(cpuInfoTokens[3]);
            this.idle = Long.parseLong(cpuInfoTokens[4]);
            this.iowait = Long.parseLong(cpuInfoTokens[5]);
            this.irq = Long.parseLong(cpuInfoTokens[6]);
            this.softirq = Long.parseLong(cpuInfoTokens[7]);
            this.steal = Long.parseLong(cpuInfoTokens[8]);
            this.guest = Long.parseLong(cpuInfoTokens[9]);
            this.guestNice = Long.parseLong(cpuInfoTokens[10]);
        }

        @Override
        public String toString() {
            return (core == -1 ? "Sum" : "Cpu " + core) + "\n\t" +
                    String.format(Locale.ENGLISH, "user => " + user) + "\n\t" +
                    String.format(Locale.ENGLISH, "nice => " + nice) + "\n\t" +
                    String.format(Locale.ENGLISH, "system => " + system) + "\n\t" +
                    String.format(Locale.ENGLISH, "idle => " + idle) + "\n\t" +
                    String.format(Locale.ENGLISH, "iowait => " + iowait) + "\n\t" +
                    String.format(Locale.ENGLISH, "irq => " + irq) + "\n\t" +
                    String.format(Locale.ENGLISH, "softirq => " + softirq) + "\n\t" +
                    String.format(Locale.ENGLISH, "steal => " + steal) + "\n\t" +
                    String.format(Locale.ENGLISH, "guest => " + guest) + "\n\t" +
                    String.format(Locale.ENGLISH, "guest_nice => " + guestNice) + "\n";
        }
    }

    /**
     * Counts entries named cpu followed by digits. If listFiles returns null because the directory
     * is unreadable, the NullPointerException is caught and null is returned.
     */
    public static Integer getTotalCpuCores() {
        try {
            File dir = new File(SYSTEM_CPU_FILE);
            File[] files = dir.listFiles(pathname -> Pattern.matches(CPU + "[0-9]+",
                    pathname.getName()));

            //Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            Logger.warn(null, () -> "Cannot find file for cpu cores!");
        }
        return null;
    }
}
