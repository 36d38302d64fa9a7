package com.valvirix.mobilebank.rest.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvirix.mobilebank.rest.model.response.CardBalanceRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import org.junit.Test;

import java.lang.reflect.Type;

import app.network.ErrorUnwrappingTypeAdapterFactory;

public class GeneralResponseTest {

    // the Gson that app.network.ApiClient hands to Retrofit
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ErrorUnwrappingTypeAdapterFactory())
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .create();
    private final Type type = new TypeToken<GeneralResponse<CardBalanceRespParams>>() {
    }.getType();

    @Test
    public void aSuccessCarriesItsTypedPayloadInRespParams() {
        GeneralResponse<CardBalanceRespParams> response = gson.fromJson(
                "{\"resultCode\":\"0\",\"respCode\":\"ok\",\"respMessage\":\"\","
                        + "\"respParams\":{\"cardNo\":\"6037991012345678\",\"balance\":\"125000\"}}", type);

        assertEquals("0", response.getStatus());
        assertEquals("6037991012345678", response.getData().toCardBalance().getId());
        assertEquals("125000", response.getData().toCardBalance().getName());
        assertNull(response.getErrorArray());
    }

    @Test
    public void anErrorMovesRespParamsToTheErrorArray() {
        GeneralResponse<CardBalanceRespParams> response = gson.fromJson(
                "{\"resultCode\":1,\"respCode\":\"card.pin2.mismatched\",\"respMessage\":\"Wrong PIN\","
                        + "\"respParams\":[\"2\",\"3\"]}", type);

        assertEquals("1", response.getStatus());
        assertEquals("card.pin2.mismatched", response.getCode());
        assertEquals("Wrong PIN", response.getMessage());
        assertArrayEquals(new String[]{"2", "3"}, response.getErrorArray());
        assertNull(response.getData());
    }
}
