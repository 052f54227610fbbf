/*
 * Smooths a stream of floats by averaging the most recent readings.
 */
package app.camera.ui;

import java.util.Iterator;
import java.util.LinkedList;

public final class MovingAverageFilter {
    public final LinkedList<Float> values;

    public MovingAverageFilter(int windowSize) {
        switch (windowSize) {
            case 1:
                this.values = new LinkedList();
                break;
            default:
                this.values = new LinkedList();
                break;
        }
    }

    /**
     * Adds the reading, drops the oldest once more than five are held, and returns their mean. For
     * example, after 1, 2 and 3 it returns 2, and a sixth reading evicts the first. The list is
     * never empty at the division, because the add comes first.
     */
    public float smooth(float newValue) {
        LinkedList linkedList = this.values;
        linkedList.add(Float.valueOf(newValue));
        if (linkedList.size() > 5) {
            linkedList.removeFirst();
        }
        Iterator it = linkedList.iterator();
        float sum = 0.0f;
        while (it.hasNext()) {
            sum += ((Number) it.next()).floatValue();
        }
        return sum / linkedList.size();
    }
}
