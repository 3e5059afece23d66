package com.baidu.location;

/**
 * Stand-in for the device's position source (GPS and network positioning), which a host machine
 * does not have. The location and navigation stand-ins read the position from system properties
 * on every reading, so a test or the start command can move the device while the app runs:
 * <ul>
 *   <li>{@code standin.location} = {@code lat,lng} in BD09LL (default {@value #DEFAULT_POSITION});
 *       a value that is not two numbers (e.g. {@code none}) means "no fix"</li>
 *   <li>{@code standin.location.city} (default {@value #DEFAULT_CITY}),
 *       {@code standin.location.citycode} (default {@value #DEFAULT_CITY_CODE}),
 *       {@code standin.location.address} (default {@value #DEFAULT_ADDRESS})</li>
 * </ul>
 */
public final class StandInPosition {
    public static final String PROPERTY = "standin.location";
    public static final String DEFAULT_POSITION = "39.915119,116.403963";
    public static final String DEFAULT_CITY = "北京市";
    public static final String DEFAULT_CITY_CODE = "131";
    public static final String DEFAULT_ADDRESS = "北京市东城区东长安街";

    private StandInPosition() {
    }

    /** The current position as {latitude, longitude} in BD09LL, or null when there is no fix. */
    public static double[] read() {
        String value = System.getProperty(PROPERTY, DEFAULT_POSITION);
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String city() {
        return System.getProperty(PROPERTY + ".city", DEFAULT_CITY);
    }

    public static String cityCode() {
        return System.getProperty(PROPERTY + ".citycode", DEFAULT_CITY_CODE);
    }

    public static String address() {
        return System.getProperty(PROPERTY + ".address", DEFAULT_ADDRESS);
    }
}
