/*
 * Supplies Retrofit with a response converter that reads any response body as text and returns it
 * as a String, whatever return type the service method declares. The factory hands out a fresh
 * StringBodyConverter per lookup, and that converter reads the body line by line and then closes
 * it.
 */
package com.zalvatec.zalvatec.thirdwrap.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 为retrofit2 自定义string请求返回前的StringConverter
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    // We only need to convert the responses.
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Type and annotations are ignored, so this factory accepts every response type, and
        // Retrofit stops at it for any lookup that reaches it.
        return new StringBodyConverter();
    }

    final class StringBodyConverter implements Converter {

        @Override
        public Object convert(Object value) throws IOException {
            // The raw Converter type is what makes this cast necessary; any argument that is not a
            // ResponseBody throws ClassCastException here.
            return readBody((ResponseBody) value);
        }

        // Read the data from the value and return the String content
        public String readBody(ResponseBody body) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream()));
            try {
                StringBuilder out = new StringBuilder();
                String newLine;
                for (; ; ) {
                    newLine = reader.readLine();
                    if (newLine == null) break;
                    // Line terminators are dropped, so a body of a, newline, b comes back as ab.
                    out.append(newLine);
                }

                return out.toString();
            } finally {
                // Runs even when readLine throws, so the body is released on every path; the body
                // is closed before the reader that wraps its stream.
                body.close();
                reader.close();
            }
        }
    }
}
