package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import event.SessionErrorEvent;
import events.ErrorEvent;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    public static class Collector {
        final List<ErrorEvent> errors = new ArrayList<>();

        public void onEvent(ErrorEvent event) {
            errors.add(event);
        }
    }

    private final Collector collector = new Collector();
    private final List<Object> handled = new ArrayList<>();
    private final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<Object>> call, Response<GeneralResponse<Object>> response) {
            handled.add(response.body().getData());
        }
    };

    @Before
    public void register() {
        EventBus.getDefault().register(collector);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(collector);
    }

    @SuppressWarnings("unchecked")
    private static Response<GeneralResponse<Object>> ok(String json) {
        return Response.success((GeneralResponse<Object>) new Gson().fromJson(json, GeneralResponse.class));
    }

    @Test
    public void anEnvelopeGoesToItsHandlerOrItsErrorEvent() {
        callback.onResponse(null, ok("{\"resultCode\":\"0\",\"respCode\":\"a\",\"respParams\":\"x\"}"));
        callback.onResponse(null, ok("{\"resultCode\":\"1\",\"respCode\":\"session.invalid\"}"));
        callback.onResponse(null, ok("{\"resultCode\":\"1\",\"respCode\":\"limit.exceeded\",\"respMessage\":\"Over the limit\"}"));

        assertEquals(1, handled.size());
        assertEquals(2, collector.errors.size());
        assertTrue(collector.errors.get(0) instanceof SessionErrorEvent);
        assertEquals("Over the limit", collector.errors.get(1).getMessage());
    }

    @Test
    public void aRefusalWithAnErrorArrayInTheBodyIsShownWithItsMessage() {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"),
                "{\"resultCode\":\"1\",\"respCode\":\"amount.invalid\",\"respMessage\":\"Refused\",\"errorArray\":[\"12\"]}");
        okhttp3.Response raw = new okhttp3.Response.Builder().code(406).message("Not Acceptable")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://127.0.0.1/").build()).build();

        callback.onResponse(null, Response.<GeneralResponse<Object>>error(body, raw));

        assertEquals(1, collector.errors.size());
        assertEquals("Refused", collector.errors.get(0).getMessage());
    }
}
