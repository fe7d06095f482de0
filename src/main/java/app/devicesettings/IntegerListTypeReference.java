/*
 * Carries the List<Integer> generic type to fastjson so JSON arrays parse into integer lists.
 */
package app.devicesettings;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public final class IntegerListTypeReference extends TypeReference<List<Integer>> {
}
