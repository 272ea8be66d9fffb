/*
 * Orders Map.Entry objects by Integer value, highest first, by comparing the second value to the
 * first; for example, values 3 and 7 put 7 first.
 */
package biz.teltaren.librivox;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator<Object>
{
    public int compareByValueDesc(Map.Entry<?, Integer> o1, Map.Entry<?, Integer> o2)
    {
        return ((Comparable<Integer>)o2.getValue()).compareTo(o1.getValue());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByValueDesc((Map.Entry<?, Integer>)o1, (Map.Entry<?, Integer>)o2);
    }
}
