/*
 * Checks that areaCode maps a full region name to its code and returns an empty string for a
 * shortened one.
 */
package com.lanvelix.jsicerapp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AddressCodeTest {

    @Test
    public void regionNameGivesItsCodeAndAnUnknownOneNothing() {
        assertEquals("320000", AddressCode.areaCode("江苏省"));
        assertEquals("", AddressCode.areaCode("江苏"));
    }
}
