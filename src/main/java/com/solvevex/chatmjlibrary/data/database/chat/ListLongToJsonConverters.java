/*
 * Converts between a List<Long> and its JSON text so that Room can store the list in a single
 * string column; the two methods are inverse conversions and each creates its own Gson instance.
 */
package com.solvevex.chatmjlibrary.data.database.chat;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * List<Long>和JSON字符串转换
 */
public class ListLongToJsonConverters {

    @TypeConverter
    public List<Long> stringToList(String data) {
        Gson gson = new Gson();
        // The TypeToken keeps the Long element type, which erasure would otherwise lose, so Gson
        // builds Long elements rather than its default number type.
        Type listType = new TypeToken<List<Long>>(){}.getType();

        // A null input string gives back null instead of throwing.
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String listToString(List<Long> someObjects) {
        Gson gson = new Gson();
        return gson.toJson(someObjects);
    }

}
