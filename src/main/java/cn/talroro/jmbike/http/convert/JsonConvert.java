/*
 * Static helpers around one shared Gson that read an object of a class or generic Type from a
 * Reader or a JsonReader.
 */
package cn.talroro.jmbike.http.convert;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 功能描述:Gson解析
 */
public class JsonConvert {

    /**
     * Gson documents its instances as usable across threads, so one instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}
