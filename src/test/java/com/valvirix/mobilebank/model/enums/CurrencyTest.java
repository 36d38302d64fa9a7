package com.valvirix.mobilebank.model.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CurrencyTest {

    @Test
    public void theAccountNumberCarriesTheCurrencyInDigitsElevenAndTwelve() {
        assertEquals(Currency.USD, Currency.getCurrencyByAccountNo("0101234567012"));
        assertEquals(Currency.IRR, Currency.getCurrencyByAccountNo("0101234567003"));
        assertEquals(Currency.IRR, Currency.getCurrencyByAccountNo("0101234567993"));
        assertEquals(Currency.IRR, Currency.getCurrencyByAccountNo("01012"));
    }

    @Test
    public void aRateOnlyCurrencyIsFoundOnlyByTheMockLookup() {
        assertEquals(Currency.EUR, Currency.getCurrencyByCodeName("eur"));
        assertNull(Currency.getCurrencyByCodeName("CNY"));
        assertEquals(Currency.CNY, Currency.getMockCurrencyEnum("CNY"));
        assertNull(Currency.getMockCurrencyEnum("EUR"));
        assertFalse(Currency.getCurrencyList().contains(Currency.CNY));
    }
}
