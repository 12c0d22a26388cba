/*
 * Spark accumulator rules for collecting string maps into one list. Each add appends a map,
 * merging two partial lists appends the second onto the first, and the zero value is an empty list
 * of the same class as the initial one. Both add methods change and return their first argument
 * rather than building a new list.
 */
package net.ralrovik.di.datafailuretracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

import org.apache.spark.AccumulableParam;
import org.apache.spark.SparkConf;
import org.apache.spark.serializer.JavaSerializer;
import org.apache.spark.serializer.SerializerInstance;

import scala.reflect.ClassTag$;

public class ListHashMapParams implements AccumulableParam<List<HashMap<String, String>>, HashMap<String, String>>  {

    private static final long serialVersionUID = 1L;

    @Override
    public List<HashMap<String, String>> addAccumulator(List<HashMap<String, String>> listhashMaps, HashMap<String, String> hashMap) {
        listhashMaps.add(hashMap);
        return listhashMaps;
    }

    @Override
    public List<HashMap<String, String>> addInPlace(List<HashMap<String, String>> listHashMap1,
            List<HashMap<String, String>> listHashMap2) {
        listHashMap1.addAll(listHashMap2);
        return listHashMap1;
    }

    /**
     * Copies the initial list through Java serialization and clears the copy, so the zero value
     * does not share the driver's list instance. On IOException it returns the given list itself,
     * contents included.
     */
    @Override
    public List<HashMap<String, String>> zero(List<HashMap<String, String>> listhashMaps) {

        SerializerInstance ser = new JavaSerializer(new SparkConf(false)).newInstance();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream;
        try {
            outputStream = new ObjectOutputStream(stream);
            outputStream.writeObject(listhashMaps);
            byte[] byteArray = stream.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(byteArray);
            List<HashMap<String, String>> deserialize = ser.deserialize(buffer,
                    ClassTag$.MODULE$.apply(List.class));
            deserialize.clear();
            return deserialize;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return listhashMaps;
    }

}
