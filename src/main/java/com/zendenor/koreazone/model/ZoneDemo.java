/*
 * Gson target for the purchase-list JSON; getResult is null when the result key is absent.
 */
package com.zendenor.koreazone.model;

import java.util.ArrayList;

/**
 * The purchase-list answer, {"result":[...]}.
 */
public class ZoneDemo {

    private ArrayList<ZonePurchaseDemo> result;

    public ArrayList<ZonePurchaseDemo> getResult() {
        return result;
    }
}
