/*
 * Lists the channels a user can pick and maps their single-letter codes back to constants. The
 * choices offered depend on a flag from the caller and on the AppConfig feature check.
 */
package com.valvirix.mobilebank.model.enums;

import app.config.AppConfig;
import com.valvirix.bminew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ChannelType {
    SMS_CHANNEL("S", R.string.sms),
    RIMA_CHANNEL("A", R.string.rima),
    USSD_CHANNEL("U", R.string.USSD);

    /**
     * With true and the feature enabled, returns all three channels in declaration order (S, A, U)
     * as a fixed-size list. With true but the feature off, returns S and A. With false, returns
     * only A. A null argument throws NullPointerException when it is unboxed.
     */
    public static List<ChannelType> getList(Boolean isShowInRima) {
        if (isShowInRima) {
            if (AppConfig.isFeatureU()) {
                return Arrays.asList(ChannelType.values());
            } else {
                List<ChannelType> items = new ArrayList<>();
                items.add(getPinTypeByCode("S"));
                items.add(getPinTypeByCode("A"));

                return items;
            }
        } else {
            List<ChannelType> items = new ArrayList<>();
            items.add(getPinTypeByCode("A"));

            return items;
        }
    }

    /**
     * Matches case-insensitively, so "s" gives SMS_CHANNEL. Any other code also falls back to
     * SMS_CHANNEL.
     */
    public static ChannelType getPinTypeByCode(String code) {
        if (code.equalsIgnoreCase("S")) {
            return ChannelType.SMS_CHANNEL;
        } else if (code.equalsIgnoreCase("A")) {
            return ChannelType.RIMA_CHANNEL;
        } else if (code.equalsIgnoreCase("U")) {
            return ChannelType.USSD_CHANNEL;
        } else
            return ChannelType.SMS_CHANNEL;
    }

    private String code;
    private int name;

    ChannelType(String code, int name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
