/*
 * Wraps Retrofit's Gson converter factory so that each answer is checked before a caller sees it.
 * Response bodies go through Gson's converter for the declared type. If the result is a Response
 * whose code is not SUCCESS, a ResultException carrying the service's message is thrown, and
 * Retrofit turns it into an error of the call. Request bodies pass straight to Gson, so only the
 * receiving side differs.
 */
package com.obberel.mianshipailei.util.http;

import com.obberel.mianshipailei.pojo.response.Response;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson both ways. An answer whose envelope says failure becomes a ResultException with the
 * service's message, so it reaches the error consumer instead of the success one.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * One delegate serves all types, handing out a converter for each type it is asked for.
     */
    private final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter =
                gsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Object result = converter.convert(value);
                // An answer that is not a Response envelope passes through unchecked.
                if (result instanceof Response && !((Response) result).isSuccess()) {
                    // Thrown during conversion, it ends the stream with an error instead of a
                    // value.
                    throw new ResultException(((Response) result).getMessage());
                }
                return result;
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
