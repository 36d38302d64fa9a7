package com.valvirix.mobilebank.utils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Optional features of the build. None is turned on in this one.
 */
public class Features {

    public enum Feature {
        search
    }

    private static final Set<Feature> enabled = EnumSet.noneOf(Feature.class);

    public static boolean isEnabled(Feature feature) {
        return enabled.contains(feature);
    }
}
