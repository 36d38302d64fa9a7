package com.valvirix.mobilebank.model.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CardServiceTypeTest {

    @Test
    public void eachServiceIsFoundByItsOwnThreeCharacterCode() {
        for (CardServiceType type : CardServiceType.values()) {
            assertEquals(type.name(), 3, type.getFtType().length());
            assertSame(type, CardServiceType.getSmsServiceTypeEnumByFtType(type.getFtType()));
        }
        assertNull(CardServiceType.getSmsServiceTypeEnumByFtType("XYZ"));
    }
}
