/*
 * Wraps fastjson for converting objects to JSON and back. Serialisation reads fields directly
 * through FIELDS, and the static block lets parsing fill non-public fields, so entities without
 * full accessors still round-trip.
 */
package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.List;

/**
 * JSON 转换（fastjson）
 */
public class JsonUtils {
    // 实体类只有部分存取方法: 按字段读写
    public static final SerializeConfig FIELDS = new SerializeConfig(true);

    static {
        // Changes the global default parser features once this class loads, so every fastjson
        // parse in the process sees non-public fields, not only these methods.
        JSON.DEFAULT_PARSER_FEATURE |= Feature.SupportNonPublicField.getMask();
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object, FIELDS);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static JSONObject parseJson(String json) {
        return JSON.parseObject(json);
    }
}
