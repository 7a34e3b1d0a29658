package rxhttp;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the rxhttp library (not served): a GET or form POST done with OkHttp, its JSON
 * answer parsed with Gson, as an RxJava3 Observable on the io scheduler.
 * When the system property "standin.address" (host:port) is set, every request goes to that
 * address instead of the URL's own host, keeping the path and query: the stand-in server of
 * stubs/server answers there.
 */
public class RxHttp {
    public static final String STANDIN_ADDRESS = "standin.address";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private String url;
    private final boolean form;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    RxHttp(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    public RxHttp setUrl(String url) {
        this.url = url;
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RxHttp add(String name, Object value) {
        params.put(name, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            // Disposing cancels the call, and its failure then goes to no one.
            Call call = CLIENT.newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + response.request().url());
                }
                emitter.onNext(GSON.fromJson(response.body().charStream(), type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        String address = System.getProperty(STANDIN_ADDRESS);
        if (address != null && !address.isEmpty()) {
            HttpUrl local = HttpUrl.get("http://" + address);
            httpUrl = httpUrl.newBuilder().scheme("http").host(local.host()).port(local.port()).build();
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (form) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            builder.post(body.build());
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = query.build();
        }
        return builder.url(httpUrl).build();
    }
}
